/*
 * Holds one shipped item's price and tax figures, its text and ids, and its list of price
 * adjustments, and lets the object be sent through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR
 * exposes that constructor to the framework. The getters and setters only store and return values:
 * no field is worked out from another here, so price, tax and the other amounts stay as the caller
 * set them.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShippingItem implements Parcelable{
    private double adjusted_tax;
    private double base_price;
    private String item_text;
    private double price;
    private double price_after_item_discount;
    private String shipment_id;
    private double tax;
    private double tax_basis;
    private String tax_class_id;
    private double tax_rate;
    private String item_id;
    /**
     * Sent with writeTypedList and rebuilt with createTypedArrayList using
     * PriceAdjustment.CREATOR. A null list is written as a length of -1 and comes back as null,
     * not as an empty list.
     */
    private List<PriceAdjustment> price_adjustments;

    public double getAdjusted_tax() {
        return adjusted_tax;
    }

    public void setAdjusted_tax(double adjusted_tax) {
        this.adjusted_tax = adjusted_tax;
    }

    public double getBase_price() {
        return base_price;
    }

    public void setBase_price(double base_price) {
        this.base_price = base_price;
    }

    public String getItem_text() {
        return item_text;
    }

    public void setItem_text(String item_text) {
        this.item_text = item_text;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice_after_item_discount() {
        return price_after_item_discount;
    }

    public void setPrice_after_item_discount(double price_after_item_discount) {
        this.price_after_item_discount = price_after_item_discount;
    }

    public String getShipment_id() {
        return shipment_id;
    }

    public void setShipment_id(String shipment_id) {
        this.shipment_id = shipment_id;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getTax_basis() {
        return tax_basis;
    }

    public void setTax_basis(double tax_basis) {
        this.tax_basis = tax_basis;
    }

    public String getTax_class_id() {
        return tax_class_id;
    }

    public void setTax_class_id(String tax_class_id) {
        this.tax_class_id = tax_class_id;
    }

    public double getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(double tax_rate) {
        this.tax_rate = tax_rate;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this item.
     */
    public List<PriceAdjustment> getPrice_adjustments() {
        return price_adjustments;
    }

    public void setPrice_adjustments(List<PriceAdjustment> price_adjustments) {
        this.price_adjustments = price_adjustments;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names, so these writes must stay in step with the reads in the
        // Parcel constructor. Swapping two doubles would quietly swap their values, and changing a
        // type would misread every later field.
        dest.writeDouble(this.adjusted_tax);
        dest.writeDouble(this.base_price);
        dest.writeString(this.item_text);
        dest.writeDouble(this.price);
        dest.writeDouble(this.price_after_item_discount);
        dest.writeString(this.shipment_id);
        dest.writeDouble(this.tax);
        dest.writeDouble(this.tax_basis);
        dest.writeString(this.tax_class_id);
        dest.writeDouble(this.tax_rate);
        dest.writeString(this.item_id);
        dest.writeTypedList(this.price_adjustments);
    }

    /**
     * Leaves every double at 0.0 and every reference at null until the setters are called.
     */
    public ShippingItem() {
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them. Any field added to one
     * method must be added at the same position in the other.
     */
    protected ShippingItem(Parcel in) {
        this.adjusted_tax = in.readDouble();
        this.base_price = in.readDouble();
        this.item_text = in.readString();
        this.price = in.readDouble();
        this.price_after_item_discount = in.readDouble();
        this.shipment_id = in.readString();
        this.tax = in.readDouble();
        this.tax_basis = in.readDouble();
        this.tax_class_id = in.readString();
        this.tax_rate = in.readDouble();
        this.item_id = in.readString();
        this.price_adjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
    }

    /**
     * Android finds this static field by its name to rebuild instances. newArray returns an array
     * of the given size filled with nulls.
     */
    public static final Parcelable.Creator<ShippingItem> CREATOR = new Parcelable.Creator<ShippingItem>() {
        @Override
        public ShippingItem createFromParcel(Parcel source) {
            return new ShippingItem(source);
        }

        @Override
        public ShippingItem[] newArray(int size) {
            return new ShippingItem[size];
        }
    };
}
