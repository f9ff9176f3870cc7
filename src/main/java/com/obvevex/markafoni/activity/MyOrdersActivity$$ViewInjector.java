/*
 * Binds MyOrdersActivity's list and empty-message views by id onto its fields when inject runs,
 * and clears them in reset. findRequiredView fails if the layout lacks either id, naming the field
 * in its message.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class MyOrdersActivity$$ViewInjector<T extends com.obvevex.markafoni.activity.MyOrdersActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvMyOrders, "field 'lvMyOrders'");
    target.lvMyOrders = finder.castView(view, R.id.lvMyOrders, "field 'lvMyOrders'");
    view = finder.findRequiredView(source, R.id.tvNoOrderMessage, "field 'tvNoOrderMessage'");
    target.tvNoOrderMessage = finder.castView(view, R.id.tvNoOrderMessage, "field 'tvNoOrderMessage'");
  }

  /**
   * Nulling both fields means the activity no longer holds the views after unbinding.
   */
  @Override public void reset(T target) {
    target.lvMyOrders = null;
    target.tvNoOrderMessage = null;
  }
}
