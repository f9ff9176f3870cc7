/*
 * Merges a price adjustment into a list of discount entries, matched by coupon code.
 */
package com.obvevex.markafoni.managers;

import com.obvevex.markafoni.model.PriceAdjustment;
import com.obvevex.markafoni.model.client.DiscountData;

import java.util.List;

public final class ProductUtil {

    /**
     * Adds the adjustment's price to the first entry whose code equals the coupon text, through
     * addPrice. If none matches, it appends a new entry built from the item text, price and coupon
     * text. Two adjustments with the same coupon therefore end up in one entry.
     */
    public static void editOrAddDiscount(final List<DiscountData> discountList,
                                         final PriceAdjustment priceAdjustment) {
        final String discountCode = priceAdjustment.getCoupon_text();
        boolean edited = false;
        // if discount has same coupon id --> edit
        for (DiscountData discountData : discountList) {
            if (discountCode.equals(discountData.getCode())) {
                discountData.addPrice(priceAdjustment.getPrice());
                edited = true;
                break;
            }
        }
        if(!edited){
            // else if there is not same coupon type --> add
            DiscountData discountData = new DiscountData(priceAdjustment.getItem_text(), priceAdjustment.getPrice(), priceAdjustment.getCoupon_text());
            discountList.add(discountData);
        }
    }

}
