/*
 * Mutable address that is the base of the shipping, billing and order address types. It holds
 * names, street, city, township, district, country code, a c_name field, GSM number and operator,
 * and Bukoli phone and point fields. An address can be copied through a Gson JSON round trip and
 * sent in a Parcel. writeToParcel and the protected parcel constructor, which subclasses reach
 * through super, handle all fourteen fields in one fixed order. A nested type carries only the
 * Bukoli phone as an update body.
 */
package com.obvevex.markafoni.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvevex.markafoni.util.json.GsonBuilder;

public class Address implements Parcelable {
    private String address_id;
    private String first_name;
    private String last_name;
    private String address1;
    private String city;
    private String township;
    private String district;
    private String country_code;
    private String c_name;
    private String c_gsmOperator;
    private String c_gsm;
    private String c_bukoliPhone;
    private String c_bukoliPointCode;
    private String c_bukoliPointName;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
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

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * The country code can be set but has no getter here; it still travels in the parcel and in
     * the JSON copy.
     */
    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_gsmOperator() {
        return c_gsmOperator;
    }

    public void setC_gsmOperator(String c_gsmOperator) {
        this.c_gsmOperator = c_gsmOperator;
    }

    public String getC_gsm() {
        return c_gsm;
    }

    public void setC_gsm(String c_gsm) {
        this.c_gsm = c_gsm;
    }

    public String getC_bukoliPhone() {
        return c_bukoliPhone;
    }

    public void setC_bukoliPhone(String c_bukoliPhone) {
        this.c_bukoliPhone = c_bukoliPhone;
    }

    public String getC_bukoliPointCode() {
        return c_bukoliPointCode;
    }

    public void setC_bukoliPointCode(String c_bukoliPointCode) {
        this.c_bukoliPointCode = c_bukoliPointCode;
    }

    public void setC_bukoliPointName(String c_bukoliPointName) {
        this.c_bukoliPointName = c_bukoliPointName;
    }

    /**
     * A separate copy made through JSON, so edits to it leave this address as it is.
     */
    public Address getCopy() {
        // Because Address.class is passed to fromJson, the copy is a plain Address even when this
        // is a ShippingAddress or BillingAddress.
        return GsonBuilder.getGsonInstance().fromJson(GsonBuilder.getGsonInstance().toJson(this), Address.class);
    }

    /**
     * Body that updates only the Bukoli phone of a saved address.
     */
    public static class BukoliPhoneUpdateObject {
        /**
         * This is the only field, so a serialised instance carries just the Bukoli phone and
         * leaves the other address fields out of the body.
         */
        private String c_bukoliPhone;

        public void setC_bukoliPhone(String c_bukoliPhone) {
            this.c_bukoliPhone = c_bukoliPhone;
        }
    }
    /**
     * Empty constructor for building an address field by field with the setters.
     */
    public Address() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all fourteen fields as strings in declaration order. The parcel constructor reads
        // them back in the same order, so a new field must be inserted at the same position in
        // both.
        dest.writeString(this.address_id);
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.address1);
        dest.writeString(this.city);
        dest.writeString(this.township);
        dest.writeString(this.district);
        dest.writeString(this.country_code);
        dest.writeString(this.c_name);
        dest.writeString(this.c_gsmOperator);
        dest.writeString(this.c_gsm);
        dest.writeString(this.c_bukoliPhone);
        dest.writeString(this.c_bukoliPointCode);
        dest.writeString(this.c_bukoliPointName);
    }

    /**
     * Protected so that a subclass constructor can call super(in) and reuse this field order.
     */
    protected Address(Parcel in) {
        this.address_id = in.readString();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.address1 = in.readString();
        this.city = in.readString();
        this.township = in.readString();
        this.district = in.readString();
        this.country_code = in.readString();
        this.c_name = in.readString();
        this.c_gsmOperator = in.readString();
        this.c_gsm = in.readString();
        this.c_bukoliPhone = in.readString();
        this.c_bukoliPointCode = in.readString();
        this.c_bukoliPointName = in.readString();
    }

    /**
     * This creator always builds a plain Address; a subclass needs its own CREATOR to come back as
     * its own type.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
