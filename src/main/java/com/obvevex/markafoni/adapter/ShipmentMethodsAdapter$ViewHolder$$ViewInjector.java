/*
 * Attaches the eight views of a shipment-method row to a ShipmentMethodsAdapter.ViewHolder and
 * detaches them. inject resolves each id from source with the ButterKnife finder and casts it to
 * the field's type, including the custom CheckableLinearLayout and TypedTextView widgets. reset
 * sets the same eight fields back to null. Each id must be present in the row layout and map to a
 * view of the cast type.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.util.TypedTextView;
import com.obvevex.markafoni.view.CheckableLinearLayout;

public class ShipmentMethodsAdapter$ViewHolder$$ViewInjector<T extends ShipmentMethodsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chkp_ln, "field 'chkp_ln'");
    target.chkp_ln = (CheckableLinearLayout) finder.castView(view, R.id.chkp_ln, "field 'chkp_ln'");
    view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox1'");
    target.checkBox1 = (CheckBox) finder.castView(view, R.id.checkBox1, "field 'checkBox1'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (TypedTextView) finder.castView(view, R.id.header, "field 'header'");
    // From here on, layout ids and field names differ, for example shipment_cost fills
    // shipmentCost. The quoted description uses the field name, and that name is what appears in a
    // lookup failure message.
    view = finder.findRequiredView(source, R.id.shipment_cost, "field 'shipmentCost'");
    target.shipmentCost = (TypedTextView) finder.castView(view, R.id.shipment_cost, "field 'shipmentCost'");
    view = finder.findRequiredView(source, R.id.shipment_cost_before_discount, "field 'shipmentCostBeforeDiscount'");
    target.shipmentCostBeforeDiscount = (TypedTextView) finder.castView(view, R.id.shipment_cost_before_discount, "field 'shipmentCostBeforeDiscount'");
    view = finder.findRequiredView(source, R.id.shipment_date, "field 'shipmentDate'");
    target.shipmentDate = (TypedTextView) finder.castView(view, R.id.shipment_date, "field 'shipmentDate'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (TypedTextView) finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.action_button, "field 'actionButton'");
    target.actionButton = (ImageView) finder.castView(view, R.id.action_button, "field 'actionButton'");
  }

  /**
   * Must clear every field that inject assigns, here all eight, so the holder keeps no references
   * to a released row.
   */
  @Override public void reset(T target) {
    target.chkp_ln = null;
    target.checkBox1 = null;
    target.header = null;
    target.shipmentCost = null;
    target.shipmentCostBeforeDiscount = null;
    target.shipmentDate = null;
    target.description = null;
    target.actionButton = null;
  }
}
