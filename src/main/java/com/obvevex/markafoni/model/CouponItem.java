/*
 * Coupon record that can be passed as a Parcelable, holding a code, an item id, a status code and
 * a validity flag. writeToParcel and the Parcel constructor write and read these fields in the
 * same order.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponItem implements Parcelable {
    private String code;
    private String coupon_item_id;
    private String status_code;
    private boolean valid;

    public CouponItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.coupon_item_id);
        dest.writeString(this.status_code);
        // Validity is stored as a single byte, and any nonzero byte reads back as true.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
    }

    protected CouponItem(Parcel in) {
        this.code = in.readString();
        this.coupon_item_id = in.readString();
        this.status_code = in.readString();
        this.valid = in.readByte() != 0;
    }

    /**
     * Android finds this by name when it rebuilds coupons from a Parcel.
     */
    public static final Parcelable.Creator<CouponItem> CREATOR = new Parcelable.Creator<CouponItem>() {
        @Override
        public CouponItem createFromParcel(Parcel source) {
            return new CouponItem(source);
        }

        @Override
        public CouponItem[] newArray(int size) {
            return new CouponItem[size];
        }
    };
}
