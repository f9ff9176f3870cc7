/*
 * Declares a fixed set of four named image size values that carry no extra state.
 */
package com.obvevex.markafoni.enums;

public enum ImageSizeType {
    FULL,
    DETAIL,
    LIST,
    THUMB
}
