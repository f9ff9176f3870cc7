package com.obvevex.markafoni.connection;

import com.obvevex.markafoni.connection.response.MasterpassTokenResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * isMobile=true is fixed in the path and sent on every call. isDirectPurchase is a primitive
 * boolean, so it is always sent as "true" or "false".
 */
public interface ExternalPaymentFactory {

    /**
     * Description: Get masterpass auth token
     *
     * @param mobilePhone mobile phone number of the customer
     * @param userId username of the customer
     * @param isDirectPurchase check whether the purchase is direct purchase
     * @param cb callback for the async
     */
    @GET("/MasterPass-GenerateTokenService?isMobile=true")
    void getMasterPassToken(@Query("mobilePhone") String mobilePhone, @Query("userId") String userId,
                          @Query("isDirectPurchase")boolean isDirectPurchase, Callback<MasterpassTokenResponse> cb);
}
