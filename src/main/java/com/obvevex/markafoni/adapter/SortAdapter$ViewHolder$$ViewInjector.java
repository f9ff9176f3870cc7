/*
 * Binds the sort row's label and selection arrow into a SortAdapter.ViewHolder. inject looks up
 * tvLabel and ivArrowSelected in source and casts them to TypedTextView and ImageView, and reset
 * nulls both fields again.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.util.TypedTextView;

public class SortAdapter$ViewHolder$$ViewInjector<T extends SortAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id tvLabel fills the field labelTextView, and the description names the field.
    view = finder.findRequiredView(source, R.id.tvLabel, "field 'labelTextView'");
    target.labelTextView = (TypedTextView) finder.castView(view, R.id.tvLabel, "field 'labelTextView'");
    view = finder.findRequiredView(source, R.id.ivArrowSelected, "field 'selectedImageView'");
    target.selectedImageView = (ImageView) finder.castView(view, R.id.ivArrowSelected, "field 'selectedImageView'");
  }

  @Override public void reset(T target) {
    target.labelTextView = null;
    target.selectedImageView = null;
  }
}
