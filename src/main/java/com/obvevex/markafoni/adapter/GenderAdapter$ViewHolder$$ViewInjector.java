/*
 * Binds the gender row holder's text view from the shared area row layout and sets it back to null
 * on reset.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class GenderAdapter$ViewHolder$$ViewInjector<T extends GenderAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tvAreaValue, "field 'valueView'");
    target.valueView = finder.castView(view, R.id.tvAreaValue, "field 'valueView'");
  }

  @Override public void reset(T target) {
    target.valueView = null;
  }
}
