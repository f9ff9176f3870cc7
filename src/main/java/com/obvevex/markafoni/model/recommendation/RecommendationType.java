/*
 * Pairs an integer value with its display text as two plain properties; value is 0 and
 * display_value is null until set.
 */
package com.obvevex.markafoni.model.recommendation;

public class RecommendationType {

    private String display_value;
    private int value;

    public String getDisplay_value() {
        return display_value;
    }

    public void setDisplay_value(String display_value) {
        this.display_value = display_value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
