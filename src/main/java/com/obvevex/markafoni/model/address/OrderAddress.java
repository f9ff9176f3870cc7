package com.obvevex.markafoni.model.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address held by a basket; it carries the same fields as a customer address.
 */
public class OrderAddress extends Address {
    public OrderAddress() {
    }

    protected OrderAddress(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<OrderAddress> CREATOR = new Parcelable.Creator<OrderAddress>() {
        @Override
        public OrderAddress createFromParcel(Parcel source) {
            return new OrderAddress(source);
        }

        @Override
        public OrderAddress[] newArray(int size) {
            return new OrderAddress[size];
        }
    };
}
