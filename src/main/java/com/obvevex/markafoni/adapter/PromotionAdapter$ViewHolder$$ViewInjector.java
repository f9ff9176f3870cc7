/*
 * Binds the title and content views of a promotion row to PromotionAdapter.ViewHolder and nulls
 * them in reset. Each id must be present in the source view, or the lookup fails with the quoted
 * field name in its message.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class PromotionAdapter$ViewHolder$$ViewInjector<T extends PromotionAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvPromotionTitle, "field 'tvPromotionTitle'");
        target.tvPromotionTitle = finder.castView(view, R.id.tvPromotionTitle, "field 'tvPromotionTitle'");
        view = finder.findRequiredView(source, R.id.tvPromotionContent, "field 'tvPromotionContent'");
        target.tvPromotionContent = finder.castView(view, R.id.tvPromotionContent, "field 'tvPromotionContent'");
    }

    /**
     * Clears only the two fields that inject set.
     */
    @Override public void reset(T target) {
        target.tvPromotionTitle = null;
        target.tvPromotionContent = null;
    }
}
