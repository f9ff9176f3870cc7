/*
 * Extends Basket with a list of ApplicableShippingMethod entries, held in a package-private field
 * named applicable_shipping_methods and exposed through a getter and setter.
 */
package com.obvevex.markafoni.connection.response;

import com.obvevex.markafoni.model.ApplicableShippingMethod;
import com.obvevex.markafoni.model.Basket;

import java.util.List;

public class GetApplicableShippingMethodsForCertainShipmentOfBasketResponse extends Basket {
    List<ApplicableShippingMethod> applicable_shipping_methods;

    public List<ApplicableShippingMethod> getApplicable_shipping_methods() {
        return applicable_shipping_methods;
    }

    public void setApplicable_shipping_methods(List<ApplicableShippingMethod> applicable_shipping_methods) {
        this.applicable_shipping_methods = applicable_shipping_methods;
    }
}
