/*
 * Wraps one link string so it can travel in a Parcel. The value has no accessor and moves only
 * between writeToParcel and the parcel constructor.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleLink implements Parcelable {
    private String link;

    public SimpleLink() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null link is written and comes back as null.
        dest.writeString(this.link);
    }

    protected SimpleLink(Parcel in) {
        this.link = in.readString();
    }

    public static final Parcelable.Creator<SimpleLink> CREATOR = new Parcelable.Creator<SimpleLink>() {
        @Override
        public SimpleLink createFromParcel(Parcel source) {
            return new SimpleLink(source);
        }

        @Override
        public SimpleLink[] newArray(int size) {
            return new SimpleLink[size];
        }
    };
}
