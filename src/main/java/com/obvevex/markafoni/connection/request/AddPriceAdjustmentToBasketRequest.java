/*
 * Holds the fields of a request that adds a price adjustment to a basket: item text, promotion id,
 * level and a Discount object, all plain properties with no validation.
 */
package com.obvevex.markafoni.connection.request;

import com.obvevex.markafoni.model.Discount;

public class AddPriceAdjustmentToBasketRequest {
    private String item_text;
    private String promotion_id;
    private String level;

    /**
     * Nested Discount object rather than flat fields; it stays null until setDiscount is called.
     */
    private Discount discount;

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public String getItem_text() {
        return item_text;
    }

    public void setItem_text(String item_text) {
        this.item_text = item_text;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }
}
