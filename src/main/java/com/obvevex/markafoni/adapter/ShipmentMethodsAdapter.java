/*
 * Lists the shipping methods that apply to a basket and tracks which one is chosen. Each row shows
 * the method's name, its HTML description, its cost and an optional estimated shipment date.
 * getBoundView fills a ViewHolder per row, and setSelected stores the chosen position and calls
 * notifyDataSetChanged so visible rows rebind and update their check box. Certain method ids get
 * an info button that reports its row position through ShipmentInfoClickListener. For some ids, a
 * differing adjusted cost is shown next to the original cost, which is struck through.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.ApplicableShippingMethod;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.util.TypedTextView;
import com.obvevex.markafoni.util.Utils;
import com.obvevex.markafoni.view.CheckableLinearLayout;

import java.util.List;

public class ShipmentMethodsAdapter extends ExtendedBaseAdapter <ApplicableShippingMethod>{

    /**
     * -1 means no method is selected, so no row is checked until setSelected is called.
     */
    private int selectedItem = -1;
    private ShipmentInfoClickListener shippingInfoClickHandler;
    /**
     * Shared by all rows; when it is null, the date line is hidden.
     */
    private String estimatedShipmentDate;
    private Basket currentBasket;

    public interface ShipmentInfoClickListener{
        public void onShipmentInfoClick(int position);
    }

    public ShipmentMethodsAdapter(@NonNull Context context, ShipmentInfoClickListener handler, @NonNull List<ApplicableShippingMethod> items, String estimatedShipmentDate, Basket basket) {
        super(context, items);
        this.shippingInfoClickHandler = handler;
        this.estimatedShipmentDate = estimatedShipmentDate;
        this.currentBasket = basket;
    }

    @Override
    public ApplicableShippingMethod getItem(int position){
        return super.getItem(position);
    }

    @Override
    protected int getViewId() {
        return R.layout.shipment_type_list_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(final int position, Object holderObject, View convertView) {
        ViewHolder currentHolder=(ViewHolder)holderObject;

        final ApplicableShippingMethod item = getItem(position);

        // This is reset first because a recycled row may still show the struck-through cost of an
        // earlier discounted item.
        currentHolder.shipmentCostBeforeDiscount.setVisibility(View.GONE);

        currentHolder.header.setText(item.getName());
        // Html.fromHtml turns markup in the description into styled text.
        currentHolder.description.setText(Html.fromHtml(item.getDescription()));
        currentHolder.shipmentCost.setText(item.getShippingCost());
        if(estimatedShipmentDate != null) {
            String date = Utils.formatShortDate(getContext(), estimatedShipmentDate);
            // Only a non-null formatted date is written into the estimated_shipment_date string.
            if(date != null) {
                currentHolder.shipmentDate.setText(getContext().getString(R.string.estimated_shipment_date, date));
            }
        } else {
            currentHolder.shipmentDate.setVisibility(View.GONE);
        }
        // Only "BUKOLIID" and "SAMEDAYDELIVERY" get the info button. Its listener captures the
        // final position, so a click reports the row the button was bound for.
        if(item.getID().equals("BUKOLIID") || item.getID().equals("SAMEDAYDELIVERY")) {
            currentHolder.actionButton.setVisibility(View.VISIBLE);
            currentHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shippingInfoClickHandler != null) {
                        shippingInfoClickHandler.onShipmentInfoClick(position);
                    }
                }
            });

            // Show the original cost struck through when a discounted cost applies
            if (!item.getShippingCost().equals(item.getBaseShippingAdjusted())){
                currentHolder.shipmentCostBeforeDiscount.setVisibility(View.VISIBLE);
                currentHolder.shipmentCostBeforeDiscount.setText(item.getShippingCost());
                currentHolder.shipmentCost.setText(item.getBaseShippingAdjusted());
                currentHolder.shipmentCostBeforeDiscount.setPaintFlags(currentHolder.shipmentCostBeforeDiscount.
                        getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

        } else {
            currentHolder.actionButton.setVisibility(View.GONE);
        }

        // The check box and the header's selected state both come from comparing the position with
        // selectedItem, so at most one row matches.
        currentHolder.checkBox1.setChecked(selectedItem == position);

        currentHolder.header.setSelected(selectedItem == position);

        // The "YID" method gets the same discount display as the info-button ids, but without the
        // button. The check is plain string inequality, so "10" versus "10.00" also counts as a
        // discount.
        if (item.getID().equals("YID") && !item.getShippingCost().equals(item.getBaseShippingAdjusted())){
            currentHolder.shipmentCostBeforeDiscount.setVisibility(View.VISIBLE);
            currentHolder.shipmentCostBeforeDiscount.setText(item.getShippingCost());
            currentHolder.shipmentCost.setText(item.getBaseShippingAdjusted());
            currentHolder.shipmentCostBeforeDiscount.setPaintFlags(currentHolder.shipmentCostBeforeDiscount.
                    getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

    public void setSelected(int position){
        this.selectedItem = position;
        notifyDataSetChanged();
    }

    public static class ViewHolder{
        @InjectView(R.id.chkp_ln)
        CheckableLinearLayout chkp_ln;

        @InjectView(R.id.checkBox1)
        CheckBox checkBox1;

        @InjectView(R.id.header)
        TypedTextView header;

        @InjectView(R.id.shipment_cost)
        TypedTextView shipmentCost;

        @InjectView(R.id.shipment_cost_before_discount)
        TypedTextView shipmentCostBeforeDiscount;

        @InjectView(R.id.shipment_date)
        TypedTextView shipmentDate;

        @InjectView(R.id.description)
        TypedTextView description;

        @InjectView(R.id.action_button)
        ImageView actionButton;
    }
}
