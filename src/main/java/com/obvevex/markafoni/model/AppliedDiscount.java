/*
 * Discount subtype holding an amount, an integer percentage and a type string.
 */
package com.obvevex.markafoni.model;

public class AppliedDiscount extends Discount {

    private double amount;
    private int percentage;
    private String _type;
}
