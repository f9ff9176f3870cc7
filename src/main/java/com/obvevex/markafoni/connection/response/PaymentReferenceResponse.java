/*
 * Maps the c_data value straight into a PaymentPreference object, unlike CustomObjectsResponse,
 * which keeps c_data as a string to parse later.
 */
package com.obvevex.markafoni.connection.response;

import com.google.gson.annotations.SerializedName;

public class PaymentReferenceResponse extends BaseResponse {
    @SerializedName("c_data")
    PaymentPreference paymentPreference;

    public PaymentPreference getPaymentPreference() {
        return paymentPreference;
    }

    public void setPaymentPreference(PaymentPreference paymentPreference) {
        this.paymentPreference = paymentPreference;
    }
}
