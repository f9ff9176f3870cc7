/*
 * Maps three payment option flags from JSON through Gson, with each field bound to an upper-case
 * key by @SerializedName.
 */
package com.obvevex.markafoni.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {
    @SerializedName("CREDIT_CARD")
    @Expose
    private Boolean creditCard;
    @SerializedName("BKM_EXPRESS")
    @Expose
    private Boolean bkmExpress;
    @SerializedName("MASTERPASS_CREDIT_CARD")
    @Expose
    private Boolean masterpassCreditCard;

    public Boolean getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(Boolean creditCard) {
        this.creditCard = creditCard;
    }

    public Boolean getBkmExpress() {
        return bkmExpress;
    }

    public void setBkmExpress(Boolean bkmExpress) {
        this.bkmExpress = bkmExpress;
    }

    public Boolean getMasterpassCreditCard() {
        return masterpassCreditCard;
    }

    public void setMasterpassCreditCard(Boolean masterpassCreditCard) {
        this.masterpassCreditCard = masterpassCreditCard;
    }

}
