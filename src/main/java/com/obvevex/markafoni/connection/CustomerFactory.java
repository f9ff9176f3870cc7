package com.obvevex.markafoni.connection;

import com.obvevex.markafoni.connection.request.JWTRequest;
import com.obvevex.markafoni.connection.request.UpdateEmailRequest;
import com.obvevex.markafoni.connection.response.CustomObjectsResponse;
import com.obvevex.markafoni.connection.response.PagingResponse;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.model.CustomerOrderResult;
import com.obvevex.markafoni.model.CustomerPaymentInstrumentResult;
import com.obvevex.markafoni.model.Registration;
import com.obvevex.markafoni.model.address.Address;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit interface for customer and order endpoints. Callback methods are asynchronous, while
 * methods returning Response block the calling thread and must stay off the main thread. Writes
 * send the customer's eTag as If-Match, and the server refuses them when it no longer matches. In
 * getCustomersOrders the URL is built from the annotations, not the parameter order, so count and
 * start can be given in either position. getCustomersCreditCard always sends
 * payment_method_id=CREDIT_CARD, because it is fixed in the path. Path values must not be null,
 * while null query values such as the Bukoli coordinates are left out of the URL.
 */
public interface CustomerFactory {

    /**
     * Description: Asynchronous customer login
     *
     */
    @POST("/customers/auth")
    void customerLogin(@Body JWTRequest jwtRequest, @Header("Authorization") String header, Callback<Customer> cb);


    /**
     * Same endpoint as customerLogin, but synchronous. It returns the raw Response and blocks
     * until the server answers, so it must run off the main thread.
     */
    @POST("/customers/auth")
    Response getOrRefreshCustomerJWT(@Body JWTRequest jwtRequest, @Header("Authorization") String header);

    /**
     * Logout sends no body. The session to end is identified only by the Authorization header
     * value.
     */
    @DELETE("/customers/auth")
    void customerLogout(@Header("Authorization") String header, Callback<Object> cb);

    /**
     * Description: Asynchronous customer registration
     *
     * @param registrationObject
     * @param cb
     */
    @POST("/customers")
    void registerNewCustomer(@Body Registration registrationObject, Callback<Customer> cb);

    /**
     * Description: Create customer address to server
     *
     * @param eTag
     * @param customerId
     * @param address
     * @param cb
     */
    @POST("/customers/{customerId}/addresses")
    void createCustomerAddress(@Header("If-Match") String eTag, @Path("customerId") String customerId, @Body Address address, Callback<Address> cb);

    /**
     * Description: Update the customer
     *
     * @param customerId
     * @param eTag
     * @param customer
     * @param cb
     */
    @PATCH("/customers/{customerId}")
    void updateCustomer(@Header("If-Match") String eTag, @Path("customerId") String customerId, @Body Customer customer, Callback<Customer> cb);

    /**
     * The body is a plain map, so its key names must be the field names the server expects.
     * If-Match carries the customer's eTag.
     */
    @POST("/customers/{customerId}/password")
    void changePassword(@Header("If-Match") String eTag, @Path("customerId") String customerId, @Body Map<String, String> pass, Callback<Object> cb);

    /**
     * Description: Get a page of the customer's orders
     *
     * @param customerId
     * @param start
     * @param count
     * @param cb
     */
    @GET("/customers/{customerId}/orders")
    void getCustomersOrders(@Query("count") int count, @Query("start") int start, @Path("customerId") String customerId, Callback<CustomerOrderResult> cb);

    /**
     * Description: Get an order by its number
     *
     * @param orderId
     * @param cb
     */
    @GET("/orders/{orderNo}")
    void getCustomersOrder( @Path("orderNo") String orderId, Callback<CustomerOrderResult> cb);

    /**
     * Description: Fetch customer information from the server
     *
     * @param customerId cusomer id
     * @param cb         callback for the async operation
     */
    @GET("/customers/{customerId}")
    void getCustomer(@Path("customerId") String customerId, Callback<Customer> cb);

    /**
     * Description: Change the customer email
     *
     * @param eTag      eTag of the customer
     * @param request   request object for updating email
     * @param cb        callback for async operation
     */
    @PATCH("/customers/{customerId}")
    void changeEmail(@Header("If-Match") String eTag,@Path("customerId") String customerId,
                        @Body UpdateEmailRequest request, Callback<Response> cb);

    /**
     * Posts the email address in a map body. The key name must be the one the server expects.
     */
    @POST("/customers/password_reset")
    void forgottenPasswordChange(@Header("If-Match") String eTag, @Body Map<String, String> emailAddress, Callback<Response> cb);
    /**
     * Description: Get credit card info of the customer
     *
     * @param eTag
     * @param customerId
     * @param cb
     */
    @GET("/customers/{customerId}/payment_instruments?payment_method_id=CREDIT_CARD")
    void getCustomersCreditCard(@Header("If-Match") String eTag, @Path("customerId") String customerId, Callback<CustomerPaymentInstrumentResult> cb);

    /**
     * Description: Get addresses of the customer
     *
     * @param eTag
     * @param customerId
     * @param cb
     */
    @GET("/customers/{customerId}/addresses")
    void getCustomerAddresses(@Header("If-Match") String eTag, @Path("customerId") String customerId, Callback<PagingResponse<Address>> cb);

    /**
     * Description: Get a specific address of the customer
     *
     * @param eTag
     * @param customerId
     * @param address_id
     * @param cb
     */
    @GET("/customers/{customerId}/addresses/{address_id}")
    void getCustomerAddress(@Header("If-Match")String eTag,@Path("customerId") String customerId,@Path("address_id") String address_id, Callback<Address> cb);

    /**
     * Description: Update an address of the customer
     *
     * @param eTag
     * @param customerId
     * @param address_id
     * @param address
     * @param callback
     */
    @PATCH("/customers/{customerId}/addresses/{address_id}")
    void updateCustomerAddress(@Header("If-Match")String eTag,
                               @Path("customerId") String customerId,
                               @Path("address_id") String address_id,
                               @Body Address address,
                               Callback<Address> callback);

    /**
     * Description: Update an address of the customer with a Bukoli phone update object
     *
     * @param eTag
     * @param customerId
     * @param address_id
     * @param address
     * @param callback
     */
    @PATCH("/customers/{customerId}/addresses/{address_id}")
    void updateCustomerAddress(@Header("If-Match")String eTag,
                               @Path("customerId") String customerId,
                               @Path("address_id") String address_id,
                               @Body Address.BukoliPhoneUpdateObject address,
                               Callback<Address> callback);



    /**
     * Description: Delete the address of the customer
     *
     * @param eTag
     * @param customerId
     * @param address_id
     * @param cb
     */
    @DELETE("/customers/{customerId}/addresses/{address_id}")
    void deleteCustomerAddress(@Header("If-Match")String eTag,@Path("customerId") String customerId,@Path("address_id") String address_id, Callback<Address> cb);

    /**
     * Description: Delete customer's credit card from server
     *
     * @param eTag
     * @param customerId
     * @param paymentInstId
     * @param cb
     */
    @DELETE("/customers/{customerId}/payment_instruments/{paymentInstrumentId}")
    void deleteCustomerCreditCard(@Header("If-Match") String eTag, @Path("customerId") String customerId, @Path("paymentInstrumentId") String paymentInstId, Callback<Object> cb);


    /**
     * Description: Returns the BUKOLI locations coordinates.
     *
     * @param longitude Longitude of the google location.
     * @param latitude Latitude of the google location.
     * @param cb
     */
    @GET("/custom_objects/JSONData/bukoli_coordinates")
    void getBukoliLocations(@Query("longitude") Double longitude, @Query("latitude") Double latitude, Callback<CustomObjectsResponse> cb);
}
