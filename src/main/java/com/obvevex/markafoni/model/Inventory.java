/*
 * Holds stock availability for one item, meaning counts, order flags, an id and an in-stock date,
 * and moves it between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor handle the seven fields in the same order, so a change to one must be made in the
 * other as well. The two boxed Doubles go through writeValue and readValue, so a null value
 * survives the trip.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Inventory implements Parcelable {
    /**
     * Boxed, so null until set; a caller must check for null before unboxing.
     */
    private Double ats;

    private boolean backorderable;

    private String id;

    private String in_stock_date;

    private boolean orderable;

    private boolean preorderable;

    private Double stock_level;

    public Double getAts() {
        return ats;
    }

    public void setAts(Double ats) {
        this.ats = ats;
    }

    public boolean isBackorderable() {
        return backorderable;
    }

    public void setBackorderable(boolean backorderable) {
        this.backorderable = backorderable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIn_stock_date() {
        return in_stock_date;
    }

    public void setIn_stock_date(String in_stock_date) {
        this.in_stock_date = in_stock_date;
    }

    public boolean isOrderable() {
        return orderable;
    }

    public void setOrderable(boolean orderable) {
        this.orderable = orderable;
    }

    public boolean isPreorderable() {
        return preorderable;
    }

    public void setPreorderable(boolean preorderable) {
        this.preorderable = preorderable;
    }

    public Double getStock_level() {
        return stock_level;
    }

    public void setStock_level(Double stock_level) {
        this.stock_level = stock_level;
    }

    /**
     * An int argument such as 12 picks this overload and is stored as 12.0; a Double argument
     * picks the other overload and may be null.
     */
    public void setStock_level(int stock_level) {
        this.stock_level = (double) stock_level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.ats);
        // true is written as byte 1 and false as 0; the constructor reads any non-zero byte as
        // true.
        dest.writeByte(this.backorderable ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.in_stock_date);
        dest.writeByte(this.orderable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.preorderable ? (byte) 1 : (byte) 0);
        dest.writeValue(this.stock_level);
    }

    /**
     * Leaves the boxed fields and id null and every flag false, for filling through the setters.
     */
    public Inventory() {
    }

    protected Inventory(Parcel in) {
        // The cast matches the Double written first by writeToParcel; the read order must stay
        // identical to the write order.
        this.ats = (Double) in.readValue(Double.class.getClassLoader());
        this.backorderable = in.readByte() != 0;
        this.id = in.readString();
        this.in_stock_date = in.readString();
        this.orderable = in.readByte() != 0;
        this.preorderable = in.readByte() != 0;
        this.stock_level = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks up this static field to rebuild Inventory objects; createFromParcel delegates
     * to the protected constructor and newArray returns an array of nulls.
     */
    public static final Creator<Inventory> CREATOR = new Creator<Inventory>() {
        @Override
        public Inventory createFromParcel(Parcel source) {
            return new Inventory(source);
        }

        @Override
        public Inventory[] newArray(int size) {
            return new Inventory[size];
        }
    };
}
