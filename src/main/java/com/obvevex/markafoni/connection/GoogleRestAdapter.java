/*
 * Holds one shared Retrofit adapter with logging turned off, pointed at the Google Maps API
 * endpoint, along with the GoogleAPIFactory it creates.
 */
package com.obvevex.markafoni.connection;

import retrofit.RestAdapter;

public class GoogleRestAdapter {
    private static GoogleRestAdapter instance;
    private RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.NONE).setEndpoint(com.obvevex.markafoni.BuildConfig.url("https://maps.googleapis.com/maps/" + "api"))
            .build();
    private GoogleAPIFactory googleAPIFactory = restAdapter.create(GoogleAPIFactory.class);

    /**
     * Built lazily on the first call and reused afterwards; there is no synchronization around the
     * null check.
     */
    public static GoogleRestAdapter getInstance() {
        if (GoogleRestAdapter.instance == null) {
            GoogleRestAdapter.instance = new GoogleRestAdapter();
        }
        return GoogleRestAdapter.instance;
    }

    public GoogleAPIFactory getGoogleAPIFactory() {
        return googleAPIFactory;
    }
}
