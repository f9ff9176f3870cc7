/*
 * Pairs a Customer with a password in one mutable object, reached through getters and setters; it
 * is not Parcelable.
 */
package com.obvevex.markafoni.model;

public class Registration {
    private Customer customer;
    private String password;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
