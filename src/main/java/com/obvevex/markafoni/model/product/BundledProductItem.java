/*
 * Parcelable pair of a bundled product id and its quantity, written as a string followed by a
 * double.
 */
package com.obvevex.markafoni.model.product;

import android.os.Parcel;
import android.os.Parcelable;

public class BundledProductItem implements Parcelable {
    private String product_id;
    /**
     * The quantity is a double, so it can hold fractions; a whole quantity of 2 is parcelled as
     * 2.0.
     */
    private double quantity;

    public BundledProductItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.product_id);
        // readDouble in the parcel constructor must follow readString in this same order, or both
        // values would be misread.
        dest.writeDouble(this.quantity);
    }

    protected BundledProductItem(Parcel in) {
        this.product_id = in.readString();
        this.quantity = in.readDouble();
    }

    public static final Parcelable.Creator<BundledProductItem> CREATOR = new Parcelable.Creator<BundledProductItem>() {
        @Override
        public BundledProductItem createFromParcel(Parcel source) {
            return new BundledProductItem(source);
        }

        @Override
        public BundledProductItem[] newArray(int size) {
            return new BundledProductItem[size];
        }
    };
}
