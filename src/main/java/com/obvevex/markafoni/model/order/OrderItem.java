/*
 * Describes one order line: its shipping state, quantity and product, plus an optional date and
 * cargo link.
 */
package com.obvevex.markafoni.model.order;

import com.obvevex.markafoni.model.enums.ShippingStatus;
import com.obvevex.markafoni.model.product.ProductItem;

public class OrderItem {
    private ShippingStatus shippingStatus;
    private int quantity;
    private ProductItem productItem;
    private String date;
    private String cargoLink;

    /**
     * Status, quantity and product are set only here and have no setters, so they cannot change
     * after construction. Date and cargo link start as null until their setters are called.
     */
    public OrderItem(ShippingStatus shippingStatus, int quantity, ProductItem productItem) {
        this.shippingStatus = shippingStatus;
        this.quantity = quantity;
        this.productItem = productItem;
    }

    public ShippingStatus getShippingStatus() {
        return shippingStatus;
    }

    public int getQuantity() {
        return quantity;
    }

    public ProductItem getProductItem() {
        return productItem;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCargoLink() {
        return cargoLink;
    }

    public void setCargoLink(String cargoLink) {
        this.cargoLink = cargoLink;
    }
}
