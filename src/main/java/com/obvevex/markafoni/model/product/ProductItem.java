/*
 * Holds one product line item's prices, taxes, quantity, identifiers and nested lists, and lets it
 * travel between Android components inside a Parcel. writeToParcel writes the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in exactly that
 * sequence, so the two must always be edited together. Numbers and flags use wrapper types written
 * with writeValue, so an absent value stays null through the round trip instead of turning into
 * zero or false.
 */
package com.obvevex.markafoni.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvevex.markafoni.model.OptionItem;
import com.obvevex.markafoni.model.PriceAdjustment;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Represents an item of a shipment or a product quantity line item of basket.
 *
 */
public class ProductItem implements Parcelable{
    
    /**
     * Wrapper types rather than primitives, so a value missing from the source data stays null;
     * writeValue and readValue carry that null across the parcel unchanged.
     */
    private Double adjusted_tax;
    private Double base_price;
    private Boolean bonus_product_line_item;
    /**
     * Parcelled with writeList and readList, so each element is written together with its class
     * name and read back using the BundledProductItem class loader.
     */
    private List<BundledProductItem> bundled_product_items;
    private String inventory_id;
    private String item_text;
    /**
     * Parcelled as a typed list through PriceAdjustment.CREATOR, which writes no per-element class
     * name, so the writer and the reader must both use the typed form.
     */
    private List<PriceAdjustment> price_adjustments;
    private Double price;
    private Double price_after_item_discount;
    private Double price_after_order_discount;
    private String product_id;
    private String product_name;
    /**
     * Kept as a Double, so fractional quantities can be stored; nothing in this class rounds or
     * checks the value.
     */
    private Double quantity;
    private String shipment_id;
    private String shipping_item_id;
    private Double tax;
    private Double tax_basis;
    private String tax_class_id;
    private Double tax_rate;
    private String item_id;
    private String c_anycustomproperty;
    private List<OptionItem> option_items;
    private String c_details;

    public Double getAdjusted_tax() {
        return adjusted_tax;
    }

    public void setAdjusted_tax(Double adjusted_tax) {
        this.adjusted_tax = adjusted_tax;
    }

    public Double getBase_price() {
        return base_price;
    }

    public void setBase_price(Double base_price) {
        this.base_price = base_price;
    }

    public Boolean getBonus_product_line_item() {
        return bonus_product_line_item;
    }

    public void setBonus_product_line_item(Boolean bonus_product_line_item) {
        this.bonus_product_line_item = bonus_product_line_item;
    }

    public List<BundledProductItem> getBundled_product_items() {
        return bundled_product_items;
    }

    public void setBundled_product_items(List<BundledProductItem> bundled_product_items) {
        this.bundled_product_items = bundled_product_items;
    }

    public String getInventory_id() {
        return inventory_id;
    }

    public void setInventory_id(String inventory_id) {
        this.inventory_id = inventory_id;
    }

    public String getItem_text() {
        return item_text;
    }

    public void setItem_text(String item_text) {
        this.item_text = item_text;
    }

    public List<PriceAdjustment> getPrice_adjustments() {
        return price_adjustments;
    }

    public void setPrice_adjustments(List<PriceAdjustment> price_adjustments) {
        this.price_adjustments = price_adjustments;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPrice_after_item_discount() {
        return price_after_item_discount;
    }

    public void setPrice_after_item_discount(Double price_after_item_discount) {
        this.price_after_item_discount = price_after_item_discount;
    }

    public Double getPrice_after_order_discount() {
        return price_after_order_discount;
    }

    public void setPrice_after_order_discount(Double price_after_order_discount) {
        this.price_after_order_discount = price_after_order_discount;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getShipment_id() {
        return shipment_id;
    }

    public void setShipment_id(String shipment_id) {
        this.shipment_id = shipment_id;
    }

    public String getShipping_item_id() {
        return shipping_item_id;
    }

    public void setShipping_item_id(String shipping_item_id) {
        this.shipping_item_id = shipping_item_id;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Double getTax_basis() {
        return tax_basis;
    }

    public void setTax_basis(Double tax_basis) {
        this.tax_basis = tax_basis;
    }

    public String getTax_class_id() {
        return tax_class_id;
    }

    public void setTax_class_id(String tax_class_id) {
        this.tax_class_id = tax_class_id;
    }

    public Double getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(Double tax_rate) {
        this.tax_rate = tax_rate;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getC_anycustomproperty() {
        return c_anycustomproperty;
    }

    public void setC_anycustomproperty(String c_anycustomproperty) {
        this.c_anycustomproperty = c_anycustomproperty;
    }

    public List<OptionItem> getOption_items() {
        return option_items;
    }

    public void setOption_items(List<OptionItem> option_items) {
        this.option_items = option_items;
    }

    public String getC_details() {
        return c_details;
    }

    public void setC_details(String c_details) {
        this.c_details = c_details;
    }

    public String getC_statusUpdates() {
        return c_statusUpdates;
    }

    public void setC_statusUpdates(String c_statusUpdates) {
        this.c_statusUpdates = c_statusUpdates;
    }

    /**
     * Declared after its accessors but still written and read last in the parcel sequence.
     */
    private String c_statusUpdates;
    
    /**
     * Leaves every field null, including the three lists, until the setters fill them.
     */
    public ProductItem() {
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence defines the parcel layout. Inserting, removing or reordering a line here
     * without the same change in the Parcel constructor shifts every later field, so reads land on
     * the wrong type. Example: moving the tax write ahead of price makes the constructor store the
     * tax value in price.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.adjusted_tax);
        dest.writeValue(this.base_price);
        dest.writeValue(this.bonus_product_line_item);
        // A null list is written as a length of -1, and the reader then leaves its freshly created
        // ArrayList empty, so null comes back as an empty list.
        dest.writeList(this.bundled_product_items);
        dest.writeString(this.inventory_id);
        dest.writeString(this.item_text);
        // Unlike the two writeList fields, a null list here is read back as null by
        // createTypedArrayList.
        dest.writeTypedList(this.price_adjustments);
        dest.writeValue(this.price);
        dest.writeValue(this.price_after_item_discount);
        dest.writeValue(this.price_after_order_discount);
        dest.writeString(this.product_id);
        dest.writeString(this.product_name);
        dest.writeValue(this.quantity);
        dest.writeString(this.shipment_id);
        dest.writeString(this.shipping_item_id);
        dest.writeValue(this.tax);
        dest.writeValue(this.tax_basis);
        dest.writeString(this.tax_class_id);
        dest.writeValue(this.tax_rate);
        dest.writeString(this.item_id);
        dest.writeString(this.c_anycustomproperty);
        dest.writeList(this.option_items);
        dest.writeString(this.c_details);
        dest.writeString(this.c_statusUpdates);
    }

    /**
     * Reached through CREATOR. It consumes values strictly in writeToParcel's order, and each cast
     * assumes the value at that position has the expected type.
     */
    protected ProductItem(Parcel in) {
        // Double's class loader is enough for boxed primitives. The cast throws if the value at
        // this position is not a Double or null.
        this.adjusted_tax = (Double) in.readValue(Double.class.getClassLoader());
        this.base_price = (Double) in.readValue(Double.class.getClassLoader());
        this.bonus_product_line_item = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The list is created first because readList appends into an existing list rather than
        // returning a new one.
        this.bundled_product_items = new ArrayList<BundledProductItem>();
        in.readList(this.bundled_product_items, BundledProductItem.class.getClassLoader());
        this.inventory_id = in.readString();
        this.item_text = in.readString();
        this.price_adjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.price_after_item_discount = (Double) in.readValue(Double.class.getClassLoader());
        this.price_after_order_discount = (Double) in.readValue(Double.class.getClassLoader());
        this.product_id = in.readString();
        this.product_name = in.readString();
        this.quantity = (Double) in.readValue(Double.class.getClassLoader());
        this.shipment_id = in.readString();
        this.shipping_item_id = in.readString();
        this.tax = (Double) in.readValue(Double.class.getClassLoader());
        this.tax_basis = (Double) in.readValue(Double.class.getClassLoader());
        this.tax_class_id = in.readString();
        this.tax_rate = (Double) in.readValue(Double.class.getClassLoader());
        this.item_id = in.readString();
        this.c_anycustomproperty = in.readString();
        // Same pattern as bundled_product_items: a pre-created list is filled by readList using
        // OptionItem's loader.
        this.option_items = new ArrayList<OptionItem>();
        in.readList(this.option_items, OptionItem.class.getClassLoader());
        this.c_details = in.readString();
        this.c_statusUpdates = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild ProductItem objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ProductItem> CREATOR = new Parcelable.Creator<ProductItem>() {
        @Override
        public ProductItem createFromParcel(Parcel source) {
            return new ProductItem(source);
        }

        @Override
        public ProductItem[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new ProductItem[size];
        }
    };
}
