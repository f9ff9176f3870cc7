/*
 * Hosts the campaign tabs screen: a ViewPager of campaign pages with a tab strip, a search box
 * with delayed product suggestions, pull-to-refresh and a promotion overlay. onViewCreated
 * attaches the listeners, then asks CategoryManager for the root categories. Their result builds
 * or updates CampaignPageAdapter, with a made-up all-campaigns page inserted at index 0. Typing at
 * least three trimmed characters schedules a suggestion request on the shared handler after 700
 * ms, and each new text change cancels the pending one first. Asynchronous callbacks check
 * isPageDestroyed or the activity state before touching views.
 */
package com.obvevex.markafoni.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.HomepageActivity;
import com.obvevex.markafoni.adapter.CampaignPageAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.listener.RequestContentInterface;
import com.obvevex.markafoni.managers.PromotionManager;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.Category;
import com.obvevex.markafoni.model.SuggestedProduct;
import com.obvevex.markafoni.model.Suggestion;
import com.obvevex.markafoni.model.SuggestionResult;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.CategoryManager;
import com.obvevex.markafoni.view.ClearableEditText;
import com.obvevex.markafoni.view.SuggestedView;
import com.obvevex.markafoni.view.TransparentView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CampaignsBaseFragment extends BaseFragment {

    @InjectView(R.id.etSearch)
    ClearableEditText etSearch;
    @InjectView(R.id.titlePageIndicator)
    SmartTabLayout    titlePageIndicator;
    @InjectView(R.id.viewPager)
    ViewPager         viewPager;
    @InjectView(R.id.transparentView)
    TransparentView   transparentView;
    @InjectView(R.id.suggestedView)
    SuggestedView     suggestedView;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.promotionContainer)
    FrameLayout        promotionContainer;

    /**
     * Handler bound to the looper of the thread that constructs the fragment. The fragment uses it
     * only for the delayed suggestion search. runnable keeps the most recently scheduled search so
     * that it can be removed before a new one is posted.
     */
    Handler                  handler                  = new Handler();
    Runnable                 runnable;
    /**
     * Created on the first fillCampaigns and reused after that, so a refresh swaps the data
     * instead of replacing the adapter.
     */
    CampaignPageAdapter      pageAdapter;
    private  PromotionManager promotionManager;

    /**
     * May be null. The adapter receives it only when it is created, so a handler set after the
     * first fill reaches the search action but not the pages.
     */
    private RequestContentInterface clickCategoryHandler;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps two pages on each side of the current one alive, so nearby campaign lists are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        initView();

        loadCampaignList();
        // Assumes the host is a HomepageActivity; any other activity makes this cast throw a
        // ClassCastException.
        HomepageActivity parentActivity = (HomepageActivity) getActivity();
        parentActivity.setActionBarViewToCampaignList();


        // Created only after initView has attached listeners that call hidePromotionDialog, which
        // is why the show and hide helpers null-check it.
        promotionManager = new PromotionManager(promotionContainer);
        promotionManager.checkPromotions(parentActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageChangeListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MarkafoniApplication.getAnalyticsManager().trackPage("Ana Sayfa",getParent());
        // Refreshes only when the application flag reports a return from background, then resets
        // the flag so the next resume does not refresh again.
        if(((MarkafoniApplication)MarkafoniApplication.getInstance()).wasInBackgroundLiterally){
            refreshContent();
            ((MarkafoniApplication)MarkafoniApplication.getInstance()).wasInBackgroundLiterally = false;
        }
    }


    protected void hidePromotionDialog(){
        if(promotionManager != null) {
            promotionManager.animateHideDialog();
        }
    }
    protected void showPromotionDialog(){
        if(promotionManager != null) {
            promotionManager.animateShowDialog();
        }
    }

    private void initView(){
        etSearch.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The promotion is hidden both when focus is gained and when it is lost; only
                // gaining focus shows the overlay.
                if(hasFocus){
                    transparentView.show();
                }
                hidePromotionDialog();
            }
        });

        etSearch.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transparentView.show();

                // A tap runs the suggestion check again on the current text, so suggestions can
                // come back after the overlay was dismissed.
                String text = etSearch.getText().toString();
                checkAndSearchSuggestedProducts(text);

                hidePromotionDialog();
            }
        });

        etSearch.setOnClearListener(new ClearableEditText.ClearListener() {
            @Override
            public void onCleared() {

            }

            @Override
            public void onTextChanged(String newText) {
                // Cancelling first means only the last text within 700 ms is searched. For
                // example, typing "abcd" quickly schedules "abc", cancels it, and then schedules
                // "abcd".
                if ( runnable != null ) handler.removeCallbacks(runnable);
                checkAndSearchSuggestedProducts(newText);
            }
        });

        etSearch.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                // The search action always consumes the event. A keyword shorter than 3 untrimmed
                // characters only cancels the pending suggestion search.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if ( runnable != null ) handler.removeCallbacks(runnable);
                    String keyword = etSearch.getText().toString();
                    if ( keyword.length() >= 3 ){
                        ViewManager.hideKeyboard(etSearch);
                        if (clickCategoryHandler != null) {
                            clickCategoryHandler.searchProduct(keyword);
                        }
                    }

                    consumed = true;
                }
                return consumed;
            }
        });

        transparentView.setOnHideListener(new TransparentView.OnHideListener() {
            @Override
            public void onHide() {
                if ( suggestedView.isVisible() ) suggestedView.hide();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshContent();
                hidePromotionDialog();
            }
        });

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is 0 only while a page sits exactly in place, so any real drag
                // hides the promotion.
                if (positionOffset!=0) {
                    hidePromotionDialog();
                }
            }

            @Override
            public void onPageSelected(int position) {
                sendPageViewedData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh works only while the pager is idle, so a refresh cannot start in
                // the middle of a horizontal swipe.
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void sendPageViewedData(int position) {
        // The analytics page name is a fixed prefix followed by the adapter's tab title for the
        // selected position.
        String title = pageAdapter.getPageTitle(position).toString();
        AnalyticsManager.getInstance().
                trackPage(String.format("Kampanyalar - Flash Sales Campaigns - %s",title));
    }

    private void enableDisableSwipeRefresh(boolean enable) {
        if ( swipeRefreshLayout != null ) {
            swipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * Reloads the categories, then rebuilds the pager data and stops the refresh spinner. The
     * destroy check keeps a late callback away from views that reset has already released.
     */
    private void refreshContent() {
        CategoryManager.getInstance().refreshCategory(new CategoryManager.CategoryLoadingHandler() {
            @Override
            public void onComplete(List<Category> loadedCategories) {
                if(isPageDestroyed()){
                    return;
                }
                loadCampaignList();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void scrollToTop() {
        if ( pageAdapter != null ) {
            final int currentItem = viewPager.getCurrentItem();
            // Casts the page to CampaignFragment, so any other page type at the current position
            // would throw.
            CampaignFragment fragmentForCurrentPagerItem = (CampaignFragment) pageAdapter.instantiateItem(viewPager, currentItem);
            fragmentForCurrentPagerItem.scrollToTop();
        }
    }

    /**
     * This method gets text for suggestions search and first checks whether length
     * greater than 2. If so makes searchProduct() call with text
     *
     * @param text       current text in edittext
     */
    private void checkAndSearchSuggestedProducts(String text) {
        // Trimming means "  ab " counts as 2 characters, which clears the suggestions instead of
        // searching.
        final String trimText = text.trim();
        if ( trimText.length() > 2 ) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    searchProduct(trimText);
                }
            };
            // The delay debounces typing. The stored runnable lets the next text change or search
            // action cancel this search.
            handler.postDelayed(runnable,700);
        } else {
            suggestedView.clear();
        }
    }

    private void loadCampaignList() {
        // The filtered results are ignored; the page list comes from getParentCampaigns on the
        // CategoryManager singleton once filtering completes.
        MarkafoniApplication.getCategoryManager().filterByParent("root",
                new CategoryManager.FilterCompleteHandler() {
                    @Override
                    public void onFilterComplete(List<Category> filteredResults) {
                        if(isPageDestroyed()){
                            return;
                        }
                        List<Category> campaigns = CategoryManager.getInstance().getParentCampaigns();
                        fillCampaigns(campaigns);
                    }
                });
    }

    /**
     * Treats the page as gone once either injected view has been nulled, as the injector's reset
     * does.
     */
    private boolean isPageDestroyed(){
        return viewPager == null || swipeRefreshLayout == null;
    }

    private void checkDeeplinkValueExistAndSwitchCampaign(List<Category> categories) {
        // Runs only when the adapter is first created. Indexes count positions in campaignList,
        // which includes the all-campaigns entry, so a match at campaigns[2] selects page 3. No
        // match leaves the current page unchanged.
        if(getArguments() == null || !getArguments().containsKey("campaignCategoryID")){
            return;
        }

        String campaignCategoryID = getArguments().getString("campaignCategoryID");

        int index = 0;

        for(Category category:categories){
            if(StringUtils.equals(campaignCategoryID,category.getId())){
                viewPager.setCurrentItem(index,true);
                break;
            }
            index++;
        }

    }

    private void fillCampaigns(List<Category> campaigns) {

        // Copies the list so that inserting the all-campaigns entry does not change the list that
        // was passed in.
        List<Category> campaignList = new ArrayList<>(campaigns);

        campaignList.add(0, getAllCampaignModel());

        if ( pageAdapter == null ) {
            pageAdapter = new CampaignPageAdapter(getChildFragmentManager(), campaignList, clickCategoryHandler);
            viewPager.setAdapter(pageAdapter);
            checkDeeplinkValueExistAndSwitchCampaign(campaignList);
        } else {
            pageAdapter.updateCampaignList(campaignList);
            pageAdapter.notifyDataSetChanged();
        }
        // Binding the tab strip again on every fill rebuilds its tabs from the adapter's current
        // pages.
        titlePageIndicator.setViewPager(viewPager);
    }

    private void searchProduct(final String keyword) {
        // Skips the request when the host activity is finishing; a null parent still lets it
        // through.
        if ( ( getParent() == null || !getParent().isFinishing() )
                && suggestedView != null ) {
            RestControllerFactory.getInstance()
                    .getProductSearchFactory().getSearchSuggestions(
                    keyword, 10, "TRY", null,new Callback<SuggestionResult>() {

                        @Override
                        public void success(SuggestionResult searchSuggestions, Response response) {
                            // The reply may arrive after the fragment has left its activity, and
                            // in that case it is dropped.
                            if ( getActivity() == null || getActivity().isFinishing() || getContext() == null) {
                                return;
                            }
                            List<SuggestedProduct> list = new ArrayList<>();
                            // Only the first suggestion group with a non-empty product list is
                            // used. If no group has products, visible suggestions are cleared.
                            for (Suggestion suggestion : searchSuggestions.getSuggestions()) {
                                if ( suggestion.getProducts() != null && !suggestion.getProducts().isEmpty() ) {
                                    list = suggestion.getProducts();
                                    break;
                                }
                            }

                            if(!list.isEmpty()){
                                suggestedView.setProducts(list, keyword);
                            } else {
                                if ( suggestedView.isVisible() ) {
                                    suggestedView.clear();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
        }
    }

    private Category getAllCampaignModel() {

        // This page has no id, so it is marked only by its campaigns value and never matches a
        // deeplink id that is not null.
        Category all = new Category();
        all.setName("Tüm Kampanyalar");
        all.setCampaigns("ALL_CAMPAIGNS");

        return all;
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_campaign_base_layout;
    }

    /**
     * Returns true if it closed the suggestions or the overlay, so the caller can skip default
     * back handling. The promotion is hidden in every case.
     */
    public boolean onBackPressed() {
        hidePromotionDialog();
        boolean isHandled = false;
        if ( suggestedView.isVisible() ) {
            suggestedView.hide();
            isHandled = true;
        }
        if ( transparentView.isVisible() ) {
            transparentView.hide();
            isHandled = true;
        }
        return isHandled;
    }

    public void setClickCategoryHandler(RequestContentInterface handler) {
        clickCategoryHandler = handler;
    }
}
