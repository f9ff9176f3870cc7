/*
 * Binds the five views of a product suggestion row into a SuggestedSearchAdapter.ViewHolder: brand
 * and name labels, a product image and two price labels. inject resolves each id from source and
 * casts it, and reset clears the same five fields.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.util.TypedTextView;

public class SuggestedSearchAdapter$ViewHolder$$ViewInjector<T extends SuggestedSearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSearchBrand, "field 'tvSearchBrand'");
    target.tvSearchBrand = (TypedTextView) finder.castView(view, R.id.tvSearchBrand, "field 'tvSearchBrand'");
    view = finder.findRequiredView(source, R.id.tvSearchKind, "field 'tvSearchKind'");
    target.tvSearchKind = (TypedTextView) finder.castView(view, R.id.tvSearchKind, "field 'tvSearchKind'");
    view = finder.findRequiredView(source, R.id.ivProductSearchResult, "field 'ivProductSearchResult'");
    target.ivProductSearchResult = (ImageView) finder.castView(view, R.id.ivProductSearchResult, "field 'ivProductSearchResult'");
    // Both price views are looked up even though the adapter hides tvFirstPrice. Removing either
    // id from the layout would make the lookup fail.
    view = finder.findRequiredView(source, R.id.tvFirstPrice, "field 'tvFirstPrice'");
    target.tvFirstPrice = (TypedTextView) finder.castView(view, R.id.tvFirstPrice, "field 'tvFirstPrice'");
    view = finder.findRequiredView(source, R.id.tvSecondPrice, "field 'tvSecondPrice'");
    target.tvSecondPrice = (TypedTextView) finder.castView(view, R.id.tvSecondPrice, "field 'tvSecondPrice'");
  }

  /**
   * Nulls exactly the fields that inject set, leaving the holder with no view references.
   */
  @Override public void reset(T target) {
    target.tvSearchBrand = null;
    target.tvSearchKind = null;
    target.ivProductSearchResult = null;
    target.tvFirstPrice = null;
    target.tvSecondPrice = null;
  }
}
