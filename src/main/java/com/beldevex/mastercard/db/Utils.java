/*
 * Static fields give the whole process one set of wallet settings. The app calls the setters
 * before a flow starts, and MfsRunner and the forms read the values when they build a request or a
 * view. Some values are fixed, or are generated on each call, rather than stored.
 */
package com.beldevex.mastercard.db;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Settings the app gives the wallet (client, merchant, language, amount, where and with which
 * views the forms are shown) and the values every request carries.
 */
public class Utils {
    private static String clientID;
    private static String macroMerchantId;
    private static String packageId;
    private static String language;
    /**
     * The amount starts as "" rather than null, so Purchase's fallback sends "" when the app never
     * set an amount.
     */
    private static String amount = "";
    private static String fragmentContainerLayoutName;
    private static Button submitButton;
    private static CheckBox acceptTermsCheckBox;
    private static TextView acceptTermsLink;
    /**
     * getAdditionalParameters returns this map itself, so every caller adds to and clears the one
     * shared map.
     */
    private static HashMap<String, Object> additionalParameters = new HashMap<String, Object>();
    private static int lastPurchaseInstallmentCount;
    private static String lastPurchaseRewardName = "";
    private static String lastPurchaseRewardValue = "";

    public static String getClientID() {
        return clientID;
    }

    public static void setClientID(String clientID) {
        Utils.clientID = clientID;
    }

    public static String getMacroMerchantId() {
        return macroMerchantId;
    }

    public static void setMacroMerchantId(String macroMerchantId) {
        Utils.macroMerchantId = macroMerchantId;
    }

    public static void setPackageId(String packageId) {
        Utils.packageId = packageId;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        Utils.language = language;
    }

    public static String getAmount() {
        return amount;
    }

    public static void setAmount(String amount) {
        Utils.amount = amount;
    }

    // Numbers are entered without it and sent with it
    public static String getCountryCode() {
        return "90";
    }

    public static String getCurrentDateTimeAsUtc() {
        // A new formatter is made on each call because SimpleDateFormat is not thread safe and
        // requests run on worker threads; the output has seconds precision, is in UTC whatever the
        // device's zone, and has no zone suffix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public static String getReferenceNo() {
        // Milliseconds since the epoch, as text; two calls within the same millisecond give the
        // same value.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getSMSNotificationFlag() {
        // Fixed at "Y" on every call.
        return "Y";
    }

    public static HashMap<String, Object> getAdditionalParameters() {
        return additionalParameters;
    }

    public static int getLastPurchaseInstallmentCount() {
        return lastPurchaseInstallmentCount;
    }

    public static String getLastPurchaseRewardName() {
        return lastPurchaseRewardName;
    }

    public static String getLastPurchaseRewardValue() {
        return lastPurchaseRewardValue;
    }

    /** Name of the view id (an "id" resource of the app) the forms are shown in. */
    public static String getFragmentContainerLayoutName() {
        // show passes this name to getIdentifier with type "id"; the value is null until the app
        // sets it.
        return fragmentContainerLayoutName;
    }

    public static void setFragmentContainerLayoutName(String fragmentContainerLayoutName) {
        Utils.fragmentContainerLayoutName = fragmentContainerLayoutName;
    }

    /** The app's own button, check box and link used by the card forms; null lets a form add its own. */
    public static Button getSubmitButton() {
        return submitButton;
    }

    public static void setSubmitButton(Button submitButton) {
        // MfsRunner.destroy clears this; while it is set, forms attach their listener to it
        // instead of adding a Continue button.
        Utils.submitButton = submitButton;
    }

    public static CheckBox getAcceptTermsCheckBox() {
        return acceptTermsCheckBox;
    }

    public static void setAcceptTermsCheckBox(CheckBox acceptTermsCheckBox) {
        // While this is set, forms use it in place of a check box of their own and do not add it
        // to their layout.
        Utils.acceptTermsCheckBox = acceptTermsCheckBox;
    }

    public static TextView getAcceptTermsLink() {
        return acceptTermsLink;
    }

    public static void setAcceptTermsLink(TextView acceptTermsLink) {
        // DirectPurchaseFragment sets its click listener on this link when the form is built;
        // MfsRunner.destroy clears it.
        Utils.acceptTermsLink = acceptTermsLink;
    }
}
