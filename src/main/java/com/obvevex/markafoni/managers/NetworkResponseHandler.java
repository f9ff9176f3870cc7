/*
 * Single-method callback that receives the wrapped success or failure of a network call.
 */
package com.obvevex.markafoni.managers;

public interface NetworkResponseHandler<T> {
    
    public void onResponse(NetworkResponse<T> response);
    
}
