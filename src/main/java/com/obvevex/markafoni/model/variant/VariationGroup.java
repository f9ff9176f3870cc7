/*
 * A product id with its orderable flag, carried through a Parcel; neither value has an accessor in
 * this class.
 */
package com.obvevex.markafoni.model.variant;

import android.os.Parcel;
import android.os.Parcelable;

public class VariationGroup implements Parcelable {
    private String product_id;
    private boolean orderable;

    public VariationGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.product_id);
        // The flag goes out as one byte, 1 or 0, after the id; the Parcel constructor reads the
        // string first and treats any nonzero byte as true.
        dest.writeByte(this.orderable ? (byte) 1 : (byte) 0);
    }

    protected VariationGroup(Parcel in) {
        this.product_id = in.readString();
        this.orderable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VariationGroup> CREATOR = new Parcelable.Creator<VariationGroup>() {
        @Override
        public VariationGroup createFromParcel(Parcel source) {
            return new VariationGroup(source);
        }

        @Override
        public VariationGroup[] newArray(int size) {
            return new VariationGroup[size];
        }
    };
}
