/*
 * Read-only product suggestion with an id, name, brand, price and image list; its getters rename
 * the snake_case fields.
 */
package com.obvevex.markafoni.model;

import java.util.List;

public class SuggestedProduct {
    private String product_id;
    private String product_name;
    private String brand;
    /**
     * The price is a boxed Double, so an absent price is null rather than 0.0, and unboxing that
     * null would throw.
     */
    private Double price;
    private List<String> c_images;

    public String getBrand() {
        return brand;
    }

    public Double getPrice() {
        return price;
    }

    public String getProductId() {
        return product_id;
    }

    public String getProductName() {
        return product_name;
    }

    public List<String> getCImages() {
        return c_images;
    }
}
