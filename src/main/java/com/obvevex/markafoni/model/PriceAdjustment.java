/*
 * A mutable bean for one price adjustment: the applied discount object, coupon and gift code
 * strings, creator and creation date, a price, custom and manual flags, and identifier, link and
 * reason strings. Getters and setters only copy values. Parcelable lets the object move between
 * Android components. writeToParcel and the Parcel constructor must agree on field order, and that
 * order differs from the order the fields are declared in.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PriceAdjustment implements Parcelable {
    /**
     * Android finds this field by name when unparceling. createFromParcel delegates to the
     * protected constructor, and newArray returns an array with every slot null.
     */
    public static final Parcelable.Creator<PriceAdjustment> CREATOR = new Parcelable.Creator<PriceAdjustment>() {
        @Override
        public PriceAdjustment createFromParcel(Parcel source) {
            return new PriceAdjustment(source);
        }

        @Override
        public PriceAdjustment[] newArray(int size) {
            return new PriceAdjustment[size];
        }
    };
    private String item_text;
    private Discount applied_discount;
    private String coupon_code;
    private String created_by;
    private String creation_date;
    private boolean custom;
    /**
     * Gson reads and writes this field under the JSON key promotion_id rather than its Java name,
     * so the getter and setter called coupon_text carry that key's value.
     */
    @SerializedName("promotion_id")
    private String coupon_text;

    public String getItem_text() {
        return item_text;
    }

    public void setItem_text(String item_text) {
        this.item_text = item_text;
    }

    public Discount getApplied_discount() {
        return applied_discount;
    }

    public void setApplied_discount(Discount applied_discount) {
        this.applied_discount = applied_discount;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getC_couponCode() {
        return c_couponCode;
    }

    public void setC_couponCode(String c_couponCode) {
        this.c_couponCode = c_couponCode;
    }

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPrice_adjustment_id() {
        return price_adjustment_id;
    }

    public void setPrice_adjustment_id(String price_adjustment_id) {
        this.price_adjustment_id = price_adjustment_id;
    }

    public String getCoupon_text() {
        return coupon_text;
    }

    public void setCoupon_text(String coupon_text) {
        this.coupon_text = coupon_text;
    }

    public String getPromotion_link() {
        return promotion_link;
    }

    public void setPromotion_link(String promotion_link) {
        this.promotion_link = promotion_link;
    }

    public String getReason_code() {
        return reason_code;
    }

    public void setReason_code(String reason_code) {
        this.reason_code = reason_code;
    }

    private String c_couponCode;
    private boolean manual;
    private double price;
    private String price_adjustment_id;
    private String promotion_link;
    private String reason_code;



    public String getC_giftCode() {
        return c_giftCode;
    }

    public void setC_giftCode(String c_giftCode) {
        this.c_giftCode = c_giftCode;
    }

    public String getC_giftCodeDetail() {
        return c_giftCodeDetail;
    }

    public void setC_giftCodeDetail(String c_giftCodeDetail) {
        this.c_giftCodeDetail = c_giftCodeDetail;
    }

    private String c_giftCode;
    private String c_giftCodeDetail;

    /**
     * Leaves strings and the discount null, price at 0.0 and both flags false until setters or
     * JSON mapping fill them.
     */
    public PriceAdjustment() {
    }


    /**
     * 0 means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fifteen values go out in a fixed order that is not the declaration order; for
        // example, item_text is seventh, after c_couponCode. The Parcel constructor reads them in
        // the same order, so the two lists must change together.
        dest.writeParcelable(this.applied_discount, 0);
        dest.writeString(this.coupon_code);
        dest.writeString(this.created_by);
        dest.writeString(this.creation_date);
        // Booleans are stored as one byte, 1 or 0, and read back by testing for != 0.
        dest.writeByte(this.custom ? (byte) 1 : (byte) 0);
        dest.writeString(this.c_couponCode);
        dest.writeString(this.item_text);
        // This uses the same 1 or 0 encoding as custom, only with the cast applied to the whole
        // conditional.
        dest.writeByte((byte) (this.manual ? 1 : 0));
        dest.writeDouble(this.price);
        dest.writeString(this.price_adjustment_id);
        dest.writeString(this.coupon_text);
        dest.writeString(this.promotion_link);
        dest.writeString(this.reason_code);
        dest.writeString(this.c_giftCode);
        dest.writeString(this.c_giftCodeDetail);
    }

    /**
     * Restores the fields positionally from a parcel written by writeToParcel. Reading in any
     * other order would shift every later value.
     */
    protected PriceAdjustment(Parcel in) {
        // A null discount written by writeParcelable comes back as null. The Discount class loader
        // lets its CREATOR be found.
        this.applied_discount = in.readParcelable(Discount.class.getClassLoader());
        this.coupon_code = in.readString();
        this.created_by = in.readString();
        this.creation_date = in.readString();
        this.custom = in.readByte() != 0;
        this.c_couponCode = in.readString();
        this.item_text = in.readString();
        this.manual = in.readByte() != 0;
        this.price = in.readDouble();
        this.price_adjustment_id = in.readString();
        this.coupon_text = in.readString();
        this.promotion_link = in.readString();
        this.reason_code = in.readString();
        this.c_giftCode = in.readString();
        this.c_giftCodeDetail = in.readString();
    }
}
