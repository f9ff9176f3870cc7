package com.obvevex.markafoni.model;

/**
 * Error body of the shop API: {"_v": ..., "fault": {"type", "message", "arguments"}}.
 */
public class APIError {
    private Fault fault;

    public Fault getFault() {
        return fault;
    }

    public void setFault(Fault fault) {
        this.fault = fault;
    }
}
