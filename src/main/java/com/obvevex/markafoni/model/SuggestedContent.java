/*
 * Plain holder for a suggested content entry's id, name and link, with no accessors.
 */
package com.obvevex.markafoni.model;

public class SuggestedContent {
    private String id;
    private String name;
    private String link;
}
