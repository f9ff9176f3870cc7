/*
 * Keeps the c_data value as a raw JSON string and turns it into a typed object on demand through
 * the shared Gson instance from the project's GsonBuilder.
 */
package com.obvevex.markafoni.connection.response;

import com.google.gson.annotations.SerializedName;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.lang.reflect.Type;

public class CustomObjectsResponse<T> extends BaseResponse {

    @SerializedName(value = "c_data")
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Parses data again on every call; a null data string gives null, and malformed JSON makes
     * Gson throw JsonSyntaxException.
     */
    public T getCObject(Class<T> rootClass) {
        return GsonBuilder.getGsonInstance().fromJson(data, rootClass);
    }

    /**
     * Takes a Type so generic targets such as a List of some class can be parsed, which a plain
     * Class object cannot describe.
     */
    public T getCObject(Type rootType) {
        return GsonBuilder.getGsonInstance().fromJson(data, rootType);
    }

}
