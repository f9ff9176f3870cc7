package com.obvevex.markafoni.connection;

import com.obvevex.markafoni.model.address.GooglePlaces;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Built by GoogleRestAdapter on an endpoint ending in /maps/api, so place details resolve to
 * /maps/api/place/details/json.
 */
public interface GoogleAPIFactory {
    /**
     * Description: Returns the details of a Google place.
     *
     * @param key
     * @param placeid
     * @param cb
     */
    @GET("/place/details/json")
    void getGoogleLocationDetail(@Query("placeid") String placeid, @Query("key") String key,  Callback<GooglePlaces.Root> cb);
}
