/*
 * A paged list of categories; the campaign request returns this type.
 */
package com.obvevex.markafoni.connection.response;

import com.obvevex.markafoni.model.Category;

public class GetCategoryResponse extends PagingResponse<Category> {
}
