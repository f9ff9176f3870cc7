/*
 * Extends Basket with a package-private list of Shipment objects, read and replaced through its
 * getter and setter.
 */
package com.obvevex.markafoni.connection.response;

import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.Shipment;

import java.util.List;

public class CreateShipmentForABasketResponse extends Basket {
    List<Shipment> shipments;

    public List<Shipment> getShipments() {
        return shipments;
    }

    public void setShipments(List<Shipment> shipments) {
        this.shipments = shipments;
    }
}
