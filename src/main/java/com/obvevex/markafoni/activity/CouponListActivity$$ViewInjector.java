/*
 * ButterKnife injector for CouponListActivity. inject looks up the coupon list, the use-selected
 * button and the empty-state text by id in source, each as a required view, casts each to its
 * field's type and stores it on the target. reset nulls the same three fields. It attaches no
 * listeners; the activity wires its own in onCreateFinished.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class CouponListActivity$$ViewInjector<T extends CouponListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvCoupons, "field 'lvCoupons'");
    target.lvCoupons = finder.castView(view, R.id.lvCoupons, "field 'lvCoupons'");
    
    view = finder.findRequiredView(source, R.id.btnUseSelectedCoupons, "field 'btnUseSelectedCoupons'");
    target.btnUseSelectedCoupons = finder.castView(view, R.id.btnUseSelectedCoupons, "field 'btnUseSelectedCoupons'");
    
    view = finder.findRequiredView(source, R.id.tvNoCoupon, "field 'tvNoCoupon'");
    target.tvNoCoupon = finder.castView(view, R.id.tvNoCoupon, "field 'tvNoCoupon'");
  }

  @Override public void reset(T target) {
    target.lvCoupons = null;
    target.btnUseSelectedCoupons = null;
    target.tvNoCoupon = null;
  }
}
