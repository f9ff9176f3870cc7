/*
 * Carries one product search result: identifiers, name, link, image, prices, orderability, stock,
 * campaign and category details, and variation attributes, all set and read only through plain
 * accessors. Unlike ProductItem and ProductSearchRefinement it does not implement Parcelable, so
 * it cannot be put into a Bundle or Intent as it stands. Two fields have a second accessor pair
 * that shares the same field, so a write through either name is seen by both getters.
 */
package com.obvevex.markafoni.model.product;

import com.obvevex.markafoni.model.Prices;
import com.obvevex.markafoni.model.image.Image;
import com.obvevex.markafoni.model.variant.VariationAttribute;

import java.util.List;

/**
 * Represents a product search result hit document.
 * 
 */
public class ProductSearchHit{
    
    /**
     * Campaign id, name and dates are stored as raw strings. Nothing here parses the dates or
     * checks that the start comes before the end.
     */
    private String c_campaign_id;

    /**
     * These accessors use the name CMasterId for the c_master_id field declared just below them.
     */
    public String getCMasterId() {
        return c_master_id;
    }

    public void setCMasterId(String c_master_id) {
        this.c_master_id = c_master_id;
    }

    private String c_master_id;

    private String c_campaign_name;
    
    private String c_campaign_end_date;
    
    private String c_campaign_start_date;
    
    private String c_primary_category_id;
    
    private String c_primary_category_name;
    
    private String c_top_category_id;
    
    private String c_top_category_name;
        
    /**
     * c_orderable and orderable are separate fields with separate accessors, and neither is
     * derived from the other.
     */
    private boolean c_orderable;
    
    /**
     * Boxed, so it stays null when no promotional price is set. In contrast, price and price_max
     * are primitives that default to 0.0.
     */
    private Double c_promotional_price;
    
    /**
     * A primitive int, so an unset stock level reads as 0, the same as a real zero.
     */
    private int c_stockLevel;
    
    private String c_gender;
    
    private String currency;
    
    private Image image;
    
    private String link;
    
    private boolean orderable;
    
    /**
     * Both primitive, so a hit without a price reports 0.0 and a caller cannot tell an absent
     * price from a free one.
     */
    private double price;
    
    private double price_max;
    
    private Prices prices;
    
    private String product_id;
    
    private String product_name;
    
    private ProductType product_type;
    
    /**
     * Returns the list reference itself, so a caller that changes the returned list changes this
     * hit.
     */
    private List<VariationAttribute> variation_attributes;

    private boolean c_sameDayDelivery;

    private String c_brand;

    private List<String> c_dis_base_links;


    public Double getC_promotional_price() {
        return c_promotional_price;
    }

    public void setC_promotional_price(Double c_promotional_price) {
        this.c_promotional_price = c_promotional_price;
    }

    public boolean isC_orderable() {
        return c_orderable;
    }

    public void setC_orderable(boolean c_orderable) {
        this.c_orderable = c_orderable;
    }

    public int getC_stockLevel() {
        return c_stockLevel;
    }

    public void setC_stockLevel(int c_stockLevel) {
        this.c_stockLevel = c_stockLevel;
    }

    public String getC_gender() {
        return c_gender;
    }

    public void setC_gender(String c_gender) {
        this.c_gender = c_gender;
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

    public String getC_primary_category_id() {
        return c_primary_category_id;
    }

    public void setC_primary_category_id(String c_primary_category_id) {
        this.c_primary_category_id = c_primary_category_id;
    }

    public String getC_primary_category_name() {
        return c_primary_category_name;
    }

    public void setC_primary_category_name(String c_primary_category_name) {
        this.c_primary_category_name = c_primary_category_name;
    }

    public String getC_top_category_id() {
        return c_top_category_id;
    }

    public void setC_top_category_id(String c_top_category_id) {
        this.c_top_category_id = c_top_category_id;
    }

    public String getC_top_category_name() {
        return c_top_category_name;
    }

    public void setC_top_category_name(String c_top_category_name) {
        this.c_top_category_name = c_top_category_name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isOrderable() {
        return orderable;
    }

    public void setOrderable(boolean orderable) {
        this.orderable = orderable;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice_max() {
        return price_max;
    }

    public void setPrice_max(double price_max) {
        this.price_max = price_max;
    }

    public Prices getPrices() {
        return prices;
    }

    public void setPrices(Prices prices) {
        this.prices = prices;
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

    public ProductType getProduct_type() {
        return product_type;
    }

    public void setProduct_type(ProductType product_type) {
        this.product_type = product_type;
    }

    public List<VariationAttribute> getVariation_attributes() {
        return variation_attributes;
    }

    public void setVariation_attributes(List<VariationAttribute> variation_attributes) {
        this.variation_attributes = variation_attributes;
    }

    /**
     * setIsC_sameDayDelivery and setC_sameDayDelivery both write this same field, so whichever is
     * called last decides what this getter returns.
     */
    public boolean isC_sameDayDelivery() {
        return c_sameDayDelivery;
    }
    public void setIsC_sameDayDelivery(boolean isC_sameDayDelivery) {
        this.c_sameDayDelivery = isC_sameDayDelivery;
    }
    /**
     * getBrand and setBrand read and write the same c_brand field as getC_brand and setC_brand, so
     * a value set through one pair is returned by the other.
     */
    public String getBrand() {
        return c_brand;
    }
    public void setBrand(String c_brand) {
        this.c_brand = c_brand;
    }

    public void setC_sameDayDelivery(boolean c_sameDayDelivery) {
        this.c_sameDayDelivery = c_sameDayDelivery;
    }

    public String getC_brand() {
        return c_brand;
    }

    public void setC_brand(String c_brand) {
        this.c_brand = c_brand;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are visible
     * through this hit.
     */
    public List<String> getC_dis_base_links() {
        return c_dis_base_links;
    }

    public void setC_dis_base_links(List<String> c_dis_base_links) {
        this.c_dis_base_links = c_dis_base_links;
    }

}
