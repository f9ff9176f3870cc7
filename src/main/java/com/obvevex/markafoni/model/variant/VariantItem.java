/*
 * The color and size that make up a variant, copied through a Parcel as two strings.
 */
package com.obvevex.markafoni.model.variant;

import android.os.Parcel;
import android.os.Parcelable;

public class VariantItem implements Parcelable {
    private String color;
    private String size;

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    /**
     * Leaves both values null.
     */
    public VariantItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Color first, then size; the Parcel constructor reads them in this order, and a null
        // string comes back as null.
        dest.writeString(this.color);
        dest.writeString(this.size);
    }

    protected VariantItem(Parcel in) {
        this.color = in.readString();
        this.size = in.readString();
    }

    public static final Parcelable.Creator<VariantItem> CREATOR = new Parcelable.Creator<VariantItem>() {
        @Override
        public VariantItem createFromParcel(Parcel source) {
            return new VariantItem(source);
        }

        @Override
        public VariantItem[] newArray(int size) {
            return new VariantItem[size];
        }
    };
}
