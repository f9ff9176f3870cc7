/*
 * Butter Knife binder for the discount row holder: inject finds the discount name and price text
 * views in the source by id and assigns them to the holder's fields, failing with the quoted field
 * name when one is missing, and reset sets both fields back to null.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

// Generated code from Butter Knife. Do not modify!
public class OtherDiscountsAdapter$ViewHolder$$ViewInjector<T extends OtherDiscountsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDiscountCodeName, "field 'tvDiscountCodeName'");
    target.tvDiscountCodeName = finder.castView(view, R.id.tvDiscountCodeName, "field 'tvDiscountCodeName'");
    view = finder.findRequiredView(source, R.id.tvDiscountCodePrice, "field 'tvDiscountCodePrice'");
    target.tvDiscountCodePrice = finder.castView(view, R.id.tvDiscountCodePrice, "field 'tvDiscountCodePrice'");
  }

  @Override public void reset(T target) {
    target.tvDiscountCodeName = null;
    target.tvDiscountCodePrice = null;
  }
}
