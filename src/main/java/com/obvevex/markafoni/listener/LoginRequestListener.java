package com.obvevex.markafoni.listener;

import android.os.Bundle;

public interface LoginRequestListener {

	/**
	 * Logout
	 * @param listener ExtendedLoginListener
	 */
	void requestLogout( ExtendedLoginListener listener );
	
	/**
	 * Request login with ExtendedLoginListener.
	 * @param listener
	 */
	void requestLogin( ExtendedLoginListener listener );

    /**
     * Request login with a class and bundle.
     */
    void requestLogin( Class return_state, Bundle bundle);
	
}
