/*
 * The response for adding a note is the resulting basket, with no added fields.
 */
package com.obvevex.markafoni.connection.response;

import com.obvevex.markafoni.model.Basket;

public class AddANoteToABasket extends Basket {
}
