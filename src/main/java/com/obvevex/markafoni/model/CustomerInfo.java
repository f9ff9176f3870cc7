/*
 * Holds a customer's id, number and email and passes them between Android components in a Parcel.
 * The three strings are written and read in one fixed order, and only the number has a getter.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerInfo implements Parcelable {
    private String customer_id;
    private String customer_no;
    private String email;

    public String getCustomer_no() {
        return customer_no;
    }

    public CustomerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the parcel constructor, because Parcel values carry no names;
        // swapping two writes would swap those fields on read.
        dest.writeString(this.customer_id);
        dest.writeString(this.customer_no);
        dest.writeString(this.email);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; a null written is read
     * back as null.
     */
    protected CustomerInfo(Parcel in) {
        this.customer_id = in.readString();
        this.customer_no = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<CustomerInfo> CREATOR = new Parcelable.Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel source) {
            return new CustomerInfo(source);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            return new CustomerInfo[size];
        }
    };
}
