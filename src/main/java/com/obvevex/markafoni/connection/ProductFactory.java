/*
 * Declares asynchronous Retrofit GET calls that fetch one product or several products by id, each
 * carrying the same currency, expand, inventory_ids and locale query parameters and delivering its
 * result to the given callback.
 */
package com.obvevex.markafoni.connection;

import com.obvevex.markafoni.model.product.Product;
import com.obvevex.markafoni.model.product.ProductResult;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ProductFactory {
    @GET("/products/{id}")
    void getSingleProduct(
            @Path("id") String id,
            @Query("currency") String currencyCode,
            @Query("expand") String observerId,
            @Query("inventory_ids") String dataLevel,
            @Query("locale") String queryLevel,
            Callback<Product> productCallBackListener);

    /**
     * With encode=false the ids string goes into the path unescaped, so "a,b" yields
     * /products/(a,b) with the comma kept literal.
     */
    @GET("/products/({ids})")
    void getMultipleProducts(
            @Path(value = "ids", encode = false) String ids,
            @Query("currency") String currencyCode,
            @Query("expand") String observerId,
            @Query("inventory_ids") String dataLevel,
            @Query("locale") String queryLevel,
            Callback<ProductResult> productCallBackListener);
}
