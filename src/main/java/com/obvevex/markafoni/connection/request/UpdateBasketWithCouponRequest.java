/*
 * Extends Basket with a basket id and a list of coupon items, so one object carries the inherited
 * basket fields plus the coupons.
 */
package com.obvevex.markafoni.connection.request;

import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.CouponItem;

import java.util.List;

public class UpdateBasketWithCouponRequest extends Basket {
    private String basket_id;
    /**
     * Package-private, unlike basket_id, so classes in this package can read it without the
     * getter.
     */
    List<CouponItem> coupon_items;

    public String getBasket_id() {
        return basket_id;
    }

    public void setBasket_id(String basket_id) {
        this.basket_id = basket_id;
    }

    public List<CouponItem> getCoupon_items() {
        return coupon_items;
    }

    public void setCoupon_items(List<CouponItem> coupon_items) {
        this.coupon_items = coupon_items;
    }
}
