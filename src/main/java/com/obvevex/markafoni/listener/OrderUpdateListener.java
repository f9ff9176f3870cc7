/*
 * Callback receiving the BasketManagerOrderResult after an order is created.
 */
package com.obvevex.markafoni.listener;

import com.obvevex.markafoni.model.BasketManagerOrderResult;

/**
 * Order Updated Listener
 */
public interface OrderUpdateListener
{
	void onOrderCreated(BasketManagerOrderResult result);
}
