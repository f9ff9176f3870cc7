/*
 * Bundles the outcome of an order operation, the resulting Order and a RetrofitError, either of
 * which may be null, fixed at construction since no setters exist.
 */
package com.obvevex.markafoni.model;

import retrofit.RetrofitError;

public class BasketManagerOrderResult {


    private Order mOrder;

    private RetrofitError mError;

    public BasketManagerOrderResult(Order order, RetrofitError error) {
        this.mOrder = order;
        this.mError = error;
    }

    public Order getOrder() {
        return mOrder;
    }

    public RetrofitError getError() {
        return mError;
    }
}
