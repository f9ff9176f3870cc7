package com.obvevex.markafoni.model;

/**
 * One promotion inside the promotions custom object.
 */
public class C_Data {
    private String id;
    private String name;
    private String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
