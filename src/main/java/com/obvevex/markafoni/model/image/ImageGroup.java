/*
 * Groups a list of Image objects under a view type and parcels both. Each image is written through
 * its own writeToParcel and rebuilt through Image.CREATOR.
 */
package com.obvevex.markafoni.model.image;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImageGroup implements Parcelable {
    private List<Image> images;
    private String view_type;

    public ImageGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list size and then each Image. createTypedArrayList reads that
        // size and calls Image.CREATOR once per entry. A null list is written as size -1 and comes
        // back as null.
        dest.writeTypedList(this.images);
        dest.writeString(this.view_type);
    }

    protected ImageGroup(Parcel in) {
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.view_type = in.readString();
    }

    public static final Parcelable.Creator<ImageGroup> CREATOR = new Parcelable.Creator<ImageGroup>() {
        @Override
        public ImageGroup createFromParcel(Parcel source) {
            return new ImageGroup(source);
        }

        @Override
        public ImageGroup[] newArray(int size) {
            return new ImageGroup[size];
        }
    };
}
