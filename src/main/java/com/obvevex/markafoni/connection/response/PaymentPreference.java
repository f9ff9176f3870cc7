/*
 * Maps the mobilePreferences and payments JSON arrays to lists of MobilePreference and Payment; a
 * key missing from the input leaves its list null.
 */
package com.obvevex.markafoni.connection.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvevex.markafoni.model.MobilePreference;
import com.obvevex.markafoni.model.Payment;

import java.util.List;

public class PaymentPreference {

    @SerializedName("mobilePreferences")
    @Expose
    private List<MobilePreference> mobilePreferences = null;
    @SerializedName("payments")
    @Expose
    private List<Payment> payments = null;

    public List<MobilePreference> getMobilePreferences() {
        return mobilePreferences;
    }

    public void setMobilePreferences(List<MobilePreference> mobilePreferences) {
        this.mobilePreferences = mobilePreferences;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }
}
