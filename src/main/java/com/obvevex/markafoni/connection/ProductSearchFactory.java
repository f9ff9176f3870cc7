/*
 * Declares asynchronous Retrofit calls for paged product search and for search suggestions,
 * delivering a ProductSearchResult or SuggestionResult to the given callback.
 */
package com.obvevex.markafoni.connection;

import com.obvevex.markafoni.model.SuggestionResult;
import com.obvevex.markafoni.model.product.ProductSearchResult;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ProductSearchFactory {
    /**
     * count and start are primitive ints, so both are always present in the query string and can
     * never be left out the way a null object could.
     */
    @GET("/product_search")
    void getProductSearch(@Query("count") int count, @Query("currency") String currencyCode,
                          @Query("expand") String observerId,
                          @Query("locale") String queryLevel,
                          @Query("q") String searchQuery,
                          @Query("refine") String refinements,
                          @Query("sort") String sortLevel,
                          @Query("start") int start,
                          Callback<ProductSearchResult> productSearchCallBackListener);

    /**
     * The suggestion call takes q as its first parameter, unlike the search call, so arguments
     * must be passed in this order.
     */
    @GET("/search_suggestion")
    void getSearchSuggestions(@Query("q") String queryString,
                          @Query("count") int count,
                          @Query("currency") String currencyCode,
                          @Query("locale") String queryLevel,
                          Callback<SuggestionResult> suggestionResultCallback);
}
