package com.obvevex.markafoni.connection;

import com.obvevex.markafoni.connection.response.AddressResponse;
import com.obvevex.markafoni.connection.response.AndroidVersionResponse;
import com.obvevex.markafoni.connection.response.CustomObjectsResponse;
import com.obvevex.markafoni.connection.response.PaymentReferenceResponse;
import com.obvevex.markafoni.connection.response.PromotionResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Reads server-side JSON custom objects by the type name in the last path segment. getCustomObject
 * puts the enum value into that segment through its string form, so that string must equal the
 * server's type name.
 */
public interface CustomObjectFactory {

    /**
     * Description: Get address data from the server as custom objects
     *
     * @param cb
     */
    @GET("/custom_objects/JSONData/address")
    void getAddresses(Callback<CustomObjectsResponse<AddressResponse>> cb);

    /**
     * Description: Get promotion objects from the server as custom objects
     *
     * @param cb
     */
    @GET("/custom_objects/JSONData/promotions")
    void getPromotions(Callback<PromotionResponse> cb);

    /**
     * Description: Get the Android version configuration from the server as custom objects
     *
     * @param cb
     */
    @GET("/custom_objects/JSONData/configuration")
    void checkVersion(Callback<CustomObjectsResponse<AndroidVersionResponse>> cb);
    /**
     * Description: Get mobile preferences from the server as custom objects
     *
     * @param cb
     */
    @GET("/custom_objects/JSONData/mobilepreferences")
    void getMobilePreferences(Callback<PaymentReferenceResponse> cb);

    /**
     * Description: Get a custom object of the given type from the server
     *
     * @param type type of custom object
     * @param cb callback for the async operation
     */
    @GET("/custom_objects/JSONData/{type}")
    void getCustomObject(@Path("type") CustomObjectType type, Callback<CustomObjectsResponse<? extends Object>> cb);


}
