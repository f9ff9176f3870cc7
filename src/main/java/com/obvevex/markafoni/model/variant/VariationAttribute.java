/*
 * An id and name pair that can be passed between Android components as a Parcel; nothing in this
 * class reads either value back out.
 */
package com.obvevex.markafoni.model.variant;

import android.os.Parcel;
import android.os.Parcelable;

public class VariationAttribute implements Parcelable {
    private String id;
    private String name;

    public VariationAttribute() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id, then name: the Parcel constructor relies on this order, and a null value comes back
        // as null.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected VariationAttribute(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<VariationAttribute> CREATOR = new Parcelable.Creator<VariationAttribute>() {
        @Override
        public VariationAttribute createFromParcel(Parcel source) {
            return new VariationAttribute(source);
        }

        @Override
        public VariationAttribute[] newArray(int size) {
            return new VariationAttribute[size];
        }
    };
}
