/*
 * Plain holder for one price adjustment on an order, with a getter and setter for each value. It
 * stores the applied discount, level, type, creator, creation date, item text, price, promotion
 * and adjustment ids, and custom and manual flags. It has no parcel support, and nothing checks
 * the values. Fields stay null, false or 0.0 until set.
 */
package com.obvevex.markafoni.model;

public class OrderPriceAdjustment {
     /**
      * Declared apart from the other fields but treated the same way: null until
      * setApplied_discount is called.
      */
     private AppliedDiscount applied_discount;

    public AppliedDiscount getApplied_discount() {
        return applied_discount;
    }

    public void setApplied_discount(AppliedDiscount applied_discount) {
        this.applied_discount = applied_discount;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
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

    /**
     * custom is a primitive, so a flag that was never set cannot be told apart from one explicitly
     * set to false. The same applies to manual.
     */
    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getItem_text() {
        return item_text;
    }

    public void setItem_text(String item_text) {
        this.item_text = item_text;
    }

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    /**
     * price defaults to 0.0, so an unset price and a zero adjustment look identical.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public String getPrice_adjustment_id() {
        return price_adjustment_id;
    }

    public void setPrice_adjustment_id(String price_adjustment_id) {
        this.price_adjustment_id = price_adjustment_id;
    }

    private  String level;
    private String _type;
    private String created_by;
    private String creation_date;
    private boolean custom;
    private String item_text;
    private boolean manual;
    private double price;
    private String promotion_id;
    private String price_adjustment_id;
}
