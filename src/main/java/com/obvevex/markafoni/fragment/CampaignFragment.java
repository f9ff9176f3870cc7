/*
 * Campaign ids come from the fragment arguments, or from the category manager when the argument is
 * the ALL_CAMPAIGNS marker. Blank ids skip the network and show the empty message. Otherwise the
 * loading view appears and the campaigns are requested. Both success and failure end in
 * fillCampaigns, which hides the loader, toggles the empty text and installs a new adapter. That
 * adapter runs countdown timers, so each replacement, and onDestroyView, stops the previous
 * adapter's timers first.
 */
package com.obvevex.markafoni.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.CampaignAdapter;
import com.obvevex.markafoni.adapter.RecycleViewAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.GetCategoryResponse;
import com.obvevex.markafoni.listener.RequestContentInterface;
import com.obvevex.markafoni.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One campaign tab of the home page: the campaigns whose comma-separated ids the "CAMPAIGN_KEY"
 * argument holds ("ALL_CAMPAIGNS" for the campaigns of every group), as countdown cards. A tapped
 * card opens its product list through the click handler.
 */
public class CampaignFragment extends BaseFragment {

    private static final String ALL_CAMPAIGNS = "ALL_CAMPAIGNS";

    /**
     * campaignRecyclerView being null means the fragment has no view; refreshCampaigns, both
     * callbacks and scrollToTop then do nothing.
     */
    RecyclerView campaignRecyclerView;
    TextView noCampaignTextView;
    View loadingView;

    private RequestContentInterface clickCategoryHandler;
    private CampaignAdapter campaignAdapter;

    @Override
    protected int getViewId() {
        return R.layout.fragment_campaign;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        campaignRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshCampaigns();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown timers before the base class tears down the view bindings. Clearing
        // the field leaves the next fillCampaigns no old adapter to cancel.
        if (campaignAdapter != null) {
            campaignAdapter.cancelAllCountDownTimer();
            campaignAdapter = null;
        }
        super.onDestroyView();
    }

    public void setClickCategoryHandler(RequestContentInterface clickCategoryHandler) {
        this.clickCategoryHandler = clickCategoryHandler;
    }

    /**
     * Loads the campaigns of the current argument again. Before the view exists this waits for
     * onViewCreated, which loads them.
     */
    public void refreshCampaigns() {
        if (campaignRecyclerView == null) {
            return;
        }
        // Needs the fragment to have been created with arguments; an absent key gives null, which
        // counts as blank below.
        String campaignIds = getArguments().getString("CAMPAIGN_KEY");
        if (ALL_CAMPAIGNS.equals(campaignIds)) {
            campaignIds = MarkafoniApplication.getCategoryManager().getAllCampaigns();
        }
        // Null, empty or whitespace-only ids show the empty message without making a request.
        if (StringUtils.isBlank(campaignIds)) {
            fillCampaigns(new ArrayList<Category>());
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        noCampaignTextView.setVisibility(View.GONE);
        // The ids go out as one comma-separated string in a single call, for example "12,34".
        RestControllerFactory.getInstance().getCategoryFactory().getCampaigns(campaignIds, new Callback<GetCategoryResponse>() {
            @Override
            public void success(GetCategoryResponse response, Response r) {
                // The answer can come after the view is gone.
                if (campaignRecyclerView == null) {
                    return;
                }
                // A response without a data list is treated as an empty result.
                fillCampaigns(response.getData() != null ? response.getData() : new ArrayList<Category>());
            }

            @Override
            public void failure(RetrofitError error) {
                if (campaignRecyclerView == null) {
                    return;
                }
                // A failed request looks the same as having no campaigns: the empty message shows,
                // with no error text.
                fillCampaigns(new ArrayList<Category>());
            }
        });
    }

    /**
     * campaigns is final, so the click listener indexes the same list the adapter was built from.
     */
    private void fillCampaigns(final List<Category> campaigns) {
        loadingView.setVisibility(View.GONE);
        noCampaignTextView.setVisibility(campaigns.isEmpty() ? View.VISIBLE : View.GONE);

        // Without this, a refresh would leave the old cards' timers running after their adapter is
        // replaced.
        if (campaignAdapter != null) {
            campaignAdapter.cancelAllCountDownTimer();
        }
        campaignAdapter = new CampaignAdapter(campaigns);
        campaignAdapter.setOnItemClickListener(new RecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // Clicks that arrive before setClickCategoryHandler is called are ignored.
                if (clickCategoryHandler != null) {
                    clickCategoryHandler.openCampaign(campaigns.get(position));
                }
            }
        });
        campaignRecyclerView.setAdapter(campaignAdapter);
    }

    public void scrollToTop() {
        if (campaignRecyclerView != null) {
            campaignRecyclerView.smoothScrollToPosition(0);
        }
    }
}
