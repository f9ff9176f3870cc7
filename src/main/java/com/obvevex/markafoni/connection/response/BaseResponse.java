package com.obvevex.markafoni.connection.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields every shop API document carries: the API version and the document type. Subclasses write
 * these first in writeToParcel and read them first in their Parcel constructor.
 */
public class BaseResponse implements Parcelable {
    private String _v;
    private String _type;

    public BaseResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._v);
        dest.writeString(this._type);
    }

    protected BaseResponse(Parcel in) {
        this._v = in.readString();
        this._type = in.readString();
    }
}
