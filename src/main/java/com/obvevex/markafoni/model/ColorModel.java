package com.obvevex.markafoni.model;

/**
 * A colour choice on the product page: its name and hex value.
 */
public class ColorModel {
    private String color;
    private String hexColor;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHexColor() {
        return hexColor;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }
}
