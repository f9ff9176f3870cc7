/*
 * Callbacks for plus, minus and delete taps on a basket product id.
 */
package com.obvevex.markafoni.listener;

public interface BasketActionListener {

	void OnClickPlus(int productId);
	void OnClickMinus(int productId);
	void OnClickDelete(int productId);

}
