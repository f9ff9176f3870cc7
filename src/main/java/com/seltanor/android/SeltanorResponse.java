package com.seltanor.android;

import com.seltanor.android.json.JSONArray;

/**
 * The answer of a target request: the recommendation array, or null with the error that stopped the request.
 */
public class SeltanorResponse {
    private final JSONArray array;
    private final String error;

    public SeltanorResponse(JSONArray array, String error) {
        this.array = array;
        this.error = error;
    }

    public JSONArray getArray() {
        return array;
    }

    @Override
    public String toString() {
        return "SeltanorResponse{array=" + array + ", error=" + error + "}";
    }
}
