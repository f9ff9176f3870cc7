/*
 * Lets subclasses implement only the success path through successBasic; failures are logged at
 * info level under the tag "error" and not passed on.
 */
package com.obvevex.markafoni.connection;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class CallbackWrapper <T> implements Callback<T> {

    @Override
    public void success(T t, Response response) {
        successBasic(t,response);
    }

    @Override
    public void failure(RetrofitError error) {
        Log.i("error",error.toString());
    }

    public abstract void successBasic(T t, Response response);

}
