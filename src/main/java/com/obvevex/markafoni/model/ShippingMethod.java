/*
 * Parcelable description of a shipping method. Callers can set its id but not read it, and can
 * read its name and description but not set them here.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingMethod implements Parcelable {
    private String id;
    private String name;
    private String description;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ShippingMethod() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as id, name, description, and the parcel constructor reads the same
        // sequence. A new field must be added at the same position in both places, or later values
        // would land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
    }

    protected ShippingMethod(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<ShippingMethod> CREATOR = new Parcelable.Creator<ShippingMethod>() {
        @Override
        public ShippingMethod createFromParcel(Parcel source) {
            return new ShippingMethod(source);
        }

        @Override
        public ShippingMethod[] newArray(int size) {
            return new ShippingMethod[size];
        }
    };
}
