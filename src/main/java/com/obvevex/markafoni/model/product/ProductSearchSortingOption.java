/*
 * Mutable product search sorting choice: an id and its label, each with a getter and setter.
 */
package com.obvevex.markafoni.model.product;

public class ProductSearchSortingOption {
    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
