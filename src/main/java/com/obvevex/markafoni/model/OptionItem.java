/*
 * Holds the price, tax, quantity and identifier values of one option line, plus any bundled
 * product items attached to it, as a plain mutable bean. The getters and setters only read and
 * store fields, with no validation, defaults or computed values.
 */
package com.obvevex.markafoni.model;

import com.obvevex.markafoni.model.product.BundledProductItem;

import java.util.List;

public class OptionItem {
    /**
     * Every numeric field is a boxed Double that stays null until set, so callers need null checks
     * before doing arithmetic with it.
     */
    private Double adjusted_tax;
    private Double base_price;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean bonus_product_line_item;
    /**
     * The setter stores the caller's list reference as it is, and the field stays null until set.
     */
    private List<BundledProductItem> bundled_product_items;
    private String item_text;
    private String option_id;
    private String option_value_id;
    private Double price;
    /**
     * Kept as a Double rather than an int, so fractional amounts are stored unchanged.
     */
    private Double quantity;
    private Double tax;
    private Double tax_basis;
    private String tax_class_id;
    /**
     * Stored as given; nothing here derives it from tax and tax_basis or checks it against them.
     */
    private Double tax_rate;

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

    public boolean isBonus_product_line_item() {
        return bonus_product_line_item;
    }

    public void setBonus_product_line_item(boolean bonus_product_line_item) {
        this.bonus_product_line_item = bonus_product_line_item;
    }

    public List<BundledProductItem> getBundled_product_items() {
        return bundled_product_items;
    }

    public void setBundled_product_items(List<BundledProductItem> bundled_product_items) {
        this.bundled_product_items = bundled_product_items;
    }

    public String getItem_text() {
        return item_text;
    }

    public void setItem_text(String item_text) {
        this.item_text = item_text;
    }

    public String getOption_id() {
        return option_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public String getOption_value_id() {
        return option_value_id;
    }

    public void setOption_value_id(String option_value_id) {
        this.option_value_id = option_value_id;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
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
}
