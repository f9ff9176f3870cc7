package com.seltanor.android.json;

import org.json.JSONException;

/**
 * An org.json array whose get returns null for a missing index instead of throwing a checked exception.
 */
public class JSONArray extends org.json.JSONArray {

    public JSONArray(String json) throws JSONException {
        super(json);
    }

    @Override
    public Object get(int index) {
        return opt(index);
    }
}
