/*
 * Butter Knife binder for the order row holder: inject looks up the order-number text view and the
 * status container in the source by id and assigns them to the holder, failing with the quoted
 * field name if either is missing, and reset sets both fields back to null.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

// Generated code from Butter Knife. Do not modify!
public class MyOrdersAdapter$ViewHolder$$ViewInjector<T extends MyOrdersAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.llListOfOrderStatus, "field 'llListOfOrderStatus'");
    target.llListOfOrderStatus = finder.castView(view, R.id.llListOfOrderStatus, "field 'llListOfOrderStatus'");
  }

  @Override public void reset(T target) {
    target.tvOrderNo = null;
    target.llListOfOrderStatus = null;
  }
}
