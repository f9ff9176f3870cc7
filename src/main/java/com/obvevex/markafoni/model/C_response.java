package com.obvevex.markafoni.model;

/**
 * Payment result held as JSON in a payment instrument's c_response.
 */
public class C_response {
    private String error_message;

    public String getError_message() {
        return error_message;
    }
}
