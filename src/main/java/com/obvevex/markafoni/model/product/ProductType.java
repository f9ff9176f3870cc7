/*
 * Moves three product-kind flags between Android components through a Parcel; outside the Parcel
 * constructor they stay false, since nothing here sets them.
 */
package com.obvevex.markafoni.model.product;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductType implements Parcelable {
    private boolean item;
    private boolean master;
    private boolean variant;

    public ProductType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per flag, 1 or 0, in the order item, master, variant, which the Parcel
        // constructor must read back in exactly that order.
        dest.writeByte(this.item ? (byte) 1 : (byte) 0);
        dest.writeByte(this.master ? (byte) 1 : (byte) 0);
        dest.writeByte(this.variant ? (byte) 1 : (byte) 0);
    }

    protected ProductType(Parcel in) {
        // Any nonzero byte reads as true.
        this.item = in.readByte() != 0;
        this.master = in.readByte() != 0;
        this.variant = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ProductType> CREATOR = new Parcelable.Creator<ProductType>() {
        @Override
        public ProductType createFromParcel(Parcel source) {
            return new ProductType(source);
        }

        @Override
        public ProductType[] newArray(int size) {
            return new ProductType[size];
        }
    };
}
