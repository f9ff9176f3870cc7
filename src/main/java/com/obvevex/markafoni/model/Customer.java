/*
 * Customer profile data holder whose field names follow the API's keys. It has accessors only and
 * no logic of its own; some fields have getters but no setters.
 */
package com.obvevex.markafoni.model;

public class Customer {
    private String customer_id;
    private String customer_no;
    private String login;
    private String email;
    private String first_name;
    private String last_name;
    /**
     * gender is an int whose codes are not defined in this class; a missing value reads as 0.
     */
    private int gender;
    private String birthday;
    /**
     * The three permission flags are boxed Boolean, so besides true or false they can be null when
     * no value was set. Callers must check for null before unboxing.
     */
    private Boolean c_campaignPhonePermitted;
    private Boolean c_campaignSmsPermitted;
    private Boolean c_campaignEmailPermitted;
    /**
     * c_giftCodes is one string, and this class gives it a getter but no setter.
     */
    private String c_giftCodes;
    private String c_phoneMasterPass;

    /**
     * customer_id and customer_no have getters only.
     */
    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_no() {
        return customer_no;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Boolean getC_campaignPhonePermitted() {
        return c_campaignPhonePermitted;
    }

    public void setC_campaignPhonePermitted(Boolean c_campaignPhonePermitted) {
        this.c_campaignPhonePermitted = c_campaignPhonePermitted;
    }

    public Boolean getC_campaignSmsPermitted() {
        return c_campaignSmsPermitted;
    }

    public void setC_campaignSmsPermitted(Boolean c_campaignSmsPermitted) {
        this.c_campaignSmsPermitted = c_campaignSmsPermitted;
    }

    public Boolean getC_campaignEmailPermitted() {
        return c_campaignEmailPermitted;
    }

    public void setC_campaignEmailPermitted(Boolean c_campaignEmailPermitted) {
        this.c_campaignEmailPermitted = c_campaignEmailPermitted;
    }

    public String getC_giftCodes() {
        return c_giftCodes;
    }

    /**
     * Paired with setPhoneMasterPass below, which writes the same c_phoneMasterPass field.
     */
    public String getC_PhoneMasterPass() {
        return c_phoneMasterPass;
    }

    public void setPhoneMasterPass(String c_phoneMasterPass) {
        this.c_phoneMasterPass = c_phoneMasterPass;
    }
}
