/*
 * Keeps an item's list price and sale price as two strings and parcels them in list-then-sale
 * order. The values are never parsed here, so any number handling is left to callers.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Prices per price book; values are kept as the server sends them, with a dot.
 */
public class Prices implements Parcelable {
    private String markafoni_list_prices;
    private String markafoni_sale_prices;

    public String getMarkafoni_list_prices() {
        return markafoni_list_prices;
    }

    public String getMarkafoni_sale_prices() {
        return markafoni_sale_prices;
    }

    public Prices() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // List price first, then sale price. The parcel constructor reads in this same order, and
        // reversing either side would show the sale price as the list price.
        dest.writeString(this.markafoni_list_prices);
        dest.writeString(this.markafoni_sale_prices);
    }

    protected Prices(Parcel in) {
        this.markafoni_list_prices = in.readString();
        this.markafoni_sale_prices = in.readString();
    }

    public static final Parcelable.Creator<Prices> CREATOR = new Parcelable.Creator<Prices>() {
        @Override
        public Prices createFromParcel(Parcel source) {
            return new Prices(source);
        }

        @Override
        public Prices[] newArray(int size) {
            return new Prices[size];
        }
    };
}
