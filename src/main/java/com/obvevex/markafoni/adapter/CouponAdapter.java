/*
 * Lists gift coupons, writing each GiftCode's promotion id as the title, its message as the
 * content, and its amount followed by " TL" as the price. One flag fixed at construction decides
 * whether every row gets the green voucher icon and green price colour.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.GiftCode;

import java.util.List;

public class CouponAdapter extends ExtendedBaseAdapter {

    /**
     * Fixed for the adapter's life, so all rows share one style and a reused row never needs its
     * colours reset.
     */
    boolean isActiveCoupon;

    public CouponAdapter(@NonNull Context context, @NonNull List baseList, boolean isActiveCoupon) {
        super(context, baseList);
        this.isActiveCoupon = isActiveCoupon;
    }

    @Override
    protected int getViewId() {
        return R.layout.coupon_list_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(int position, Object holderObject, View convertView) {

        ViewHolder currentHolder = (ViewHolder) holderObject;

        GiftCode coupon = (GiftCode) getBaseList().get(position);

        currentHolder.tvCouponTitle.setText(coupon.getPromotion_id());
        currentHolder.tvCouponContent.setText(coupon.getMessage());
        // The amount is appended as it is, so its own string form decides the number format.
        currentHolder.tvCouponPrice.setText(coupon.getAmount() + " TL");

        // Inactive coupons keep the icon and text colour from the coupon_list_item layout.
        if (isActiveCoupon) {
            currentHolder.ivCoupon.setImageResource(R.drawable.ic_icon_voucher_green);
            currentHolder.tvCouponPrice.setTextColor(getContext().getResources().getColor(R.color.markafoni_green));

        }
    }


    public static class ViewHolder {

        @InjectView(R.id.ivCoupon)
        ImageView ivCoupon;
        @InjectView(R.id.tvCouponPrice)
        TextView tvCouponPrice;
        @InjectView(R.id.tvCouponTitle)
        TextView tvCouponTitle;
        @InjectView(R.id.tvCouponContent)
        TextView tvCouponContent;

    }
}
