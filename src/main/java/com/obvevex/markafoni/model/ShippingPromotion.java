/*
 * Carries a promotion's callout message, link, id and name as four strings, and lets the object be
 * passed through an Android Parcel. writeToParcel writes the strings in field order and the Parcel
 * constructor reads them back in that same order. Null strings survive the trip as null.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingPromotion implements Parcelable {
    private String callout_msg;
    private String link;
    private String promotion_id;
    private String promotion_name;

    public String getCallout_msg() {
        return callout_msg;
    }

    public void setCallout_msg(String callout_msg) {
        this.callout_msg = callout_msg;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

    public void setPromotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor. All four fields are
        // strings, so a mismatch would not fail: values would just land in the wrong fields.
        dest.writeString(this.callout_msg);
        dest.writeString(this.link);
        dest.writeString(this.promotion_id);
        dest.writeString(this.promotion_name);
    }

    public ShippingPromotion() {
    }

    protected ShippingPromotion(Parcel in) {
        this.callout_msg = in.readString();
        this.link = in.readString();
        this.promotion_id = in.readString();
        this.promotion_name = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild a ShippingPromotion from a Parcel.
     */
    public static final Parcelable.Creator<ShippingPromotion> CREATOR = new Parcelable.Creator<ShippingPromotion>() {
        @Override
        public ShippingPromotion createFromParcel(Parcel source) {
            return new ShippingPromotion(source);
        }

        @Override
        public ShippingPromotion[] newArray(int size) {
            return new ShippingPromotion[size];
        }
    };
}
