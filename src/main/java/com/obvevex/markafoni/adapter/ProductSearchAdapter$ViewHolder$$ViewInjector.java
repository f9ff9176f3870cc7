/*
 * Binds the five views of a product search row to a ProductSearchAdapter.ViewHolder, and clears
 * them again. inject looks each id up in the source view and casts it to the field's type. reset
 * nulls the same fields.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class ProductSearchAdapter$ViewHolder$$ViewInjector<T extends ProductSearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, so all five ids must exist
        // in the inflated row layout. The quoted field name only feeds the error message.
        view = finder.findRequiredView(source, R.id.tvSearchBrand, "field 'tvSearchBrand'");
        target.tvSearchBrand = finder.castView(view, R.id.tvSearchBrand, "field 'tvSearchBrand'");
        view = finder.findRequiredView(source, R.id.tvSearchKind, "field 'tvSearchKind'");
        target.tvSearchKind = finder.castView(view, R.id.tvSearchKind, "field 'tvSearchKind'");
        view = finder.findRequiredView(source, R.id.ivProductSearchResult, "field 'ivProductSearchResult'");
        target.ivProductSearchResult = finder.castView(view, R.id.ivProductSearchResult, "field 'ivProductSearchResult'");
        view = finder.findRequiredView(source, R.id.tvFirstPrice, "field 'tvFirstPrice'");
        target.tvFirstPrice = finder.castView(view, R.id.tvFirstPrice, "field 'tvFirstPrice'");
        view = finder.findRequiredView(source, R.id.tvSecondPrice, "field 'tvSecondPrice'");
        target.tvSecondPrice = finder.castView(view, R.id.tvSecondPrice, "field 'tvSecondPrice'");
    }

    /**
     * Nulls all five fields that inject set, so the holder holds no view references after reset.
     */
    @Override public void reset(T target) {
        target.tvSearchBrand = null;
        target.tvSearchKind = null;
        target.ivProductSearchResult = null;
        target.tvFirstPrice = null;
        target.tvSecondPrice = null;
    }
}
