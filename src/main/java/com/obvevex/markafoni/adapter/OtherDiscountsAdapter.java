/*
 * Shows a list of discounts in the discount_item layout, one row per entry with its name and its
 * price formatted by Utils.formatDoublePrice.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.client.DiscountData;
import com.obvevex.markafoni.util.Utils;

import java.util.List;

public class OtherDiscountsAdapter extends ExtendedBaseAdapter<DiscountData> {
    @Override
    protected int getViewId() {
        return R.layout.discount_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(final int position, Object holderObject, View convertView) {
        ViewHolder currentHolder = (ViewHolder) holderObject;

        // Reads the base list directly, so row position maps to the same index in the list given
        // to the constructor.
        DiscountData priceAdjustment = this.getBaseList().get(position);

        currentHolder.tvDiscountCodeName.setText(priceAdjustment.getName());
        currentHolder.tvDiscountCodePrice.setText(Utils.formatDoublePrice(priceAdjustment.getPrice()));
    }

    public static class ViewHolder {
        @InjectView(R.id.tvDiscountCodeName)
        public TextView tvDiscountCodeName;
        @InjectView(R.id.tvDiscountCodePrice)
        public TextView tvDiscountCodePrice;
    }

    /**
     * The list is raw-typed, but each element is read as DiscountData at bind time, so every
     * element must be of that type.
     */
    public OtherDiscountsAdapter(@NonNull Context context, @NonNull List baseList) {
        super(context, baseList);
    }
}
