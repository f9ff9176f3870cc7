/*
 * Extends Basket with its own product_items list; its getter and setter match Basket's signatures,
 * so they override them and Basket-typed callers get this list.
 */
package com.obvevex.markafoni.connection.response;

import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.product.ProductItem;

import java.util.List;

public class DeleteProductItemFromBasket extends Basket {
    List<ProductItem> product_items;

    public List<ProductItem> getProduct_items() {
        return product_items;
    }

    public void setProduct_items(List<ProductItem> product_items) {
        this.product_items = product_items;
    }
}
