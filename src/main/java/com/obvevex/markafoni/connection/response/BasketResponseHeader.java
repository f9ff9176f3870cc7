/*
 * Declares an empty type with no fields or methods.
 */
package com.obvevex.markafoni.connection.response;

public class BasketResponseHeader {
}
