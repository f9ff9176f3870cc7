/*
 * Shows gift codes in a spinner, where the closed view and every drop-down row are built by the
 * same method. That method inflates a new row and writes one line of text for the code at that
 * position.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.GiftCode;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DiscountCouponAdapter extends ArrayAdapter<GiftCode> {

  public DiscountCouponAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<GiftCode> objects) {
    super(context, resource, objects);
  }

  /**
   * Each call inflates a new row from the basket spinner layout, not from the resource given to
   * the constructor. The passed convertView is not read.
   */
  public View getCustomView(int position, View convertView, ViewGroup parent) {
    GiftCode giftCode = getItem(position);
    View view = LayoutInflater.from(getContext()).inflate(R.layout.basket_spinner_layout, parent, false);
    TextView textView = ButterKnife.findById(view, R.id.textView);

    // A non-blank id adds the amount and currency, so message "Coupon" with amount 25 reads
    // "Coupon - 25 TL". A blank or null id shows only the message.
    textView.setText(StringUtils.isNotBlank(giftCode.getId()) ? giftCode.getMessage() + " - " + giftCode.getAmount() + " TL" : giftCode.getMessage());

    return view;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return getCustomView(position, convertView, parent);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return getCustomView(position, convertView, parent);
  }

}
