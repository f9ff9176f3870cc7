/*
 * Declares an empty request type with no fields or methods.
 */
package com.obvevex.markafoni.connection.request;

public class BaseRequest {
}
