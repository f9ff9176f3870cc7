/*
 * Callback passing a new ETag value together with the key it belongs to.
 */
package com.obvevex.markafoni.listener;

public interface ETagRefreshListener {

	void onETagUpdated(String key, String ETag);

}
