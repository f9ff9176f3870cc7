/*
 * Holds five strings read from a JSON object, each through a getter and setter pair; a key absent
 * from the input leaves its field null.
 */
package com.obvevex.markafoni.connection.response;

import com.google.gson.annotations.SerializedName;

public class StaticUrlResponse {
    /**
     * The hyphenated keys privacy-policy and size-chart are not valid Java identifiers, so
     * SerializedName binds them to camel-case fields.
     */
    @SerializedName("privacy-policy")
    private String privacyPolicy;
    @SerializedName("size-chart")
    private String sizeChart;
    /**
     * No annotation, so this field is matched by its own name, agreement.
     */
    private String agreement;
    /**
     * The cookieUsage and personalDataProtection keys map to fields with an added Url suffix, so
     * their getters and setters carry that suffix too.
     */
    @SerializedName("cookieUsage")
    private String cookieUsageUrl;
    @SerializedName("personalDataProtection")
    private String personalDataProtectionUrl;

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getSizeChart() {
        return sizeChart;
    }

    public void setSizeChart(String sizeChart) {
        this.sizeChart = sizeChart;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getCookieUsageUrl() {
        return cookieUsageUrl;
    }

    public void setCookieUsageUrl(String cookieUsageUrl) {
        this.cookieUsageUrl = cookieUsageUrl;
    }

    public String getPersonalDataProtectionUrl() {
        return personalDataProtectionUrl;
    }

    public void setPersonalDataProtectionUrl(String personalDataProtectionUrl) {
        this.personalDataProtectionUrl = personalDataProtectionUrl;
    }
}
