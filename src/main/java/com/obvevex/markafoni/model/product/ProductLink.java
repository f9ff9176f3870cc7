/*
 * Pairs a source product with a target product, each identified by an id and a link string, as a
 * plain mutable bean with no behaviour beyond its accessors.
 */
package com.obvevex.markafoni.model.product;

public class ProductLink {
    private String source_product_id;
    private String source_product_link;
    private String target_product_id;
    private String target_product_link;

    public String getSource_product_id() {
        return source_product_id;
    }

    public void setSource_product_id(String source_product_id) {
        this.source_product_id = source_product_id;
    }

    public String getSource_product_link() {
        return source_product_link;
    }

    public void setSource_product_link(String source_product_link) {
        this.source_product_link = source_product_link;
    }

    public String getTarget_product_id() {
        return target_product_id;
    }

    public void setTarget_product_id(String target_product_id) {
        this.target_product_id = target_product_id;
    }

    public String getTarget_product_link() {
        return target_product_link;
    }

    public void setTarget_product_link(String target_product_link) {
        this.target_product_link = target_product_link;
    }

    /**
     * Eight constants naming link kinds such as cross_sell, up_sell and spare_part. Because the
     * names are lower case, Enum.valueOf matches only the exact lower-case text.
     */
    public enum Gender {
        cross_sell, replacement, up_sell, accessory, newer_version, alt_orderunit, spare_part, other;


    }
}
