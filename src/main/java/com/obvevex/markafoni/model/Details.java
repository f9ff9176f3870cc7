/*
 * Carries one product line's display, stock, shipping, campaign, category and pricing fields as a
 * mutable bean, and lets Android pass it between components as a Parcelable. writeToParcel
 * flattens the fields in one fixed sequence, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in exactly that sequence. The two lists must therefore change together
 * whenever a field is added, removed or reordered. Booleans travel as single bytes, boxed Doubles
 * go through writeValue so a null survives, and the nested Category is written as its own
 * Parcelable. The getters and setters only read and store fields, with no checks or conversions.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Details implements Parcelable{

    /**
     * The setter stores the caller's list reference as it is, so later changes made through that
     * reference show up here too.
     */
    private List<String> c_dis_base_links;

    private String shipmentTrackerUrl;

    private String shipmentStatus;

    private String expectedShippingDate;

    private String expectedShippingDateObj;

    private String EAN;

    private String c_master_id;

    private String manufacturer_SKU;

    /**
     * A primitive int, so it reads 0 until a setter or the parcel fills it, never null.
     */
    private int maxInstallments;

    private String shortDescription;

    private String Size;

    private String brand;

    private String Color;

    private boolean bukoli;

    private boolean sameDayDelivery;

    private int maxOrderQuantity;

    private String gender;

    /**
     * Boxed, so it can be null; a caller that unboxes it into a double without checking gets a
     * NullPointerException when it is null.
     */
    private Double actualPrice;

    /**
     * Read by both isStock and getStock, which return this same field.
     */
    private boolean stock;

    private int stockLevel;

    private String ats;

    private int photoCount;

    private boolean fastShipping;

    private String c_campaign_id;

    private String c_campaign_name;

    private String c_campaign_end_date;

    private String c_campaign_start_date;

    private String c_primary_category_id;

    private String c_top_category_id;

    private String c_primary_category_name;

    private String c_top_category_name;

    private String c_url;

    /**
     * Boxed like actualPrice and sent through writeValue, so a null value comes back as null after
     * a parcel round trip.
     */
    private Double price_after_item_discount;

    /**
     * The last value written to and read from the parcel, so a new field placed after it must be
     * added at the end of both methods.
     */
    private Double product_sub_total;

    public Double getProduct_sub_total() {
        return product_sub_total;
    }

    public void setProduct_sub_total(Double product_sub_total) {
        this.product_sub_total = product_sub_total;
    }

    public Double getPrice_after_item_discount() {
        return price_after_item_discount;
    }

    public void setPrice_after_item_discount(Double price_after_item_discount) {
        this.price_after_item_discount = price_after_item_discount;
    }

    public String getEAN() {
        return EAN;
    }

    public void setEAN(String EAN) {
        this.EAN = EAN;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Returns the same field as getStock, so either accessor can be used.
     */
    public boolean isStock() {
        return stock;
    }

    /**
     * Returns the same field as getFastShipping.
     */
    public boolean isFastShipping() {
        return fastShipping;
    }

    public String getManufacturer_SKU() {
        return manufacturer_SKU;
    }

    public void setManufacturer_SKU(String manufacturer_SKU) {
        this.manufacturer_SKU = manufacturer_SKU;
    }

    /**
     * The accessor pair uses the name CMasterId while the field is c_master_id, so a search for
     * one will not find the other.
     */
    public String getCMasterId() {
        return c_master_id;
    }

    public void setCMasterId(String c_master_id) {
        this.c_master_id = c_master_id;
    }

    public String getC_campaign_id() {
        return c_campaign_id;
    }

    public void setC_campaign_id(String c_campaign_id) {
        this.c_campaign_id = c_campaign_id;
    }

    public String getC_campaign_name() {
        return c_campaign_name;
    }

    public void setC_campaign_name(String c_campaign_name) {
        this.c_campaign_name = c_campaign_name;
    }

    public String getC_campaign_end_date() {
        return c_campaign_end_date;
    }

    public void setC_campaign_end_date(String c_campaign_end_date) {
        this.c_campaign_end_date = c_campaign_end_date;
    }

    public String getC_campaign_start_date() {
        return c_campaign_start_date;
    }

    public void setC_campaign_start_date(String c_campaign_start_date) {
        this.c_campaign_start_date = c_campaign_start_date;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(Double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public boolean getStock() {
        return stock;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    public int getStockLevel() {
        return stockLevel;
    }

    public void setStockLevel(int stockLevel) {
        this.stockLevel = stockLevel;
    }

    public String getAts() {
        return ats;
    }

    public void setAts(String ats) {
        this.ats = ats;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public boolean getFastShipping() {
        return fastShipping;
    }

    public void setFastShipping(boolean fastShipping) {
        this.fastShipping = fastShipping;
    }

    public String getC_primary_category_id() {
        return c_primary_category_id;
    }

    public void setC_primary_category_id(String c_primary_category_id) {
        this.c_primary_category_id = c_primary_category_id;
    }

    public String getC_top_category_id() {
        return c_top_category_id;
    }

    public void setC_top_category_id(String c_top_category_id) {
        this.c_top_category_id = c_top_category_id;
    }

    public String getC_primary_category_name() {
        return c_primary_category_name;
    }

    public void setC_primary_category_name(String c_primary_category_name) {
        this.c_primary_category_name = c_primary_category_name;
    }

    public String getC_top_category_name() {
        return c_top_category_name;
    }

    public void setC_top_category_name(String c_top_category_name) {
        this.c_top_category_name = c_top_category_name;
    }

    public String getC_url() {
        return c_url;
    }

    public void setC_url(String c_url) {
        this.c_url = c_url;
    }

    /**
     * Leaves every reference field null and every primitive at 0 or false, for building an
     * instance through the setters.
     */
    public Details() {
    }

    /**
     * Android finds this static field by name to rebuild Details objects; createFromParcel hands
     * the parcel to the protected constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<Details> CREATOR = new Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel source) {
            return new Details(source);
        }

        @Override
        public Details[] newArray(int size) {
            return new Details[size];
        }
    };

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * Sent with writeParcelable, so Category must itself implement Parcelable and is rebuilt
     * through its own CREATOR.
     */
    private Category category;

    private String image;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getSize() {
        return Size;
    }

    /**
     * Assigns the capitalised field Size; the parameter name differs only in case, so no this
     * prefix is needed.
     */
    public void setSize(String size) {
        Size = size;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getBukoli() {
        return bukoli;
    }

    public void setBukoli(boolean bukoli) {
        this.bukoli = bukoli;
    }

    public boolean getSameDayDelivery() {
        return sameDayDelivery;
    }

    public void setSameDayDelivery(boolean sameDayDelivery) {
        this.sameDayDelivery = sameDayDelivery;
    }

    public int getMaxInstallments() {
        return maxInstallments;
    }

    public void setMaxInstallments(int maxInstallments) {
        this.maxInstallments = maxInstallments;
    }

    public int getMaxOrderQuantity() {
        return maxOrderQuantity;
    }

    public void setMaxOrderQuantity(int maxOrderQuantity) {
        this.maxOrderQuantity = maxOrderQuantity;
    }

    public String getExpectedShippingDate() {
        return expectedShippingDate;
    }

    public void setExpectedShippingDate(String expectedShippingDate) {
        this.expectedShippingDate = expectedShippingDate;
    }

    public String getExpectedShippingDateObj() {
        return expectedShippingDateObj;
    }

    public void setExpectedShippingDateObj(String expectedShippingDateObj) {
        this.expectedShippingDateObj = expectedShippingDateObj;
    }

    public String getShipmentStatus() {
        return shipmentStatus;
    }

    public void setShipmentStatus(String shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    public String getShipmentTrackerUrl() {
        return shipmentTrackerUrl;
    }

    public void setShipmentTrackerUrl(String shipmentTrackerUrl) {
        this.shipmentTrackerUrl = shipmentTrackerUrl;
    }

    public List<String> getC_dis_base_links() {
        return c_dis_base_links;
    }

    public void setC_dis_base_links(List<String> c_dis_base_links) {
        this.c_dis_base_links = c_dis_base_links;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the flattened form holds no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.category, flags);
        dest.writeString(this.Size);
        dest.writeString(this.Color);
        dest.writeString(this.image);
        // true becomes byte 1 and false byte 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.bukoli ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sameDayDelivery ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxInstallments);
        dest.writeInt(this.maxOrderQuantity);
        dest.writeString(this.expectedShippingDate);
        dest.writeString(this.shipmentStatus);
        dest.writeString(this.shipmentTrackerUrl);
        // writeStringList writes an element count followed by each string, which
        // createStringArrayList reads back into a new ArrayList.
        dest.writeStringList(this.c_dis_base_links);
        dest.writeString(this.shortDescription);
        dest.writeInt(this.stockLevel);
        dest.writeString(this.brand);
        dest.writeString(this.manufacturer_SKU);
        dest.writeString(this.gender);
        // writeValue tags the value with its type, so a null Double can be written and read back
        // as null, which writeDouble cannot do.
        dest.writeValue(this.actualPrice);
        dest.writeByte(this.stock ? (byte) 1 : (byte) 0);
        dest.writeString(this.ats);
        dest.writeInt(this.photoCount);
        dest.writeByte(this.fastShipping ? (byte) 1 : (byte) 0);
        dest.writeString(this.c_master_id);
        dest.writeString(this.c_campaign_id);
        dest.writeString(this.c_campaign_name);
        dest.writeString(this.c_campaign_end_date);
        dest.writeString(this.c_campaign_start_date);
        dest.writeString(this.c_primary_category_id);
        dest.writeString(this.c_primary_category_name);
        dest.writeString(this.c_top_category_id);
        dest.writeString(this.c_top_category_name);
        dest.writeString(this.c_url);
        dest.writeString(this.EAN);
        dest.writeValue(this.price_after_item_discount);
        dest.writeValue(this.product_sub_total);
    }

    protected Details(Parcel in) {
        // Category's class loader lets readParcelable find and build the right class; a category
        // written as null comes back as null.
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.Size = in.readString();
        this.Color = in.readString();
        this.image = in.readString();
        this.bukoli = in.readByte() != 0;
        this.sameDayDelivery = in.readByte() != 0;
        this.maxInstallments = in.readInt();
        this.maxOrderQuantity = in.readInt();
        this.expectedShippingDate = in.readString();
        this.shipmentStatus = in.readString();
        this.shipmentTrackerUrl = in.readString();
        // createStringArrayList builds a fresh list, so the new object does not share the sender's
        // list.
        this.c_dis_base_links = in.createStringArrayList();
        this.shortDescription = in.readString();
        this.stockLevel = in.readInt();
        this.brand = in.readString();
        this.manufacturer_SKU = in.readString();
        this.gender = in.readString();
        // The cast matches the Double written into this slot by writeToParcel; reading any slot
        // out of order would shift every later field and could fail here with a
        // ClassCastException.
        this.actualPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.stock = in.readByte() != 0;
        this.ats = in.readString();
        this.photoCount = in.readInt();
        this.fastShipping = in.readByte() != 0;
        this.c_master_id = in.readString();
        this.c_campaign_id = in.readString();
        this.c_campaign_name = in.readString();
        this.c_campaign_end_date = in.readString();
        this.c_campaign_start_date = in.readString();
        this.c_primary_category_id = in.readString();
        this.c_primary_category_name = in.readString();
        this.c_top_category_id = in.readString();
        this.c_top_category_name = in.readString();
        this.c_url = in.readString();
        this.EAN = in.readString();
        // Read in the same position as its writeValue call, the second-to-last slot.
        this.price_after_item_discount = (Double) in.readValue(Double.class.getClassLoader());
        this.product_sub_total = (Double) in.readValue(Double.class.getClassLoader());
    }
}
