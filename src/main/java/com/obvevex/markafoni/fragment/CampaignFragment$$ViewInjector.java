/*
 * Binds the three view fields of a CampaignFragment to views looked up by id in a source, and
 * clears them again. inject looks up each required view and casts it to the type of the field it
 * fills. reset sets those same three fields to null so the fragment no longer holds those views.
 */
package com.obvevex.markafoni.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class CampaignFragment$$ViewInjector<T extends CampaignFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string names the field in the error that findRequiredView raises when the id is
        // absent, so a layout without this id fails here rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.campaignRecyclerView, "field 'campaignRecyclerView'");
        target.campaignRecyclerView = finder.castView(view, R.id.campaignRecyclerView, "field 'campaignRecyclerView'");
        view = finder.findRequiredView(source, R.id.no_campaign, "field 'noCampaignTextView'");
        target.noCampaignTextView = finder.castView(view, R.id.no_campaign, "field 'noCampaignTextView'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    }

    @Override public void reset(T target) {
        target.campaignRecyclerView = null;
        target.noCampaignTextView = null;
        target.loadingView = null;
    }
}
