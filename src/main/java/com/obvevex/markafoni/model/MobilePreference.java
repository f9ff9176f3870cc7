/*
 * Holds four on/off settings that Gson maps from JSON, with each field bound to its JSON key
 * through @SerializedName.
 */
package com.obvevex.markafoni.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobilePreference {

    @SerializedName("payuEnableCreditCardSaving")
    @Expose
    private Boolean payuEnableCreditCardSaving;

    @SerializedName("payuUseSavedCreditCards")
    @Expose
    private Boolean payuUseSavedCreditCards;

    @SerializedName("isMasterPassActiveForAndroid")
    @Expose
    private Boolean isMasterPassActiveForAndroid;

    @SerializedName("isMasterPassActiveForiOS")
    @Expose
    private Boolean isMasterPassActiveForiOS;

    public Boolean getPayuEnableCreditCardSaving() {
        return payuEnableCreditCardSaving;
    }

    public void setPayuEnableCreditCardSaving(Boolean payuEnableCreditCardSaving) {
        this.payuEnableCreditCardSaving = payuEnableCreditCardSaving;
    }

    public Boolean getPayuUseSavedCreditCards() {
        return payuUseSavedCreditCards;
    }

    public void setPayuUseSavedCreditCards(Boolean payuUseSavedCreditCards) {
        this.payuUseSavedCreditCards = payuUseSavedCreditCards;
    }

    /**
     * The getter and setter drop the "is" prefix, but the JSON key stays
     * isMasterPassActiveForAndroid through the annotation.
     */
    public Boolean getMasterPassActiveForAndroid() {
        return isMasterPassActiveForAndroid;
    }

    public void setMasterPassActiveForAndroid(Boolean masterPassActiveForAndroid) {
        isMasterPassActiveForAndroid = masterPassActiveForAndroid;
    }

    public Boolean getMasterPassActiveForiOS() {
        return isMasterPassActiveForiOS;
    }

    public void setMasterPassActiveForiOS(Boolean masterPassActiveForiOS) {
        isMasterPassActiveForiOS = masterPassActiveForiOS;
    }
}
