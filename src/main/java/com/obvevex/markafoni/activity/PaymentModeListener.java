/*
 * Callback interface reporting a chosen PaymentModes value for view mode and current method.
 */
package com.obvevex.markafoni.activity;

interface PaymentModeListener {
    void setCurrentPaymentViewMode(PaymentModes paymentMode);
    void currentPaymentMethod(PaymentModes paymentMode);
}
