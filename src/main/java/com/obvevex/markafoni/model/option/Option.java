/*
 * Parcelable pair of an id and a name with no accessors; both strings travel through the parcel in
 * id-then-name order.
 */
package com.obvevex.markafoni.model.option;

import android.os.Parcel;
import android.os.Parcelable;

public class Option implements Parcelable {
    private String id;
    private String name;

    public Option() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads id before name, so swapping these writes would exchange the
        // two values on read.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected Option(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
