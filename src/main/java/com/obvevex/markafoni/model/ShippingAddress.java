/*
 * An Address subtype for shipping that adds no fields or behaviour of its own.
 */
package com.obvevex.markafoni.model;

import com.obvevex.markafoni.model.address.Address;

public class ShippingAddress extends Address {
}
