package com.obvevex.markafoni.listener;

import com.obvevex.markafoni.model.Customer;

import retrofit.RetrofitError;

/**
 * The customer and error are passed together with the success flag.
 */
public interface LoginListener {

	/**
	 * Complete login 
	 * @param isSuccess whether the login succeeded
	 * @param customer user
	 * @param error error of the request, if any
	 */
	void onLoginComplete( boolean isSuccess, Customer customer, RetrofitError error );
	
	
}
