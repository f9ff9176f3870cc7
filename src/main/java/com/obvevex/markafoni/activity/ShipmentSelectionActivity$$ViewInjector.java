/*
 * Binds the two views of ShipmentSelectionActivity's layout to its fields. inject looks up each
 * required view by id, casts it to the field's type and assigns it to the target. reset sets both
 * fields back to null.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

// Code injection for ShipmentSelectionActivity
public class ShipmentSelectionActivity$$ViewInjector<T extends ShipmentSelectionActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text ButterKnife uses in its error when the required view is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.lvShipmentMethods, "field 'shipmentMethodsListView'");
    target.shipmentMethodsListView = finder.castView(view, R.id.lvShipmentMethods, "field 'shipmentMethodsListView'");
    view = finder.findRequiredView(source, R.id.btSelectShipmentMethod, "field 'continueButton'");
    target.continueButton = finder.castView(view, R.id.btSelectShipmentMethod, "field 'continueButton'");
  }

  public void reset(T target) {
    target.shipmentMethodsListView = null;
    target.continueButton = null;
  }
}
