/*
 * Connects the two layout views that SavedCreditCardsActivity uses to its fields. Butter Knife
 * finds each view by id and casts it, and the descriptive string names the field in its error when
 * a view is missing.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class SavedCreditCardsActivity$$ViewInjector<T extends com.obvevex.markafoni.activity.SavedCreditCardsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lvSavedCreditCards, "field 'lvSavedCreditCards'");
        target.lvSavedCreditCards = (ListView) finder.castView(view, R.id.lvSavedCreditCards, "field 'lvSavedCreditCards'");
        view = finder.findRequiredView(source, R.id.llNoSaveCreditCards, "field 'llNoSaveCreditCards'");
        target.llNoSaveCreditCards = (LinearLayout) finder.castView(view, R.id.llNoSaveCreditCards, "field 'llNoSaveCreditCards'");
    }

    /**
     * Sets both view fields back to null so the target holds no views once its layout is released.
     */
    @Override public void reset(T target) {
        target.lvSavedCreditCards = null;
        target.llNoSaveCreditCards = null;
    }
}
