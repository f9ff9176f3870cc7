/*
 * Binds the WebView with id wvOccAggremment onto the activity's field on inject and fails, naming
 * the field, if the layout lacks it. reset nulls the field again.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class OccAgreementTextActivity$$ViewInjector<T extends com.obvevex.markafoni.activity.OccAgreementTextActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvOccAggremment, "field 'wvOccAggremment'");
    target.wvOccAggremment = finder.castView(view, R.id.wvOccAggremment, "field 'wvOccAggremment'");
  }

  @Override public void reset(T target) {
    target.wvOccAggremment = null;
  }
}
