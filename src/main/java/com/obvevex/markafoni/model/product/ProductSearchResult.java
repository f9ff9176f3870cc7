/*
 * Read-only product search reply with counts, hits, refinements, sorting options and a suggested
 * search phrase.
 */
package com.obvevex.markafoni.model.product;

import java.util.List;

public class ProductSearchResult {
    /**
     * The three ints stay 0 when no value is set, and start has no getter here, unlike count and
     * total.
     */
    private int count;
    private int start;
    private int total;
    private List<ProductSearchHit> hits;
    private List<ProductSearchRefinement> refinements;
    private List<ProductSearchSortingOption> sorting_options;
    private String suggested_search_phrase;

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public List<ProductSearchHit> getHits() {
        return hits;
    }

    public List<ProductSearchRefinement> getRefinements() {
        return refinements;
    }

    public List<ProductSearchSortingOption> getSorting_options() {
        return sorting_options;
    }

    public String getSuggested_search_phrase() {
        return suggested_search_phrase;
    }
}
