/*
 * Binds the WebView with id wvDraw into DrawPageActivity's field on inject, failing if the layout
 * lacks it, and clears that field on reset.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class DrawPageActivity$$ViewInjector<T extends DrawPageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvDraw, "field 'wvDraw'");
    target.wvDraw = finder.castView(view, R.id.wvDraw, "field 'wvDraw'");
  }

  @Override public void reset(T target) {
    target.wvDraw = null;
  }
}
