/*
 * Enumerates four payment choices: two saved-card kinds and two new-card kinds.
 */
package com.obvevex.markafoni.activity;

enum PaymentModes {
    SAVED_MASTERPASS_CARD, SAVED_PAYU_CARD, NEW_CARD_DIRECTPURCHASE, NEW_CARD_PAYU
}
