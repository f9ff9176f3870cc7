/*
 * An Address subtype for billing that adds no fields or behaviour of its own.
 */
package com.obvevex.markafoni.model.address;

public class BillingAddress extends Address {
}
