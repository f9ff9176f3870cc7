/*
 * Reports commerce analytics events to Crashlytics Answers: one purchase event per ordered item,
 * one add-to-cart event per product, one start-checkout event per basket, and a custom
 * purchase-count event after each order. Every monetary event uses the fixed TRY currency. The
 * class holds only static methods, and its private constructor keeps it from being instantiated.
 */
package com.obvevex.markafoni.managers;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.Details;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.product.Product;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.math.BigDecimal;
import java.util.Currency;

public final class CrashlyticsManager {

    private static final String CURRENCY = "TRY";

    private static final String PURCHASE_COUNT = "Purchase Count";

    private CrashlyticsManager() {

    }

    /**
     * Each product item's detail JSON is parsed into Details to get the price after item discount
     * and the primary category name. A three-item order therefore produces three purchase events,
     * all marked successful, followed by a single Purchase Count event.
     */
    public static void logPurchase(Order order) {
        for (ProductItem productItem : order.getProduct_items()) {
            Details details = GsonBuilder.getGsonInstance().fromJson(productItem.getC_details(), Details.class);
            final double price = details.getPrice_after_item_discount();
            final String itemName = productItem.getProduct_name();
            final String itemType = details.getC_primary_category_name();
            final String itemId = productItem.getItem_id();

            Answers.getInstance().logPurchase(new PurchaseEvent()
                            .putItemPrice(BigDecimal.valueOf(price))
                            .putItemName(itemName)
                            .putItemType(itemType)
                            .putItemId(itemId)
                            .putCurrency(Currency.getInstance(CURRENCY))
                            .putSuccess(true)
            );
        }

        logPurchaseCount();
    }

    public static void logAddToBasket(Product product) {
        // The price is read straight from the product here, rather than from parsed Details as in
        // logPurchase.
        final double price = product.getPrice();
        final String itemName = product.getName();
        final String itemType = product.getC_primary_category_name();
        final String itemId = product.getId();

        Answers.getInstance().logAddToCart(new AddToCartEvent()
                        .putItemPrice(BigDecimal.valueOf(price))
                        .putItemName(itemName)
                        .putItemType(itemType)
                        .putCurrency(Currency.getInstance(CURRENCY))
                        .putItemId(itemId)
        );
    }

    public static void logStartCheckout(Basket basket) {
        Answers.getInstance().logStartCheckout(new StartCheckoutEvent()
                        .putTotalPrice(BigDecimal.valueOf(basket.getProduct_total()))
                        .putCurrency(Currency.getInstance(CURRENCY))
                        .putItemCount(basket.getProduct_items() != null ? basket.getProduct_items().size() : 0)
        );
    }

    /**
     * Also called once per order at the end of logPurchase. The event carries no attributes, so
     * only how often it occurs is recorded.
     */
    public static void logPurchaseCount() {
        Answers.getInstance().logCustom(new CustomEvent(PURCHASE_COUNT));
    }

}
