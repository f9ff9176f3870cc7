/*
 * Adds registration-request and logout-completion callbacks to the login callback.
 */
package com.obvevex.markafoni.listener;

import retrofit.RetrofitError;

public interface ExtendedLoginListener extends LoginListener {

	void onRegistrationRequest();

	void onLogoutComplete(boolean isSucces, RetrofitError error);

}
