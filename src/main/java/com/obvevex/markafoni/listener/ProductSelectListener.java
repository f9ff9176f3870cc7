/*
 * Callback receiving the id, as a string, of a selected product.
 */
package com.obvevex.markafoni.listener;

public interface ProductSelectListener {
	
	void onProductSelect( String productId );

}
