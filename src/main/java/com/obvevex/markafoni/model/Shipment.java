/*
 * A mutable bean of one shipment's figures: tax, product and shipping totals as primitive doubles,
 * a gift flag and message, identifiers, and a nested shipping address and shipping method.
 * Accessors only copy values. Parcelable carries the object between Android components, with
 * writeToParcel and the Parcel constructor both walking the seventeen fields in declaration order.
 * A nested enum lists two shipping states.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvevex.markafoni.model.address.Address;

public class Shipment implements Parcelable {
    /**
     * Android looks this field up by name to rebuild a Shipment. createFromParcel uses the
     * protected constructor, and newArray only allocates an array with every slot null.
     */
    public static final Parcelable.Creator<Shipment> CREATOR = new Parcelable.Creator<Shipment>() {
        @Override
        public Shipment createFromParcel(Parcel source) {
            return new Shipment(source);
        }

        @Override
        public Shipment[] newArray(int size) {
            return new Shipment[size];
        }
    };
    /**
     * All money and tax figures are primitive doubles, so an unset or absent value reads as 0.0
     * and cannot be told apart from a real zero.
     */
    private double adjusted_merchandize_total_tax;
    private double adjusted_shipping_total_tax;
    private double merchandize_total_tax;
    private double product_sub_total;
    private double product_total;
    private double shipment_total;
    private boolean gift;
    private String gift_message;
    private String id;
    private String shipment_no;
    /**
     * These two nested objects may be null; writeParcelable records that and readParcelable
     * returns null for them.
     */
    private Address shipping_address;
    private ShippingMethod shipping_method;
    private String shipment_id;
    private String c_somestring;
    private double shipping_total;
    private double shipping_total_tax;
    private double tax_total;

    public double getAdjusted_merchandize_total_tax() {
        return adjusted_merchandize_total_tax;
    }

    public void setAdjusted_merchandize_total_tax(double adjusted_merchandize_total_tax) {
        this.adjusted_merchandize_total_tax = adjusted_merchandize_total_tax;
    }

    public double getAdjusted_shipping_total_tax() {
        return adjusted_shipping_total_tax;
    }

    public void setAdjusted_shipping_total_tax(double adjusted_shipping_total_tax) {
        this.adjusted_shipping_total_tax = adjusted_shipping_total_tax;
    }

    public double getMerchandize_total_tax() {
        return merchandize_total_tax;
    }

    public void setMerchandize_total_tax(double merchandize_total_tax) {
        this.merchandize_total_tax = merchandize_total_tax;
    }

    public double getProduct_sub_total() {
        return product_sub_total;
    }

    public void setProduct_sub_total(double product_sub_total) {
        this.product_sub_total = product_sub_total;
    }

    public double getProduct_total() {
        return product_total;
    }

    public void setProduct_total(double product_total) {
        this.product_total = product_total;
    }

    public double getShipment_total() {
        return shipment_total;
    }

    public void setShipment_total(double shipment_total) {
        this.shipment_total = shipment_total;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public String getGift_message() {
        return gift_message;
    }

    public void setGift_message(String gift_message) {
        this.gift_message = gift_message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShipment_no() {
        return shipment_no;
    }

    public void setShipment_no(String shipment_no) {
        this.shipment_no = shipment_no;
    }


    public Address getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(Address shipping_address) {
        this.shipping_address = shipping_address;
    }

    public ShippingMethod getShipping_method() {
        return shipping_method;
    }

    public void setShipping_method(ShippingMethod shipping_method) {
        this.shipping_method = shipping_method;
    }

    public String getShipment_id() {
        return shipment_id;
    }

    public void setShipment_id(String shipment_id) {
        this.shipment_id = shipment_id;
    }

    public String getC_somestring() {
        return c_somestring;
    }

    public void setC_somestring(String c_somestring) {
        this.c_somestring = c_somestring;
    }

    public double getShipping_total() {
        return shipping_total;
    }

    public void setShipping_total(double shipping_total) {
        this.shipping_total = shipping_total;
    }

    public double getShipping_total_tax() {
        return shipping_total_tax;
    }

    public void setShipping_total_tax(double shipping_total_tax) {
        this.shipping_total_tax = shipping_total_tax;
    }

    public double getTax_total() {
        return tax_total;
    }

    public void setTax_total(double tax_total) {
        this.tax_total = tax_total;
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these seventeen values back by position in this exact sequence. A
        // field added, removed or moved here must be mirrored there, or every value after it is
        // decoded as the wrong field and kind.
        dest.writeDouble(this.adjusted_merchandize_total_tax);
        dest.writeDouble(this.adjusted_shipping_total_tax);
        dest.writeDouble(this.merchandize_total_tax);
        dest.writeDouble(this.product_sub_total);
        dest.writeDouble(this.product_total);
        dest.writeDouble(this.shipment_total);
        // The gift flag is written as one byte, 1 or 0, and restored by testing for != 0.
        dest.writeByte(this.gift ? (byte) 1 : (byte) 0);
        dest.writeString(this.gift_message);
        dest.writeString(this.id);
        dest.writeString(this.shipment_no);
        // The caller's flags are passed on to the nested objects' writeToParcel rather than 0, so
        // they see the same write context as this shipment.
        dest.writeParcelable(this.shipping_address, flags);
        dest.writeParcelable(this.shipping_method, flags);
        dest.writeString(this.shipment_id);
        dest.writeString(this.c_somestring);
        dest.writeDouble(this.shipping_total);
        dest.writeDouble(this.shipping_total_tax);
        dest.writeDouble(this.tax_total);
    }

    /**
     * Leaves the totals at 0.0, gift false and every reference null.
     */
    public Shipment() {
    }

    /**
     * Reads the values in the order writeToParcel wrote them.
     */
    protected Shipment(Parcel in) {
        this.adjusted_merchandize_total_tax = in.readDouble();
        this.adjusted_shipping_total_tax = in.readDouble();
        this.merchandize_total_tax = in.readDouble();
        this.product_sub_total = in.readDouble();
        this.product_total = in.readDouble();
        this.shipment_total = in.readDouble();
        this.gift = in.readByte() != 0;
        this.gift_message = in.readString();
        this.id = in.readString();
        this.shipment_no = in.readString();
        // Each nested object is read with its own class's loader so that its CREATOR can be
        // resolved.
        this.shipping_address = in.readParcelable(Address.class.getClassLoader());
        this.shipping_method = in.readParcelable(ShippingMethod.class.getClassLoader());
        this.shipment_id = in.readString();
        this.c_somestring = in.readString();
        this.shipping_total = in.readDouble();
        this.shipping_total_tax = in.readDouble();
        this.tax_total = in.readDouble();
    }

    /**
     * The constants are spelled in lowercase, so name(), valueOf() and Gson's default enum mapping
     * all use exactly the strings not_shipped and shipped.
     */
    public enum shipping_status {
        not_shipped,
        shipped
    }
}
