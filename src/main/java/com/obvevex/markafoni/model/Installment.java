package com.obvevex.markafoni.model;

/**
 * One instalment option inside the basket's c_cardInfo JSON; amounts are strings with a dot.
 */
public class Installment {
    private int installment;
    private String amount;
    private String monthly;
    private String cost;

    public int getInstallment() {
        return installment;
    }

    public String getAmount() {
        return amount;
    }

    public String getMonthly() {
        return monthly;
    }

    public String getCost() {
        return cost;
    }
}
