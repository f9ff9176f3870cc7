/*
 * Carries the outcome of one network call as either a result value or a RetrofitError; each
 * constructor sets only one of the two.
 */
package com.obvevex.markafoni.managers;

import retrofit.RetrofitError;

public class NetworkResponse<T> {
    
    private T response;
    
    private RetrofitError error;
    
    public NetworkResponse(T response) {
        this.response = response;
    }
    
    public NetworkResponse(RetrofitError error) {
        this.error = error;
    }
    
    /**
     * Success is judged only by the absence of an error, so a response built with a null value
     * still counts as succeeded.
     */
    public boolean isSucceed() {
        if (error == null) {
            return true;
        } else {
            return false;
        }
    }
    
    public RetrofitError getError() {
        return error;
    }
    
    public void setError(RetrofitError error) {
        this.error = error;
    }
    
    public T getResponse() {
        return response;
    }
    
    public void setResponse(T response) {
        this.response = response;
    }
}
