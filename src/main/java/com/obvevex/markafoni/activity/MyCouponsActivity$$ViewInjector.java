/*
 * ButterKnife injector that binds four views from MyCouponsActivity's layout into the activity's
 * fields and clears them again.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class MyCouponsActivity$$ViewInjector<T extends MyCouponsActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if an id is missing, and
		// castView converts the found view to the field's type.
		view = finder.findRequiredView(source, R.id.lvActiveCoupons, "field 'lvActiveCoupons'");
		target.lvActiveCoupons = finder.castView(view, R.id.lvActiveCoupons, "field 'lvActiveCoupons'");
		view = finder.findRequiredView(source, R.id.lvWaitingCoupons, "field 'lvWaitingCoupons'");
		target.lvWaitingCoupons = finder.castView(view, R.id.lvWaitingCoupons, "field 'lvWaitingCoupons'");
		view = finder.findRequiredView(source, R.id.tvNoCoupon, "field 'tvNoCoupon'");
		target.tvNoCoupon = finder.castView(view, R.id.tvNoCoupon, "field 'tvNoCoupon'");
		view = finder.findRequiredView(source, R.id.llAllCoupons, "field 'llAllCoupons'");
		target.llAllCoupons = finder.castView(view, R.id.llAllCoupons, "field 'llAllCoupons'");
	}

	/**
	 * Nulls all four fields so the activity no longer references the views.
	 */
	@Override public void reset(T target) {
		target.lvActiveCoupons = null;
		target.lvWaitingCoupons = null;
		target.tvNoCoupon = null;
		target.llAllCoupons = null;
	}
}
