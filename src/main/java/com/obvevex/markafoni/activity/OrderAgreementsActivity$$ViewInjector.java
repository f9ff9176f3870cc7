/*
 * Binds the WebView with id wvAggrement onto OrderAgreementsActivity's field on inject and fails,
 * naming the field, if it is missing. reset nulls the field so the view is no longer held.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class OrderAgreementsActivity$$ViewInjector<T extends com.obvevex.markafoni.activity.OrderAgreementsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvAggrement, "field 'wvAggrement'");
    target.wvAggrement = finder.castView(view, R.id.wvAggrement, "field 'wvAggrement'");
  }

  @Override public void reset(T target) {
    target.wvAggrement = null;
  }
}
