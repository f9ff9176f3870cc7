package com.obvevex.markafoni.connection;

import com.google.gson.JsonElement;
import com.obvevex.markafoni.connection.request.AddPaymentInstrumentToBasketRequest;
import com.obvevex.markafoni.connection.request.AddPriceAdjustmentToBasketRequest;
import com.obvevex.markafoni.connection.request.UpdateBasketWithCouponRequest;
import com.obvevex.markafoni.connection.response.AddANoteToABasket;
import com.obvevex.markafoni.connection.response.AddPriceAdjustmentToBasket;
import com.obvevex.markafoni.connection.response.CreateShipmentForABasketResponse;
import com.obvevex.markafoni.connection.response.DeleteProductItemFromBasket;
import com.obvevex.markafoni.connection.response.GetApplicableShippingMethodsForCertainShipmentOfBasketResponse;
import com.obvevex.markafoni.connection.response.GetNotesFromABasketResponse;
import com.obvevex.markafoni.connection.response.PaymentInstrumentToBasket;
import com.obvevex.markafoni.connection.response.PriceAdjustmentFromBasketResponse;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.CustomerInfo;
import com.obvevex.markafoni.model.GiftCertificateItem;
import com.obvevex.markafoni.model.Note;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.PaymentInstrument;
import com.obvevex.markafoni.model.Shipment;
import com.obvevex.markafoni.model.ShippingAddress;
import com.obvevex.markafoni.model.ShippingMethod;
import com.obvevex.markafoni.model.address.Address;
import com.obvevex.markafoni.model.address.BillingAddress;
import com.obvevex.markafoni.model.product.ProductItem;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface BasketFactory {

    /**
     * Description: Get basket/cart from server as callback
     *
     * @param basketId basket id
     */
    @GET("/baskets/{basket_id}")
    void getBasket(@Path("basket_id") String basketId, Callback<Basket> callback);


    /**
     * Description: Delete a product item from the basket
     *
     * @param basketId  basket id
     * @param itemId    item id
     * @param eTag      eTag of the basket
     * @param cb        Callback for the async operation
     */
    @DELETE("/baskets/{basket_id}/items/{item_id}")
    void deleteProductItemFromBasket(@Path("basket_id") String basketId, @Path("item_id") String itemId,
                                     @Header("If-Match") String eTag, Callback<DeleteProductItemFromBasket> cb);

    /**
     * Description: Add a product item to the basket
     *
     * @param basketId basket id
     * @param productItem productItem object
     * @param eTag eTag
     * @param cb callback for the async operation
     */
    @POST("/baskets/{basket_id}/items")
    void addItemToBasket(@Path("basket_id") String basketId, @Header("If-Match") String eTag,
                         @Body ProductItem productItem, Callback<Basket> cb);


    /**
     * Description: Update an item of the basket
     *
     * @param basketId    basket id
     * @param itemId      item id
     * @param eTag        eTag of the basket
     * @param productItem product item
     * @param cb          callback for the async operation
     */
    @PATCH("/baskets/{basket_id}/items/{item_id}")
    void updateAnItemOfBasket(@Path("basket_id") String basketId, @Path("item_id") String itemId,
                              @Header("If-Match") String eTag,
                              @Body ProductItem productItem, Callback<Basket> cb);


    /**
     * Description: Create an empty Cart
     *
     * @param response
     */
    @POST("/baskets")
    Response createBasket(@Body Object response);

    /**
     * Description: Create an empty Cart
     *
     * @param response
     */
    @POST("/baskets")
    void createBasket(@Header("Authentication:Bearer") String eTag,
                      @Body JsonElement response, Callback<Basket> callback);


    /**
     * Description: Create a shipment for the basket
     *
     * @param basketId
     * @param eTag
     * @param shipment
     * @param cb
     */
    @POST("/baskets/{basket_id}/shipments")
    void createShipmentForABasket(@Path("basket_id") String basketId,
                                  @Header("If-Match") String eTag, @Body Shipment shipment, Callback<CreateShipmentForABasketResponse> cb);

    /**
     * Description: Get the shipping methods applicable to the basket's shipment
     *
     * @param basketId
     * @param cb
     */
    @GET("/baskets/{basket_id}/shipments/me/shipping_methods")
    void getApplicableShippingMethodsForCertainShipmentOfBasket(@Path("basket_id") String basketId,
                                                                Callback<GetApplicableShippingMethodsForCertainShipmentOfBasketResponse> cb);

    /**
     * Description: Set the shipping address of the basket's shipment
     *
     * @param basketId
     * @param eTag
     * @param shipingAddresRequestObject
     * @param callback
     */
    @POST("/baskets/{basket_id}/shipments/me/shipping_address")
    void setShippingAddressToShipment(@Header("If-Match") String eTag, @Path("basket_id") String basketId, @Query("customer_address_id") String customerAddressId, @Query("use_as_billing") String useAsBilling, @Body Object shipingAddresRequestObject, Callback<Basket> callback);


    /**
     * Description: Add a price adjustment to the basket
     *
     * @param basketId
     * @param eTag
     * @param request
     * @param cb
     */
    @POST("/baskets/{basket_id}/price_adjustments")
    void addPriceAdjustmentToBasket(@Path("basket_id") String basketId,
                                    @Header("If-Match") String eTag,
                                    @Body AddPriceAdjustmentToBasketRequest request,
                                    Callback<AddPriceAdjustmentToBasket> cb);

    /**
     * Description: Delete the basket
     *
     * @param basketId
     * @param eTag
     * @param cb
     */
    @DELETE("/baskets/{basket_id}")
    void deleteBasket(@Path("basket_id") String basketId, @Header("If-Match") String eTag, Callback<Object> cb);

    /**
     * Description: Delete a price adjustment from the basket
     *
     * @param basketId
     * @param eTag
     * @param price_adjustment_id
     * @param cb
     */
    @DELETE("/baskets/{basket_id}/price_adjustments/{price_adjustment_id}")
    void deletePriceAdjustmentFromBasket(@Path("basket_id") String basketId,
                                         @Path("price_adjustment_id") String price_adjustment_id,
                                         @Header("If-Match") String eTag,
                                         Callback<PriceAdjustmentFromBasketResponse> cb);

    /**
     * Description: Submit the basket as an order
     *
     * @param basketId
     * @param eTag
     * @param cb
     */
    @POST("/baskets/{basket_id}/submit")
    void submitBasket(@Path("basket_id") String basketId, @Header("If-Match") String eTag, @Body Object data, Callback<Order> cb);

    /**
     * Description: Get the notes of the basket
     *
     * @param basketId
     * @param cb
     */
    @GET("/baskets/{basket_id}/notes")
    void getNotesFromABasket(@Path("basket_id") String basketId, Callback<GetNotesFromABasketResponse> cb);

    /**
     * Description: Add a note to the basket
     *
     * @param basketId
     * @param note
     * @param cb
     */
    @POST("/baskets/{basket_id}/notes")
    void addANoteToABasket(@Path("basket_id") String basketId, @Body Note note, Callback<AddANoteToABasket> cb);


    /**
     * Description: Asynchronously add a gift certificate item to the cart
     *
     * @param gcItem: gift certificate item object
     * @param cb
     */

    @POST("/baskets/{basket_id}/gift_certificate_items")
    void addAGiftCertificateItemToABasket(@Path("basket_id") String basketId, @Header("If-Match") String eTag, @Body GiftCertificateItem gcItem, Callback<GiftCertificateItem> cb);



    /**
     * Description: Asynchronous add discount code to the basket
     *
     * @param basketId
     * @param eTag
     * @param discountCode
     * @param cb
     */
    @PATCH("/baskets/{basket_id}")
    void addDiscountCode(@Path("basket_id") String basketId, @Header("If-Match") String eTag,
                         @Body Map<String, String> discountCode, Callback<Basket> cb);

    /**
     * Description: Asynchronous add coupon codes to the basket
     *
     * @param basketId
     * @param eTag
     * @param couponCodes
     * @param cb
     */
    @PATCH("/baskets/{basket_id}")
    void addCouponToBasket(@Path("basket_id") String basketId, @Header("If-Match") String eTag,
                         @Body Map<String, String> couponCodes, Callback<Basket> cb);

    /**
     * Description: Synchronous add coupon codes to the basket
     *
     * @param basketId
     * @param eTag
     * @param couponCodes
     */
    @PATCH("/baskets/{basket_id}")
    Response addCouponToBasket(@Path("basket_id") String basketId, @Header("If-Match") String eTag,
                         @Body Map<String, String> couponCodes);

    /**
     * Description: Asynchronous add payment instrument to the basket
     *
     * @param basketId
     * @param eTag
     * @param paymentInstrument
     * @param cb
     */
    @POST("/baskets/{basket_id}/payment_instruments")
    void addPaymentInstrumentToBasket(@Path("basket_id") String basketId, @Header("If-Match") String eTag,
                                      @Body PaymentInstrument paymentInstrument, Callback<Basket> cb);


    /**
     * Synchronous twin of the callback getBasket above. It blocks until the server answers and
     * hands back the raw Response, so the caller must read and convert the body itself.
     */
    @GET("/baskets/{basket_id}")
    Response getBasket(@Path("basket_id") String basketId);

    /**
     * Description: POST billing address object to the basket
     *
     * @param eTag
     * @param basket_id
     * @param use_as_shipping
     * @param customer_address_id
     * @param billingAddress
     * @param cb
     */
    @POST("/baskets/{basket_id}/billing_address")
    void setBillingAddressToShipment(@Header("If-Match") String eTag,
                                     @Path("basket_id") String basket_id,
                                     @Query("use_as_shipping") String use_as_shipping,
                                     @Query("customer_address_id") String customer_address_id,
                                     @Body Object billingAddress, Callback<Basket> cb);

    /**
     * Description: POST shipping method object to the basket
     *
     * @param eTag
     * @param basket_id
     * @param addShipmentRequest
     * @param cb
     */
    @POST("/baskets/{basket_id}/shipments/me/shipping_method")
    void setShippingMethodToShipment(@Header("If-Match") String eTag,
                                     @Path("basket_id") String basket_id,
                                     @Body ShippingMethod addShipmentRequest, Callback<Basket> cb);

    /**
     * Description: POST customer info to the basket
     *
     * @param customerInfoMap
     * @param cb
     */
    @POST("/baskets/{basket_id}/customer")
    void setCustomerInfoToBasket(@Header("If-Match") String eTag, @Path("basket_id") String basket_id, @Body Map<String, String> customerInfoMap,
                                 Callback<Basket> cb);

    /**
     * Description: DELETE payment instrument object from the basket
     *
     * @param cb
     */
    @DELETE("/baskets/{basket_id}/payment_instruments/{payment_instrument_id}")
    void DeleteAPaymentInstrumentFromABasket(@Path("basket_id") String basket_id, @Path("payment_instrument_id") String payment_instrument_id, @Header("If-Match") String eTag,
                                             Callback<PaymentInstrumentToBasket> cb);

    /**
     * Description: DELETE coupon from basket
     *
     * @param items
     * @param cb
     */
    @DELETE("/baskets/{basket_id}/coupons/{coupon_item_id}")
    void deleteCouponFromBasket(@Path("basket_id") String basket_id, @Path("coupon_item_id") String items, @Header("If-Match") String eTag,
                                Callback<Object> cb);

    /**
     * Description: UPDATE payment instrument of the basket
     *
     * @param basket_id
     * @param payment_instrument_id
     * @param eTag
     * @param addPaymentInstrumentToBasketRequest
     * @param cb
     */
    @PATCH("/baskets/{basket_id}/payment_instruments/{payment_instrument_id}")
    void updatesPaymentInstrumentOfBasket(@Path("basket_id") String basket_id, @Path("payment_instrument_id") String payment_instrument_id, @Header("If-Match") String eTag,
                                          @Body AddPaymentInstrumentToBasketRequest addPaymentInstrumentToBasketRequest, Callback<PaymentInstrumentToBasket> cb);

    /**
     * Description: Update the customer of the basket
     *
     * @param basket_id
     * @param eTag
     * @param customerInfo
     * @param cb
     */
    @PUT("/baskets/{basket_id}/customer")
    void updateCustomerOfBasket(@Path("basket_id") String basket_id, @Body CustomerInfo customerInfo, @Header("If-Match") String eTag, Callback<CustomerInfo> cb);

    /**
     * PUT replaces the whole billing address. use_as_shipping is a Boolean, so true or false goes
     * into the query as text, and null drops the parameter. customer_address_id is likewise
     * dropped when null.
     */
    @PUT("/baskets/{basket_id}/billing_address")
    void setBillingAddressOfBasket(@Path("basket_id") String basket_id, @Body BillingAddress billingAddress, @Header("If-Match") String eTag, @Query("customer_address_id") String customer_address_id, @Query("use_as_shipping") Boolean use_as_shipping, Callback<Object> cb);

    /**
     * Description: Update a shipment of the basket
     *
     * @param basket_id
     * @param shipment_id
     * @param eTag
     * @param shipment
     * @param cb
     */
    @PATCH("/baskets/{basket_id}/shipments/{shipment_id}")
    void updateShipmentForABasket(@Path("basket_id") String basket_id, @Path("shipment_id") String shipment_id, @Header("If-Match") String eTag, @Body Shipment shipment, Callback<PriceAdjustmentFromBasketResponse> cb);

    /**
     * Description: PUT the shipping address of a shipment
     *
     * @param basket_id
     * @param shipment_id
     * @param eTag
     * @param customerAddressId - Unique Id of the Address
     * @param shippingOrBillingAddress
     * @param cb
     */
    @PUT("/baskets/{basket_id}/billing_address")
    void setsTheShippingAddressOfAShipment(@Path("basket_id") String basket_id,
                                           @Path("shipment_id") String shipment_id,
                                           @Body ShippingAddress shippingOrBillingAddress,
                                           @Header("If-Match") String eTag,
                                           @Query("customer_address_id") String customerAddressId,
                                           @Query("use_as_billing") Boolean useAsBilling,
                                           Callback<PriceAdjustmentFromBasketResponse> cb);

    /**
     * Description: POST Bukoli address to the basket
     *
     * @param eTag
     * @param basket_id
     * @param address
     * @param cb
     */
    @POST("/baskets/{basket_id}/shipments/me/shipping_address")
    void createBukoliAddress(@Header("If-Match") String eTag, @Path("basket_id") String basket_id, @Body Address address, Callback<Basket> cb);

    /**
     * Sends the same PATCH as addDiscountCode and addCouponToBasket. The result depends only on
     * the keys in the map body, and it needs the basket's current eTag like the other writes.
     */
    @PATCH("/baskets/{basket_id}")
    void getInstallmentOfBasket(@Path("basket_id") String basket_id, @Header("If-Match") String eTag,
                      @Body Map<String, String> discountCode, Callback<Basket> cb);

    /**
     * Description: POST a coupon to the basket
     *
     */
    @POST("/baskets/{basket_id}/coupons")
    void updateBasketWithCoupon(@Path("basket_id") String basket_id, @Header("If-Match") String eTag,
                                @Body String couponCode, Callback<UpdateBasketWithCouponRequest> cb);
}
