/*
 * Holds the fields of a request that adds a payment instrument to a basket: a payment method id,
 * an amount, a card and the c_strValue string, each set independently before sending.
 */
package com.obvevex.markafoni.connection.request;

import com.obvevex.markafoni.model.PaymentCard;

public class AddPaymentInstrumentToBasketRequest {
    private String payment_method_id;
    /**
     * Boxed Double, so the amount can stay null when never set instead of defaulting to 0.0.
     */
    private Double amount;
    private String c_strValue;

    private PaymentCard payment_card;

    public String getPayment_method_id() {
        return payment_method_id;
    }

    public void setPayment_method_id(String payment_method_id) {
        this.payment_method_id = payment_method_id;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public PaymentCard getPayment_card() {
        return payment_card;
    }

    public void setPayment_card(PaymentCard payment_card) {
        this.payment_card = payment_card;
    }

    public String getC_strValue() {
        return c_strValue;
    }

    public void setC_strValue(String c_strValue) {
        this.c_strValue = c_strValue;
    }
}
