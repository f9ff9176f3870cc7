/*
 * Holds a payment card's type, token, expiry month and year, masked and full number, last digits
 * and security code, and moves them through a Parcel. Callers build a card with the setters, and
 * only the two expiry values can be read back. writeToParcel and the parcel constructor must list
 * all eight fields in the same order.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentCard implements Parcelable {
    private String card_type;
    private String credit_card_token;
    /**
     * The expiry parts are boxed Integers, so an unset month or year stays null instead of
     * becoming 0.
     */
    private Integer expiration_month;
    private Integer expiration_year;
    private String masked_number;
    private String number;
    private String number_last_digits;
    private String security_code;

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setCredit_card_token(String credit_card_token) {
        this.credit_card_token = credit_card_token;
    }

    public Integer getExpiration_month() {
        return expiration_month;
    }

    public void setExpiration_month(Integer expiration_month) {
        this.expiration_month = expiration_month;
    }

    public Integer getExpiration_year() {
        return expiration_year;
    }

    public void setExpiration_year(Integer expiration_year) {
        this.expiration_year = expiration_year;
    }

    public void setMasked_number(String masked_number) {
        this.masked_number = masked_number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumber_last_digits(String number_last_digits) {
        this.number_last_digits = number_last_digits;
    }

    public void setSecurity_code(String security_code) {
        this.security_code = security_code;
    }

    public PaymentCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.card_type);
        dest.writeString(this.credit_card_token);
        // writeValue is used instead of writeInt so that a null expiry survives the trip. It
        // writes a type tag before the value, and readValue needs that tag.
        dest.writeValue(this.expiration_month);
        dest.writeValue(this.expiration_year);
        dest.writeString(this.masked_number);
        dest.writeString(this.number);
        dest.writeString(this.number_last_digits);
        dest.writeString(this.security_code);
    }

    protected PaymentCard(Parcel in) {
        this.card_type = in.readString();
        this.credit_card_token = in.readString();
        // readValue returns Object, hence the cast; a null written by writeValue comes back as
        // null.
        this.expiration_month = (Integer) in.readValue(Integer.class.getClassLoader());
        this.expiration_year = (Integer) in.readValue(Integer.class.getClassLoader());
        this.masked_number = in.readString();
        this.number = in.readString();
        this.number_last_digits = in.readString();
        this.security_code = in.readString();
    }

    public static final Parcelable.Creator<PaymentCard> CREATOR = new Parcelable.Creator<PaymentCard>() {
        @Override
        public PaymentCard createFromParcel(Parcel source) {
            return new PaymentCard(source);
        }

        @Override
        public PaymentCard[] newArray(int size) {
            return new PaymentCard[size];
        }
    };
}
