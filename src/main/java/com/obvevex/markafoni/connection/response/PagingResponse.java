package com.obvevex.markafoni.connection.response;

import java.util.List;

/**
 * A page of a list result: count items from start, out of total.
 */
public class PagingResponse<T> {
    private int count;
    private List<T> data;
    private int start;
    private int total;

    public int getCount() {
        return count;
    }

    public List<T> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
