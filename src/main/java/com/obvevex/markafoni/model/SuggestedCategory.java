/*
 * Subtype of SuggestedContent that also stores a parent category name.
 */
package com.obvevex.markafoni.model;

public class SuggestedCategory extends SuggestedContent {
    private String parent_category_name;
}
