package com.obvevex.markafoni.connection;

import com.obvevex.markafoni.connection.response.GetCategoryResponse;
import com.obvevex.markafoni.model.Category;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CategoryFactory {

    /**
     * Description: Asynchronously get the root Category
     *
     * @param cb
     */
    @GET("/categories/root")
    void getMultipleCategories(Callback<Category> cb);

    /**
     * Description: Get a Category asynchronously
     *
     * @param categoryId
     * @param levels
     * @param cb
     */
    @GET("/categories/{id}")
    void getCategory(@Path("id") String categoryId, @Query("levels") int levels, Callback<GetCategoryResponse> cb);


    /**
     * The ids go into the path unencoded inside parentheses, so the caller passes them already
     * joined and escaped, e.g. "a,b" requests /categories/(a,b).
     */
    @GET("/categories/({cats})")
    void getCampaigns( @Path(value = "cats", encode = false) String categoryIds, Callback<GetCategoryResponse> cb);
}
