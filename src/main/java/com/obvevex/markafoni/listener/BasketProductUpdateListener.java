/*
 * Callback receiving the Basket after a product update, with the RetrofitError if one occurred.
 */
package com.obvevex.markafoni.listener;

import com.obvevex.markafoni.model.Basket;

import retrofit.RetrofitError;

/**
 * Basket product update listener
 * 
 */
public interface BasketProductUpdateListener {
	
	void productUpdated( Basket basket ,RetrofitError error);
	

}
