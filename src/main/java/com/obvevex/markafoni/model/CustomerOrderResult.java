/*
 * A paged response of Order items; it adds nothing to PagingResponse.
 */
package com.obvevex.markafoni.model;

import com.obvevex.markafoni.connection.response.PagingResponse;

public class CustomerOrderResult extends PagingResponse<Order> {
}
