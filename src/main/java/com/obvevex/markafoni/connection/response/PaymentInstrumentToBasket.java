/*
 * Extends Basket with its own payment_instruments list and overrides Basket's accessors, so code
 * holding a Basket reference reads and writes this subclass's list.
 */
package com.obvevex.markafoni.connection.response;

import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.PaymentInstrument;

import java.util.List;

public class PaymentInstrumentToBasket extends Basket {
    List<PaymentInstrument> payment_instruments;

    @Override
    public List<PaymentInstrument> getPayment_instruments() {
        return payment_instruments;
    }

    @Override
    public void setPayment_instruments(List<PaymentInstrument> payment_instruments) {
        this.payment_instruments = payment_instruments;
    }
}
