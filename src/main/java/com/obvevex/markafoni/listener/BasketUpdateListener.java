/*
 * Callback receiving the BasketManagerResult once the basket has been updated.
 */
package com.obvevex.markafoni.listener;

import com.obvevex.markafoni.model.BasketManagerResult;

public interface BasketUpdateListener {
	
	void onBasketUpdated( BasketManagerResult result );

}
