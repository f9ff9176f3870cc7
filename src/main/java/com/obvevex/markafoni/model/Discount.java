/*
 * Wraps a single discount type string so it can travel in a Parcel. writeToParcel and the parcel
 * constructor move only that one string, and nothing here reads or sets it.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Discount implements Parcelable {
    private String type;

    public Discount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as a null string and comes back as null.
        dest.writeString(this.type);
    }

    protected Discount(Parcel in) {
        this.type = in.readString();
    }

    public static final Parcelable.Creator<Discount> CREATOR = new Parcelable.Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel source) {
            return new Discount(source);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };
}
