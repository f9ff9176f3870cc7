/*
 * Holds a promotion record as three strings, _type, key_property and c_data; c_data stays raw text
 * here and is not parsed into any object.
 */
package com.obvevex.markafoni.connection.response;

public class PromotionResponse {
    private String _type;
    private String key_property;
    private String c_data;

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String getKey_property() {
        return key_property;
    }

    public void setKey_property(String key_property) {
        this.key_property = key_property;
    }

    public String getC_data() {
        return c_data;
    }

    public void setC_data(String c_data) {
        this.c_data = c_data;
    }
}
