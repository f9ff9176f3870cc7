/*
 * Fills the coupon row fields of CouponAdapter.ViewHolder: the icon and the price, title and
 * content texts. Each is looked up by id in the source view and cast to its field type, with a
 * failure naming the field if an id is missing. reset drops all four references.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class CouponAdapter$ViewHolder$$ViewInjector<T extends CouponAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Must run before CouponAdapter binds a row, since getBoundView writes to all four fields
   * without null checks.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCoupon, "field 'ivCoupon'");
    target.ivCoupon = finder.castView(view, R.id.ivCoupon, "field 'ivCoupon'");
    view = finder.findRequiredView(source, R.id.tvCouponPrice, "field 'tvCouponPrice'");
    target.tvCouponPrice = finder.castView(view, R.id.tvCouponPrice, "field 'tvCouponPrice'");
    view = finder.findRequiredView(source, R.id.tvCouponTitle, "field 'tvCouponTitle'");
    target.tvCouponTitle = finder.castView(view, R.id.tvCouponTitle, "field 'tvCouponTitle'");
    view = finder.findRequiredView(source, R.id.tvCouponContent, "field 'tvCouponContent'");
    target.tvCouponContent = finder.castView(view, R.id.tvCouponContent, "field 'tvCouponContent'");
  }

  @Override public void reset(T target) {
    target.ivCoupon = null;
    target.tvCouponPrice = null;
    target.tvCouponTitle = null;
    target.tvCouponContent = null;
  }
}
