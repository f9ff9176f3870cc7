/*
 * Holds one variant of a product, with its color, size, stock level and variation values, and
 * rebuilds it from a Parcel field by field in the order writeToParcel wrote them; size is the only
 * field that can change after creation.
 */
package com.obvevex.markafoni.model.variant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a product's c_variants.
 */
public class Variant implements Parcelable {
    private String product_id;
    private boolean orderable;
    private String color;
    private String colorHex;
    private String size;
    private int stockLevel;
    private VariantItem variation_values;

    public String getProduct_id() {
        return product_id;
    }

    public boolean isOrderable() {
        return orderable;
    }

    public String getColor() {
        return color;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getStockLevel() {
        return stockLevel;
    }

    public VariantItem getVariation_values() {
        return variation_values;
    }

    public Variant() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: the Parcel constructor reads the same seven values in
        // the same sequence, so a new field must go in at the same place in both.
        dest.writeString(this.product_id);
        dest.writeByte(this.orderable ? (byte) 1 : (byte) 0);
        dest.writeString(this.color);
        dest.writeString(this.colorHex);
        dest.writeString(this.size);
        dest.writeInt(this.stockLevel);
        // Writes the nested VariantItem's class name before its fields; a null value is written as
        // null and read back as null.
        dest.writeParcelable(this.variation_values, flags);
    }

    protected Variant(Parcel in) {
        this.product_id = in.readString();
        this.orderable = in.readByte() != 0;
        this.color = in.readString();
        this.colorHex = in.readString();
        this.size = in.readString();
        this.stockLevel = in.readInt();
        // The class loader lets the Parcel find VariantItem from the class name written above.
        this.variation_values = in.readParcelable(VariantItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<Variant> CREATOR = new Parcelable.Creator<Variant>() {
        @Override
        public Variant createFromParcel(Parcel source) {
            return new Variant(source);
        }

        @Override
        public Variant[] newArray(int size) {
            return new Variant[size];
        }
    };
}
