/*
 * Parcelable image entry whose alt text, link and title are written and read as three strings in
 * that order.
 */
package com.obvevex.markafoni.model.image;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
    private String alt;
    private String link;
    private String title;

    public Image() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order alt, link, title must match the parcel constructor exactly, because Parcel
        // matches values by position, not by name.
        dest.writeString(this.alt);
        dest.writeString(this.link);
        dest.writeString(this.title);
    }

    protected Image(Parcel in) {
        this.alt = in.readString();
        this.link = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
