/*
 * Carries a flash notice's type, message and path between components through a Parcel; only the
 * type can be read from outside.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Flash implements Parcelable {
    private String type;
    private String message;
    private String path;

    public String getType() {
        return type;
    }

    public Flash() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type, message, path must mirror the reads in the parcel constructor, because
        // Parcel matches values by position only.
        dest.writeString(this.type);
        dest.writeString(this.message);
        dest.writeString(this.path);
    }

    protected Flash(Parcel in) {
        this.type = in.readString();
        this.message = in.readString();
        this.path = in.readString();
    }

    public static final Parcelable.Creator<Flash> CREATOR = new Parcelable.Creator<Flash>() {
        @Override
        public Flash createFromParcel(Parcel source) {
            return new Flash(source);
        }

        @Override
        public Flash[] newArray(int size) {
            return new Flash[size];
        }
    };
}
