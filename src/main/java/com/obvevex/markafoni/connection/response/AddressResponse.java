/*
 * Holds the list of Area entries under the addresses key; the list is null until set or parsed.
 */
package com.obvevex.markafoni.connection.response;

import com.obvevex.markafoni.model.Area;

import java.util.List;

public class AddressResponse {
    private List<Area> addresses;

    public List<Area> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Area> addresses) {
        this.addresses = addresses;
    }
}
