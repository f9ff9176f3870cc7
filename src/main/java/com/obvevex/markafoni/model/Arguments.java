/*
 * Parcelable holder of six string fields with plain getters and setters, written to and read from
 * a Parcel in one fixed order.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Arguments implements Parcelable {

    private String basketIds;
    private String path;
    private String statusCode;
    private String statusMessage;
    private String document;
    private String property;

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getBasketIds() {
        return basketIds;
    }

    public void setBasketIds(String basketIds) {
        this.basketIds = basketIds;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Exposes the same static CREATOR through a getter.
     */
    public static Creator<Arguments> getCREATOR() {
        return CREATOR;
    }

    /**
     * Leaves all six fields null until set.
     */
    public Arguments() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor. Adding a field
     * means appending it at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.basketIds);
        dest.writeString(this.path);
        dest.writeString(this.statusCode);
        dest.writeString(this.statusMessage);
        dest.writeString(this.document);
        dest.writeString(this.property);
    }

    /**
     * Reads the six strings back in the order writeToParcel wrote them. Null fields come back as
     * null, since writeString and readString carry nulls.
     */
    protected Arguments(Parcel in) {
        this.basketIds = in.readString();
        this.path = in.readString();
        this.statusCode = in.readString();
        this.statusMessage = in.readString();
        this.document = in.readString();
        this.property = in.readString();
    }

    /**
     * Lets Android rebuild Arguments from a parcel and allocate arrays of them.
     */
    public static final Creator<Arguments> CREATOR = new Creator<Arguments>() {
        @Override
        public Arguments createFromParcel(Parcel source) {
            return new Arguments(source);
        }

        @Override
        public Arguments[] newArray(int size) {
            return new Arguments[size];
        }
    };
}
