/*
 * Extends Basket with a private product_items list whose overriding accessors replace Basket's, so
 * Basket-typed callers see this list of ProductItem entries.
 */
package com.obvevex.markafoni.connection.response;

import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.product.ProductItem;

import java.util.List;

public class PriceAdjustmentFromBasketResponse extends Basket {
    private List<ProductItem> product_items;

    @Override
    public List<ProductItem> getProduct_items() {
        return product_items;
    }

    @Override
    public void setProduct_items(List<ProductItem> product_items) {
        this.product_items = product_items;
    }
}
