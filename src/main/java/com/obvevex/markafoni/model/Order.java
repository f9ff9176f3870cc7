/*
 * Holds one order's data as a getter and setter per field, with no other logic: addresses, money
 * totals and taxes, status strings, and lists of coupon, gift certificate, price adjustment,
 * payment, product, shipment and shipping items. It implements Parcelable so an order can travel
 * through an Android Parcel. writeToParcel writes every field in a fixed sequence, and the
 * protected Order(Parcel) constructor reads them back in exactly that sequence. CREATOR calls that
 * constructor when rebuilding. The order in which fields are declared plays no part; only the
 * write and read sequences must agree.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvevex.markafoni.model.address.Address;
import com.obvevex.markafoni.model.product.ProductItem;

import java.util.List;

public class Order implements Parcelable {
    /**
     * Declared first, but it goes into the parcel third, right after the two adjusted tax doubles
     * and just before shipping_address.
     */
    private Address billing_address;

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

    public String getC_orderAgreement() {
        return c_orderAgreement;
    }

    public void setC_orderAgreement(String c_orderAgreement) {
        this.c_orderAgreement = c_orderAgreement;
    }

    public String getC_preliminaryAgreement() {
        return c_preliminaryAgreement;
    }

    public void setC_preliminaryAgreement(String c_preliminaryAgreement) {
        this.c_preliminaryAgreement = c_preliminaryAgreement;
    }

    /**
     * These four strings and c_discountsTotal are the last values written and read. A field added
     * at the end must be appended at the same position in both writeToParcel and the Parcel
     * constructor.
     */
    private String c_orderAgreement;
    private String c_preliminaryAgreement;
    private String c_statusUpdates;
    private  String c_details;

    public Address getBilling_address() {
        return billing_address;
    }

    public void setBilling_address(Address billing_address) {
        this.billing_address = billing_address;
    }

    public Address getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(Address shipping_address) {
        this.shipping_address = shipping_address;
    }

    private Address shipping_address;

    public double getC_discountsTotal() {
        return c_discountsTotal;
    }

    public void setC_discountsTotal(double c_discountsTotal) {
        this.c_discountsTotal = c_discountsTotal;
    }

    private double c_discountsTotal;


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

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public String getConfirmation_status() {
        return confirmation_status;
    }

    public void setConfirmation_status(String confirmation_status) {
        this.confirmation_status = confirmation_status;
    }

    public List<CouponItem> getCoupon_items() {
        return coupon_items;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes through either
     * reference show up in both places. The other list setters behave the same way.
     */
    public void setCoupon_items(List<CouponItem> coupon_items) {
        this.coupon_items = coupon_items;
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public CustomerInfo getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(CustomerInfo customer_info) {
        this.customer_info = customer_info;
    }

    public String getExport_status() {
        return export_status;
    }

    public void setExport_status(String export_status) {
        this.export_status = export_status;
    }

    public String getExternal_order_status() {
        return external_order_status;
    }

    public void setExternal_order_status(String external_order_status) {
        this.external_order_status = external_order_status;
    }

    public List<GiftCertificateItem> getGift_certificate_items() {
        return gift_certificate_items;
    }

    public void setGift_certificate_items(List<GiftCertificateItem> gift_certificate_items) {
        this.gift_certificate_items = gift_certificate_items;
    }

    public double getMerchandize_total_tax() {
        return merchandize_total_tax;
    }

    public void setMerchandize_total_tax(double merchandize_total_tax) {
        this.merchandize_total_tax = merchandize_total_tax;
    }

    /**
     * SimpleLink has to implement Parcelable, because notes is passed through writeParcelable.
     */
    public SimpleLink getNotes() {
        return notes;
    }

    public void setNotes(SimpleLink notes) {
        this.notes = notes;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public List<PriceAdjustment> getOrder_price_adjustments() {
        return order_price_adjustments;
    }

    public void setOrder_price_adjustments(List<PriceAdjustment> order_price_adjustments) {
        this.order_price_adjustments = order_price_adjustments;
    }

    public String getOrder_token() {
        return order_token;
    }

    public void setOrder_token(String order_token) {
        this.order_token = order_token;
    }

    public double getOrder_total() {
        return order_total;
    }

    public void setOrder_total(double order_total) {
        this.order_total = order_total;
    }

    public List<PaymentInstrument> getPayment_instruments() {
        return payment_instruments;
    }

    public void setPayment_instruments(List<PaymentInstrument> payment_instruments) {
        this.payment_instruments = payment_instruments;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public List<ProductItem> getProduct_items() {
        return product_items;
    }

    public void setProduct_items(List<ProductItem> product_items) {
        this.product_items = product_items;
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

    public List<Shipment> getShipments() {
        return shipments;
    }

    public void setShipments(List<Shipment> shipments) {
        this.shipments = shipments;
    }

    public List<ShippingItem> getShipping_items() {
        return shipping_items;
    }

    public void setShipping_items(List<ShippingItem> shipping_items) {
        this.shipping_items = shipping_items;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getTax_total() {
        return tax_total;
    }

    public void setTax_total(double tax_total) {
        this.tax_total = tax_total;
    }

    public String getTaxation() {
        return taxation;
    }

    public void setTaxation(String taxation) {
        this.taxation = taxation;
    }

    /**
     * Primitive doubles start at 0.0 on a new Order, so a total that was never set reads as zero
     * rather than as absent.
     */
    private double adjusted_merchandize_total_tax;
    private double adjusted_shipping_total_tax;
    private String channel_type;
    private String confirmation_status;
    private List<CouponItem> coupon_items;
    private String created_by;
    private String creation_date;
    private String currency;
    private CustomerInfo customer_info;
    private String export_status;
    private String external_order_status;
    private List<GiftCertificateItem> gift_certificate_items;
    private double merchandize_total_tax;
    private SimpleLink notes;
    private String order_no;
    private List<PriceAdjustment> order_price_adjustments;
    private String order_token;
    private double order_total;
    private List<PaymentInstrument> payment_instruments;
    private String payment_status;
    private List<ProductItem> product_items;
    private double product_sub_total;
    private double product_total;
    private List<Shipment> shipments;
    private List<ShippingItem> shipping_items;
    private String shipping_status;
    private double shipping_total;
    private double shipping_total_tax;
    private String status;
    private double tax_total;
    private String taxation;

    /**
     * Declared explicitly because the class also has a Parcel constructor, and no default
     * constructor would exist otherwise. It leaves every reference null and every double at 0.0.
     */
    public Order() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, only values in sequence, so this sequence must match the
        // Parcel constructor exactly. Swapping two doubles would silently swap their values.
        // Putting a string where a double is expected would misread every value after it.
        dest.writeDouble(this.adjusted_merchandize_total_tax);
        dest.writeDouble(this.adjusted_shipping_total_tax);
        // writeParcelable records the object's class name followed by its own data, and a null
        // address comes back as null from readParcelable. The flags are passed through to the
        // nested objects.
        dest.writeParcelable(this.billing_address, flags);
        dest.writeParcelable(this.shipping_address, flags);
        dest.writeString(this.channel_type);
        dest.writeString(this.confirmation_status);
        // writeTypedList writes a count followed by each element. On reading, a null list comes
        // back as null and an empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.coupon_items);
        dest.writeString(this.created_by);
        dest.writeString(this.creation_date);
        dest.writeString(this.currency);
        dest.writeParcelable(this.customer_info, flags);
        dest.writeString(this.export_status);
        dest.writeString(this.external_order_status);
        dest.writeTypedList(this.gift_certificate_items);
        dest.writeDouble(this.merchandize_total_tax);
        dest.writeParcelable(this.notes, flags);
        dest.writeString(this.order_no);
        dest.writeTypedList(this.order_price_adjustments);
        dest.writeString(this.order_token);
        dest.writeDouble(this.order_total);
        dest.writeTypedList(this.payment_instruments);
        dest.writeString(this.payment_status);
        dest.writeTypedList(this.product_items);
        dest.writeDouble(this.product_sub_total);
        dest.writeDouble(this.product_total);
        dest.writeTypedList(this.shipments);
        dest.writeTypedList(this.shipping_items);
        dest.writeString(this.shipping_status);
        dest.writeDouble(this.shipping_total);
        dest.writeDouble(this.shipping_total_tax);
        dest.writeString(this.status);
        dest.writeDouble(this.tax_total);
        dest.writeString(this.taxation);
        // Trailing block: the c_ double and the four c_ strings are written after taxation, in the
        // same order the constructor reads them.
        dest.writeDouble(this.c_discountsTotal);
        dest.writeString(this.c_orderAgreement);
        dest.writeString(this.c_preliminaryAgreement);
        dest.writeString(this.c_statusUpdates);
        dest.writeString(this.c_details);
    }

    /**
     * Protected, so only CREATOR and subclasses build an order this way. Each read consumes the
     * next value in writeToParcel's sequence, so the two lists of statements must stay aligned
     * line for line.
     */
    protected Order(Parcel in) {
        this.adjusted_merchandize_total_tax = in.readDouble();
        this.adjusted_shipping_total_tax = in.readDouble();
        // Address's class loader is used to resolve the concrete class named in the parcel. The
        // same loader serves both addresses.
        this.billing_address = in.readParcelable(Address.class.getClassLoader());
        this.shipping_address = in.readParcelable(Address.class.getClassLoader());
        this.channel_type = in.readString();
        this.confirmation_status = in.readString();
        // Each element is rebuilt through CouponItem.CREATOR into a new ArrayList. A restored
        // order therefore never shares its lists with the order that was written.
        this.coupon_items = in.createTypedArrayList(CouponItem.CREATOR);
        this.created_by = in.readString();
        this.creation_date = in.readString();
        this.currency = in.readString();
        this.customer_info = in.readParcelable(CustomerInfo.class.getClassLoader());
        this.export_status = in.readString();
        this.external_order_status = in.readString();
        this.gift_certificate_items = in.createTypedArrayList(GiftCertificateItem.CREATOR);
        this.merchandize_total_tax = in.readDouble();
        this.notes = in.readParcelable(SimpleLink.class.getClassLoader());
        this.order_no = in.readString();
        this.order_price_adjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
        this.order_token = in.readString();
        this.order_total = in.readDouble();
        this.payment_instruments = in.createTypedArrayList(PaymentInstrument.CREATOR);
        this.payment_status = in.readString();
        this.product_items = in.createTypedArrayList(ProductItem.CREATOR);
        this.product_sub_total = in.readDouble();
        this.product_total = in.readDouble();
        this.shipments = in.createTypedArrayList(Shipment.CREATOR);
        this.shipping_items = in.createTypedArrayList(ShippingItem.CREATOR);
        this.shipping_status = in.readString();
        this.shipping_total = in.readDouble();
        this.shipping_total_tax = in.readDouble();
        this.status = in.readString();
        this.tax_total = in.readDouble();
        this.taxation = in.readString();
        this.c_discountsTotal = in.readDouble();
        this.c_orderAgreement = in.readString();
        this.c_preliminaryAgreement = in.readString();
        this.c_statusUpdates = in.readString();
        this.c_details = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR whenever an Order is read from
     * a parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new Order[size];
        }
    };
}
