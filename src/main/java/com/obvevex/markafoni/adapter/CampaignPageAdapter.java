/*
 * Feeds a view pager with one CampaignFragment per category. Each fragment gets the category's
 * campaigns string under "CAMPAIGN_KEY" and the shared RequestContentInterface as its click
 * handler. Page count and titles come from the category list currently held.
 */
package com.obvevex.markafoni.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvevex.markafoni.fragment.CampaignFragment;
import com.obvevex.markafoni.listener.RequestContentInterface;
import com.obvevex.markafoni.model.Category;

import java.util.List;

public class CampaignPageAdapter extends FragmentAdvanceStatePagerAdapter {
    private List<Category> categories;
    private RequestContentInterface requestContentInterface;

    public CampaignPageAdapter(FragmentManager fm, List<Category> categories,
            RequestContentInterface requestContentInterface) {
        super(fm);
        this.categories = categories;
        this.requestContentInterface = requestContentInterface;
    }

    /**
     * Empties the list held so far, which is the same object the constructor received, then keeps
     * a reference to the new list. Nothing here notifies the pager of the change.
     */
    public void updateCampaignList(List<Category> categories) {
        this.categories.clear();
        this.categories = categories;
    }

    @Override
    public Fragment getFragmentItem(final int position) {
        final Category category = categories.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("CAMPAIGN_KEY", category.getCampaigns());
        CampaignFragment campaignFragment = new CampaignFragment();
        campaignFragment.setArguments(bundle);
        campaignFragment.setClickCategoryHandler(requestContentInterface);
        return campaignFragment;
    }

    /**
     * Reuses an existing fragment: its arguments bundle is updated in place with the new campaigns
     * string, then refreshCampaigns is called on it.
     */
    @Override
    public void updateFragmentItem(final int position, Fragment fragment) {
        CampaignFragment campaignFragment = (CampaignFragment) fragment;
        final Category category = categories.get(position);
        Bundle bundle = campaignFragment.getArguments();
        bundle.putString("CAMPAIGN_KEY", category.getCampaigns());
        campaignFragment.refreshCampaigns();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

}
