/*
 * Parcelable record of a master id and whether it is orderable. Only the id can be read from
 * outside; the flag travels only in the parcel.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Master implements Parcelable {
    private String master_id;
    private boolean orderable;

    public String getMaster_id() {
        return master_id;
    }

    public Master() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.master_id);
        // The flag is stored as one byte: true becomes 1 and false becomes 0. The parcel
        // constructor treats any non-zero byte as true, so 1 comes back as true.
        dest.writeByte(this.orderable ? (byte) 1 : (byte) 0);
    }

    protected Master(Parcel in) {
        this.master_id = in.readString();
        this.orderable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Master> CREATOR = new Parcelable.Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel source) {
            return new Master(source);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };
}
