/*
 * Groups the kinds of search suggestions: brand names, categories, content entries, custom
 * suggestion strings and products. Each is held as a list that stays null until its setter runs.
 * Getters return the stored lists themselves, so callers share them with this object.
 */
package com.obvevex.markafoni.model;

import java.util.List;

public class Suggestion {
    private List<String> brands;
    private List<SuggestedCategory> categories;
    /**
     * Typed as the base SuggestedContent, while categories uses the SuggestedCategory subtype,
     * which adds a parent category name.
     */
    private List<SuggestedContent> content;
    private List<String> custom_suggestions;
    private List<SuggestedProduct> products;

    public List<String> getBrands() {
        return brands;
    }

    public void setBrands(List<String> brands) {
        this.brands = brands;
    }

    public List<SuggestedCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<SuggestedCategory> categories) {
        this.categories = categories;
    }

    public List<SuggestedContent> getContent() {
        return content;
    }

    public void setContent(List<SuggestedContent> content) {
        this.content = content;
    }

    /**
     * Its accessors use camel case, unlike the other accessors, which keep the field's underscore
     * name.
     */
    public List<String> getCustomSuggestions() {
        return custom_suggestions;
    }

    public void setCustomSuggestions(List<String> custom_suggestions) {
        this.custom_suggestions = custom_suggestions;
    }

    public List<SuggestedProduct> getProducts() {
        return products;
    }

    public void setProducts(List<SuggestedProduct> products) {
        this.products = products;
    }
}
