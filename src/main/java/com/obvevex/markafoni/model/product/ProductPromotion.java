/*
 * Holds one promotion's id, callout message, link and promotional price as a plain mutable bean.
 */
package com.obvevex.markafoni.model.product;

public class ProductPromotion {
    private String callout_msg;
    private String link;
    private String promotion_id;
    /**
     * A primitive double, so an unset price reads as 0.0 and cannot be told apart from a real zero
     * price.
     */
    private double promotional_price;

    public String getCallout_msg() {
        return callout_msg;
    }

    public void setCallout_msg(String callout_msg) {
        this.callout_msg = callout_msg;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public double getPromotional_price() {
        return promotional_price;
    }

    public void setPromotional_price(double promotional_price) {
        this.promotional_price = promotional_price;
    }
}
