/*
 * Five fixed shipping states used by OrderItem.
 */
package com.obvevex.markafoni.model.enums;

public enum ShippingStatus {
    DELIVERED,
    CANCEL,
    SHIPPED,
    WAITING,
    RETURNED
}
