/*
 * Holds the state of a shopping basket as a plain data object extending BaseResponse, with one
 * getter and setter per field and Android Parcelable support so a basket can be handed between
 * components. writeToParcel first lets BaseResponse write its own data, then writes this class's
 * fields in a fixed sequence. The protected Parcel constructor calls super(in) and reads them back
 * in exactly that sequence, and CREATOR routes unparcelling to that constructor. The two methods
 * share nothing but the Parcel itself, so the only thing keeping them compatible is that their
 * write and read orders match field for field.
 */
package com.obvevex.markafoni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvevex.markafoni.connection.response.BaseResponse;
import com.obvevex.markafoni.model.address.OrderAddress;
import com.obvevex.markafoni.model.product.ProductItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Getters hand back the stored references themselves, lists included, so a change a caller makes
 * to a returned list shows up in this basket and in anything later written from it.
 */
public class Basket extends BaseResponse{

    /**
     * Android looks up this static field by the name CREATOR to rebuild a Basket from a Parcel;
     * createFromParcel delegates to the protected constructor, which must stay in step with
     * writeToParcel.
     */
    public static final Parcelable.Creator<Basket> CREATOR = new Parcelable.Creator<Basket>() {
        @Override
        public Basket createFromParcel(Parcel source) {
            return new Basket(source);
        }

        @Override
        public Basket[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, used when a Parcel holds
            // an array of baskets.
            return new Basket[size];
        }
    };

    /**
     * Stored in the Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean agent_basket;
    private double adjusted_merchandize_total_tax;
    private double adjusted_shipping_total_tax;
    private OrderAddress billing_address;
    private List<CouponItem> coupon_items;
    private String basket_id;
    private String currency;
    private CustomerInfo customer_info;
    private List<GiftCertificateItem> gift_certificate_items;
    private double merchandize_total_tax;
    private SimpleLink notes;
    private List<PriceAdjustment> order_price_adjustments;
    /**
     * Boxed so it can be null, unlike the other totals, which default to 0.0; it is parcelled with
     * writeValue and readValue for that reason.
     */
    private Double order_total;
    private List<PaymentInstrument> payment_instruments;
    private List<ProductItem> product_items;
    private double product_sub_total;
    private double product_total;
    private List<Shipment> shipments;
    private List<ShippingItem> shipping_items;
    private double shipping_total;
    private double shipping_total_tax;
    private double tax_total;
    private String c_cardInfo;
    private String c_orderAgreement;
    private String c_preliminaryAgreement;
    private String c_availableGiftCodes;
    private String c_applicableShippingMethods;
    private double c_discountsTotal;
    private String c_expectedShippingDate;
    /**
     * Parcelled with writeList rather than writeTypedList, so each element is written with its
     * type tag and read back using Flash's class loader.
     */
    private List<Flash> _flash;
    private String c_details;

    public String getC_details() {
        return c_details;
    }

    public void setC_details(String c_details) {
        this.c_details = c_details;
    }

    public List<Flash> get_flash() {
        return _flash;
    }

    public void set_flash(List<Flash> _flash) {
        this._flash = _flash;
    }

    public String getC_expectedShippingDate() {
        return c_expectedShippingDate;
    }

    public void setC_expectedShippingDate(String c_expectedShippingDate) {
        this.c_expectedShippingDate = c_expectedShippingDate;
    }

    public double getC_discountsTotal() {
        return c_discountsTotal;
    }

    public void setC_discountsTotal(double c_discountsTotal) {
        this.c_discountsTotal = c_discountsTotal;
    }

    public boolean isAgent_basket() {
        return agent_basket;
    }

    public void setAgent_basket(boolean agent_basket) {
        this.agent_basket = agent_basket;
    }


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

    public OrderAddress getBilling_address() {
        return billing_address;
    }

    public void setBilling_address(OrderAddress billing_address) {
        this.billing_address = billing_address;
    }

    public List<CouponItem> getCoupon_items() {
        return coupon_items;
    }

    public void setCoupon_items(List<CouponItem> coupon_items) {
        this.coupon_items = coupon_items;
    }

    public String getBasket_id() {
        return basket_id;
    }

    public void setBasket_id(String basket_id) {
        this.basket_id = basket_id;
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

    public SimpleLink getNotes() {
        return notes;
    }

    public void setNotes(SimpleLink notes) {
        this.notes = notes;
    }

    public List<PriceAdjustment> getOrder_price_adjustments() {
        return order_price_adjustments;
    }

    public void setOrder_price_adjustments(List<PriceAdjustment> order_price_adjustments) {
        this.order_price_adjustments = order_price_adjustments;
    }

    /**
     * May return null, so unboxing the result into a double without a check throws
     * NullPointerException.
     */
    public Double getOrder_total() {
        return order_total;
    }

    public void setOrder_total(Double order_total) {
        this.order_total = order_total;
    }

    public List<PaymentInstrument> getPayment_instruments() {
        return payment_instruments;
    }

    public void setPayment_instruments(List<PaymentInstrument> payment_instruments) {
        this.payment_instruments = payment_instruments;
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

    public String getC_cardInfo() {
        return c_cardInfo;
    }

    public void setC_cardInfo(String c_cardInfo) {
        this.c_cardInfo = c_cardInfo;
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

    public String getC_availableGiftCodes() {

        return c_availableGiftCodes;
    }

    public void setC_availableGiftCodes(String c_availableGiftCodes) {
        this.c_availableGiftCodes = c_availableGiftCodes;
    }

    public String getC_applicableShippingMethods() {
        return c_applicableShippingMethods;
    }

    public void setC_applicableShippingMethods(String c_applicableShippingMethods) {
        this.c_applicableShippingMethods = c_applicableShippingMethods;
    }



    /**
     * Leaves every field at its Java default: references null, doubles 0.0, agent_basket false and
     * order_total null.
     */
    public Basket(){
        super();
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written needs special handling such as file descriptors; only
        // primitives, strings, nested parcelables and lists go into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseResponse's data must come first because the Parcel constructor calls super(in)
        // before reading anything of its own. The order of the writes below is the wire format,
        // and it does not follow the field declaration order; for instance,
        // adjusted_merchandize_total_tax is written before agent_basket.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.adjusted_merchandize_total_tax);
        dest.writeDouble(this.adjusted_shipping_total_tax);
        // Example: agent_basket true writes byte 1, and the reader at the matching position
        // evaluates 1 != 0 to get true back.
        dest.writeByte(agent_basket ? (byte) 1 : (byte) 0);
        // writeParcelable records the nested object's class, so readParcelable can recreate it
        // with the class loader given on the reading side.
        dest.writeParcelable(this.billing_address, flags);
        // Typed lists carry only element data and no class names, so the reader must supply the
        // matching CREATOR; a null list is written as a marker and comes back as null.
        dest.writeTypedList(coupon_items);
        dest.writeString(this.basket_id);
        dest.writeString(this.currency);
        dest.writeParcelable(this.customer_info, flags);
        dest.writeTypedList(gift_certificate_items);
        dest.writeDouble(this.merchandize_total_tax);
        dest.writeParcelable(this.notes, flags);
        dest.writeTypedList(order_price_adjustments);
        // writeValue tags the value with its type, so a null order_total survives the round trip
        // as null instead of becoming 0.0.
        dest.writeValue(this.order_total);
        dest.writeTypedList(payment_instruments);
        dest.writeTypedList(this.product_items);
        dest.writeDouble(this.product_sub_total);
        dest.writeDouble(this.product_total);
        dest.writeTypedList(this.shipments);
        dest.writeTypedList(shipping_items);
        dest.writeDouble(this.shipping_total);
        dest.writeDouble(this.shipping_total_tax);
        dest.writeDouble(this.tax_total);
        dest.writeString(this.c_cardInfo);
        dest.writeString(this.c_orderAgreement);
        dest.writeString(this.c_preliminaryAgreement);
        dest.writeString(this.c_availableGiftCodes);
        dest.writeString(this.c_applicableShippingMethods);
        dest.writeDouble(c_discountsTotal);
        dest.writeString(c_expectedShippingDate);
        dest.writeList(this._flash);
        dest.writeString(c_details);
    }

    /**
     * Reads fields in the very order writeToParcel wrote them. Inserting, removing or reordering a
     * read here without the matching change to the writes shifts every later value; a string could
     * then be read where a double was written, leaving the basket corrupted or making the read
     * fail.
     */
    protected Basket(Parcel in) {
        super(in);
        this.adjusted_merchandize_total_tax = in.readDouble();
        this.adjusted_shipping_total_tax = in.readDouble();
        this.agent_basket = in.readByte() != 0;
        // Each nested object is read with its own class's class loader, so readParcelable can find
        // the class named in the Parcel.
        this.billing_address = in.readParcelable(OrderAddress.class.getClassLoader());
        this.coupon_items = in.createTypedArrayList(CouponItem.CREATOR);
        this.basket_id = in.readString();
        this.currency = in.readString();
        this.customer_info = in.readParcelable(CustomerInfo.class.getClassLoader());
        this.gift_certificate_items = in.createTypedArrayList(GiftCertificateItem.CREATOR);
        this.merchandize_total_tax = in.readDouble();
        this.notes = in.readParcelable(SimpleLink.class.getClassLoader());
        this.order_price_adjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
        // The cast matches the Double written by writeValue; a written null yields null here.
        this.order_total = (Double) in.readValue(Double.class.getClassLoader());
        this.payment_instruments = in.createTypedArrayList(PaymentInstrument.CREATOR);
        this.product_items = in.createTypedArrayList(ProductItem.CREATOR);
        this.product_sub_total = in.readDouble();
        this.product_total = in.readDouble();
        this.shipments = in.createTypedArrayList(Shipment.CREATOR);
        this.shipping_items = in.createTypedArrayList(ShippingItem.CREATOR);
        this.shipping_total = in.readDouble();
        this.shipping_total_tax = in.readDouble();
        this.tax_total = in.readDouble();
        this.c_cardInfo = in.readString();
        this.c_orderAgreement = in.readString();
        this.c_preliminaryAgreement = in.readString();
        this.c_availableGiftCodes = in.readString();
        this.c_applicableShippingMethods = in.readString();
        this.c_discountsTotal = in.readDouble();
        this.c_expectedShippingDate = in.readString();
        // readList fills an existing list instead of creating one, so a fresh ArrayList is
        // supplied first. As a result, this constructor never leaves _flash null.
        this._flash = new ArrayList<Flash>();
        in.readList(this._flash, Flash.class.getClassLoader());
        this.c_details = in.readString();
    }
}
