/*
 * Declares asynchronous Retrofit calls for reading an order and for updating one of its payment
 * instruments; each result arrives as an Order through the supplied callback rather than as a
 * return value.
 */
package com.obvevex.markafoni.connection;

import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.PaymentInstrument;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.Path;

public interface OrderFactory {
    @GET("/orders/{orderId}")
    public void getOrder(
            @Header("If-Match") String key,
            @Path("orderId") String orderNo,
            Callback<Order> orderCallback
    );

    /**
     * PATCH sends the PaymentInstrument as the request body and the eTag in the If-Match header,
     * with both path values substituted into the URL.
     */
    @PATCH("/orders/{orderId}/payment_instruments/{paymentInstrumentId}")
    void orderPaidRequest(@Header("If-Match") String eTag, @Path("orderId") String orderNo, @Path("paymentInstrumentId") String paymentInstrumentId, @Body PaymentInstrument paymentInstrument, Callback<Order> orderCallBackListener);
}
