/*
 * Holds one gift code: its id, promotion id, message, an amount kept as a string, and an active
 * flag. The message is the only field callers can overwrite.
 */
package com.obvevex.markafoni.model;

/**
 * One gift code inside the customer's c_giftCodes JSON.
 */
public class GiftCode {
    private String id;
    private String promotion_id;
    private String message;
    /**
     * The amount stays a string as received, so callers must parse it before doing arithmetic.
     */
    private String amount;
    private boolean active;

    public String getId() {
        return id;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isActive() {
        return active;
    }
}
