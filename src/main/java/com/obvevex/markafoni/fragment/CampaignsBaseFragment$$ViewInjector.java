/*
 * Binds the seven view fields of a CampaignsBaseFragment from a source by resource id, and clears
 * them. The fields stay null until inject runs, and the fragment uses them without null checks in
 * most places. reset nulls every field, and the fragment relies on that. Once viewPager or
 * swipeRefreshLayout is null, its pending category callbacks see isPageDestroyed as true and
 * return before touching any views.
 */
package com.obvevex.markafoni.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.view.ClearableEditText;
import com.obvevex.markafoni.view.SuggestedView;
import com.obvevex.markafoni.view.TransparentView;

public class CampaignsBaseFragment$$ViewInjector<T extends CampaignsBaseFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a missing id stops injection at that field. The fields after
        // it are then left unset. castView converts the found View to the field's declared type,
        // such as ClearableEditText or SmartTabLayout.
        view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.titlePageIndicator, "field 'titlePageIndicator'");
        target.titlePageIndicator = finder.castView(view, R.id.titlePageIndicator, "field 'titlePageIndicator'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.transparentView, "field 'transparentView'");
        target.transparentView = finder.castView(view, R.id.transparentView, "field 'transparentView'");
        view = finder.findRequiredView(source, R.id.suggestedView, "field 'suggestedView'");
        target.suggestedView = finder.castView(view, R.id.suggestedView, "field 'suggestedView'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.promotionContainer, "field 'promotionContainer'");
        target.promotionContainer = finder.castView(view, R.id.promotionContainer, "field 'promotionContainer'");
    }

    /**
     * Nulling viewPager and swipeRefreshLayout here is what later makes isPageDestroyed in the
     * fragment return true for late callbacks.
     */
    @Override public void reset(T target) {
        target.etSearch = null;
        target.titlePageIndicator = null;
        target.viewPager = null;
        target.transparentView = null;
        target.suggestedView = null;
        target.swipeRefreshLayout = null;
        target.promotionContainer = null;
    }
}
