/*
 * Mutable holder for an error reply: a type, a message and an Arguments object, each read and
 * replaced through a plain getter and setter. Unlike the Parcelable models, it has no parcel
 * support.
 */
package com.obvevex.markafoni.model;

public class Fault {
    private String type;
    private String message;
    private Arguments arguments;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Arguments getArguments() {
        return arguments;
    }

    public void setArguments(Arguments arguments) {
        this.arguments = arguments;
    }
}
