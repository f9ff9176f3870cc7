/*
 * Parcelable shipping-method model that adds five string fields to those of ShippingMethod, with
 * plain accessors and parcel support.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplicableShippingMethod extends ShippingMethod {

    private String ID;
    private String shippingCost;
    private String baseShippingAdjusted;
    private String _type;
    private String c_somestring;


    public String getC_somestring() {
        return c_somestring;
    }

    public void setC_somestring(String c_somestring) {
        this.c_somestring = c_somestring;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(String shippingCost) {
        this.shippingCost = shippingCost;
    }

    public String getBaseShippingAdjusted() {
        return baseShippingAdjusted;
    }

    public void setBaseShippingAdjusted(String baseShippingAdjusted) {
        this.baseShippingAdjusted = baseShippingAdjusted;
    }

    /**
     * Returns 0, so no file descriptors are flagged in the parcel contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The superclass state is written first and the five strings follow in a fixed order. The
     * Parcel constructor must read in exactly this order, or fields would receive each other's
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.ID);
        dest.writeString(this.shippingCost);
        dest.writeString(this.baseShippingAdjusted);
        dest.writeString(this._type);
        dest.writeString(this.c_somestring);
    }

    /**
     * Leaves all five own fields null until set.
     */
    public ApplicableShippingMethod() {
    }

    /**
     * Mirrors writeToParcel: ShippingMethod's Parcel constructor consumes its part before these
     * five reads.
     */
    protected ApplicableShippingMethod(Parcel in) {
        super(in);
        this.ID = in.readString();
        this.shippingCost = in.readString();
        this.baseShippingAdjusted = in.readString();
        this._type = in.readString();
        this.c_somestring = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<ApplicableShippingMethod> CREATOR = new Parcelable.Creator<ApplicableShippingMethod>() {
        @Override
        public ApplicableShippingMethod createFromParcel(Parcel source) {
            return new ApplicableShippingMethod(source);
        }

        @Override
        public ApplicableShippingMethod[] newArray(int size) {
            return new ApplicableShippingMethod[size];
        }
    };
}
