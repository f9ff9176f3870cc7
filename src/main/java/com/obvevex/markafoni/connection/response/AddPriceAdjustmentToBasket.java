/*
 * Declares a Basket subtype that adds no fields or methods.
 */
package com.obvevex.markafoni.connection.response;

import com.obvevex.markafoni.model.Basket;

public class AddPriceAdjustmentToBasket extends Basket {
}
