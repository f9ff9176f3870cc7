/*
 * A paged response of Product items; it adds nothing to PagingResponse.
 */
package com.obvevex.markafoni.model.product;

import com.obvevex.markafoni.connection.response.PagingResponse;

public class ProductResult extends PagingResponse<Product> {
}
