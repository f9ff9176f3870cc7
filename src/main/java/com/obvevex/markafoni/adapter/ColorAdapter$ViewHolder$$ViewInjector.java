/*
 * Binds the two image views of a colour grid cell, the colour circle and the selection mark, to
 * ColorAdapter.ViewHolder by resource id, failing with the field name if either is missing; reset
 * sets both fields back to null.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class ColorAdapter$ViewHolder$$ViewInjector<T extends ColorAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCircularColor, "field 'ivCircularColor'");
    target.ivCircularColor = finder.castView(view, R.id.ivCircularColor, "field 'ivCircularColor'");
    view = finder.findRequiredView(source, R.id.ivSelectedColor, "field 'ivSelectedColor'");
    target.ivSelectedColor = finder.castView(view, R.id.ivSelectedColor, "field 'ivSelectedColor'");
  }

  @Override public void reset(T target) {
    target.ivCircularColor = null;
    target.ivSelectedColor = null;
  }
}
