/*
 * Callback reporting whether registration succeeded, with the Customer and any RetrofitError.
 */
package com.obvevex.markafoni.listener;

import com.obvevex.markafoni.model.Customer;

import retrofit.RetrofitError;

/** Registration Complete Callback Listener
 */
public interface RegistrationListener {
	
	public void onComplete( boolean isSuccess, Customer customer, RetrofitError error );

}
