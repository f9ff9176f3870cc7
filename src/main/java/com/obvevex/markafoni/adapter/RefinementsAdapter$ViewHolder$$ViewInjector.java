/*
 * Binds the five views of a refinement row to RefinementsAdapter.ViewHolder and nulls them again
 * in reset.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class RefinementsAdapter$ViewHolder$$ViewInjector<T extends RefinementsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Every lookup fails if its id is missing from the source, so the row layout must contain all
     * five ids.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.selection_indicator, "field 'selectionIndicator'");
        // selectionIndicator is a plain View, so it is assigned without castView. The other four
        // are cast to their field types, and a mismatch fails naming the quoted field.
        target.selectionIndicator = view;
        view = finder.findRequiredView(source, R.id.cLLRoot, "field 'cLLRoot'");
        target.cLLRoot = finder.castView(view, R.id.cLLRoot, "field 'cLLRoot'");
        view = finder.findRequiredView(source, R.id.tvLabel, "field 'tvLabel'");
        target.tvLabel = finder.castView(view, R.id.tvLabel, "field 'tvLabel'");
        view = finder.findRequiredView(source, R.id.ivArrowSelected, "field 'ivArrowSelected'");
        target.ivArrowSelected = finder.castView(view, R.id.ivArrowSelected, "field 'ivArrowSelected'");
        view = finder.findRequiredView(source, R.id.ivArrowRight, "field 'ivArrowRight'");
        target.ivArrowRight = finder.castView(view, R.id.ivArrowRight, "field 'ivArrowRight'");
    }

    @Override public void reset(T target) {
        target.selectionIndicator = null;
        target.cLLRoot = null;
        target.tvLabel = null;
        target.ivArrowSelected = null;
        target.ivArrowRight = null;
    }
}
