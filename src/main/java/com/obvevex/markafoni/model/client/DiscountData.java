package com.obvevex.markafoni.model.client;

/**
 * A discount line shown to the user: adjustments with the same code are summed into one.
 */
public class DiscountData {
    private String name;
    private double price;
    private String code;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getCode() {
        return code;
    }

    public DiscountData(String name, double price, String code) {
        this.name = name;
        this.price = price;
        this.code = code;
    }

    public void addPrice(double price) {
        this.price += price;
    }
}
