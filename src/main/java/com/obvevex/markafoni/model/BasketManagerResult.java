/*
 * Immutable carrier for one basket operation's outcome: the Basket, two flags telling whether the
 * basket state changed and whether review is required, and any RetrofitError. Nothing checks the
 * fields against each other, so callers must read each one on its own.
 */
package com.obvevex.markafoni.model;

import retrofit.RetrofitError;

public class BasketManagerResult {

    private Basket mBasket;

    private boolean mIsBasketStateChanged;

    private boolean mIsReviewRequired;

    private RetrofitError mError;

    public BasketManagerResult(Basket basket, boolean isBasketStateChanged, boolean isReviewRequired, RetrofitError error) {
        this.mBasket = basket;
        this.mIsBasketStateChanged = isBasketStateChanged;
        this.mIsReviewRequired = isReviewRequired;
        this.mError = error;
    }

    public Basket getBasket() {
        return mBasket;
    }

    public boolean isBasketStateChanged() {
        return mIsBasketStateChanged;
    }

    public boolean isReviewRequired() {
        return mIsReviewRequired;
    }

    public RetrofitError getError() {
        return mError;
    }
}
