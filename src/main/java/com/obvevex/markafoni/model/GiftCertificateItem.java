/*
 * Parcelable record of a gift certificate line: its id, amount, recipient email and name, sender
 * name and message. It has no accessors, and in this code its fields are filled only by the parcel
 * constructor.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftCertificateItem implements Parcelable {
    private String gift_certificate_item_id;
    private double amount;
    private String recipient_email;
    private String recipient_name;
    private String sender_name;
    private String message;

    public GiftCertificateItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gift_certificate_item_id);
        // The amount sits between strings as a raw double. The parcel constructor must call
        // readDouble at this same second position, or every later field would be misread.
        dest.writeDouble(this.amount);
        dest.writeString(this.recipient_email);
        dest.writeString(this.recipient_name);
        dest.writeString(this.sender_name);
        dest.writeString(this.message);
    }

    protected GiftCertificateItem(Parcel in) {
        this.gift_certificate_item_id = in.readString();
        this.amount = in.readDouble();
        this.recipient_email = in.readString();
        this.recipient_name = in.readString();
        this.sender_name = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<GiftCertificateItem> CREATOR = new Parcelable.Creator<GiftCertificateItem>() {
        @Override
        public GiftCertificateItem createFromParcel(Parcel source) {
            return new GiftCertificateItem(source);
        }

        @Override
        public GiftCertificateItem[] newArray(int size) {
            return new GiftCertificateItem[size];
        }
    };
}
