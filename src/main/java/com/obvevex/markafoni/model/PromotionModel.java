package com.obvevex.markafoni.model;

import java.util.List;

/**
 * Parsed from the c_data string of the promotions custom object.
 */
public class PromotionModel {
    private List<C_Data> data;

    public List<C_Data> getData() {
        return data;
    }
}
