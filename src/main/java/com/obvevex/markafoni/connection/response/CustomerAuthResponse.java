/*
 * Holds the result of customer authentication as three strings, the auth type, customer id and
 * preferred locale, on top of what BaseResponse provides; none is checked or converted.
 */
package com.obvevex.markafoni.connection.response;

public class CustomerAuthResponse extends BaseResponse {
    private String auth_type;
    private String customer_id;
    private String preferred_locale;

    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getPreferred_locale() {
        return preferred_locale;
    }

    public void setPreferred_locale(String preferred_locale) {
        this.preferred_locale = preferred_locale;
    }
}
