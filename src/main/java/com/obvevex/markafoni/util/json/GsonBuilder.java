/*
 * Lazily builds one default-configured Gson on the first getGsonInstance call, then returns that
 * same cached instance on every later call.
 */
package com.obvevex.markafoni.util.json;

import com.google.gson.Gson;

/**
 * GsonBuilder - Create a shared Gson instance.
 *
 */
public final class GsonBuilder {
    private static Gson gson;

    private GsonBuilder() {

    }

    public static Gson getGsonInstance() {
        if (gson == null) {
            gson = prepareGSON();
        }

        return gson;
    }

    private static Gson prepareGSON() {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

        return builder.create();
    }
}
