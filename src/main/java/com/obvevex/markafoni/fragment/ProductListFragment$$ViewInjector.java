/*
 * Fills the product list fragment's view fields from its layout. inject looks up each layout id in
 * source through the Butter Knife finder, casts the view to the field's type and stores it on the
 * target. It also attaches debounced click handlers to the start-shopping and scroll-to-top
 * buttons, which call methods on the target. reset later clears the same fields so the fragment
 * stops holding those views. inject needs a layout that already contains every listed id; a
 * missing id or a view of the wrong type makes it throw.
 */
package com.obvevex.markafoni.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvevex.markafoni.R;

/**
 * Implements the Butter Knife Injector contract for ProductListFragment or any subclass; the bound
 * on T lets every assignment reach the fragment's own fields.
 */
public class ProductListFragment$$ViewInjector<T extends ProductListFragment> implements ButterKnife.Injector<T>
{
	/**
	 * Runs strictly top to bottom: each pair of lines first finds the view, which fails with the
	 * quoted description if the id is absent, then casts it, which fails on a type mismatch. An
	 * exception partway leaves earlier fields assigned and later ones untouched.
	 */
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		// One variable is reused for every lookup, so anything attached to a view has to happen
		// before the next lookup reassigns it.
		View view;
		view = finder.findRequiredView(source, R.id.gvProducts, "field 'gvProducts'");
		target.gvProducts = finder.castView(view, R.id.gvProducts, "field 'gvProducts'");
		view = finder.findRequiredView(source, R.id.tvPLSearch, "field 'tvPLSearch'");
		target.tvPLSearch = finder.castView(view, R.id.tvPLSearch, "field 'tvPLSearch'");
		view = finder.findRequiredView(source, R.id.rlSearchAndFilterContainer, "field 'rlSearchAndFilterContainer'");
		target.rlSearchAndFilterContainer = finder.castView(view, R.id.rlSearchAndFilterContainer, "field 'rlSearchAndFilterContainer'");
		view = finder.findRequiredView(source, R.id.lvSearchResultList, "field 'lvSearchResultList'");
		target.lvSearchResultList = finder.castView(view, R.id.lvSearchResultList, "field 'lvSearchResultList'");
		view = finder.findRequiredView(source, R.id.tbfilterToggleButton, "field 'tbfilterToggleButton'");
		target.tbfilterToggleButton = finder.castView(view, R.id.tbfilterToggleButton, "field 'tbfilterToggleButton'");
		view = finder.findRequiredView(source, R.id.btFilterBackButton, "field 'btFilterBackButton'");
		target.btFilterBackButton = finder.castView(view, R.id.btFilterBackButton, "field 'btFilterBackButton'");
		view = finder.findRequiredView(source, R.id.tbSortToggleButton, "field 'tbSortToggleButton'");
		target.tbSortToggleButton = finder.castView(view, R.id.tbSortToggleButton, "field 'tbSortToggleButton'");
		view = finder.findRequiredView(source, R.id.sortingView, "field 'sortingView'");
		target.sortingView = finder.castView(view, R.id.sortingView, "field 'sortingView'");
		view = finder.findRequiredView(source, R.id.lvFilterListContainer, "field 'lvFilterListContainer'");
		target.lvFilterListContainer = finder.castView(view, R.id.lvFilterListContainer, "field 'lvFilterListContainer'");
		// Here the id and the field name differ; the description string names the field, so it
		// follows field renames rather than id renames.
		view = finder.findRequiredView(source, R.id.filter_button_container, "field 'llfilterButtonsContainer'");
		target.llfilterButtonsContainer = finder.castView(view, R.id.filter_button_container, "field 'llfilterButtonsContainer'");
		view = finder.findRequiredView(source, R.id.filter_list, "field 'lvFilterList'");
		target.lvFilterList = finder.castView(view, R.id.filter_list, "field 'lvFilterList'");
		view = finder.findRequiredView(source, R.id.rbRangeBar, "field 'rbRangeBar'");
		target.rbRangeBar = finder.castView(view, R.id.rbRangeBar, "field 'rbRangeBar'");
		view = finder.findRequiredView(source, R.id.btClearFilter, "field 'btClearFilter'");
		target.btClearFilter = finder.castView(view, R.id.btClearFilter, "field 'btClearFilter'");
		view = finder.findRequiredView(source, R.id.btApplyFilter, "field 'btApplyFilter'");
		target.btApplyFilter = finder.castView(view, R.id.btApplyFilter, "field 'btApplyFilter'");
		view = finder.findRequiredView(source, R.id.vSearchAndFilterContainerBackground, "field 'vSearchAndFilterContainerBackground'");
		// Assigned without castView, which compiles only because the field is typed as a plain
		// View, so any view type under this id is accepted.
		target.vSearchAndFilterContainerBackground = view;
		view = finder.findRequiredView(source, R.id.rlNotFound, "field 'rlNotFound'");
		target.rlNotFound = finder.castView(view, R.id.rlNotFound, "field 'rlNotFound'");
		// The description also names the click method, so a missing button reports both the field
		// and the handler it would have been wired to.
		view = finder.findRequiredView(source, R.id.btnStartShopping, "field 'btnStartShopping' and method 'startShoppingButtonClick'");
		target.btnStartShopping = finder.castView(view, R.id.btnStartShopping, "field 'btnStartShopping'");
		// view still holds the start-shopping button at this point; Butter Knife's
		// DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the
		// main thread has run, so a double tap produces one call.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				// target is captured by the anonymous listener, which is why the parameter is
				// final; while attached, the listener keeps the fragment reachable from the
				// button.
				target.startShoppingButtonClick();
			}
		});
		view = finder.findRequiredView(source, R.id.prod_list_top_layer, "field 'prod_list_top_layer'");
		target.prod_list_top_layer = finder.castView(view, R.id.prod_list_top_layer, "field 'prod_list_top_layer'");
		view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
		target.topLayout = finder.castView(view, R.id.topLayout, "field 'topLayout'");
		view = finder.findRequiredView(source, R.id.llRecommendationLayout, "field 'llRecommendationLayout'");
		target.llRecommendationLayout = finder.castView(view, R.id.llRecommendationLayout, "field 'llRecommendationLayout'");
		view = finder.findRequiredView(source, R.id.recommendation_title, "field 'recommendationTitle'");
		target.recommendationTitle = finder.castView(view, R.id.recommendation_title, "field 'recommendationTitle'");
		view = finder.findRequiredView(source, R.id.pbSpecialSuggestProgress, "field 'pbSpecialSuggestProgress'");
		target.pbSpecialSuggestProgress = finder.castView(view, R.id.pbSpecialSuggestProgress, "field 'pbSpecialSuggestProgress'");
		view = finder.findRequiredView(source, R.id.llSpecialSuggest, "field 'llSpecialSuggest'");
		target.llSpecialSuggest = finder.castView(view, R.id.llSpecialSuggest, "field 'llSpecialSuggest'");
		view = finder.findRequiredView(source, R.id.recyclerViewRecommendation, "field 'recyclerViewRecommendation'");
		target.recyclerViewRecommendation = finder.castView(view, R.id.recyclerViewRecommendation, "field 'recyclerViewRecommendation'");
		view = finder.findRequiredView(source, R.id.buttonScrollToTop, "field 'buttonScrollToTop' and method 'onTopToScrollClick'");
		target.buttonScrollToTop = finder.castView(view, R.id.buttonScrollToTop, "field 'buttonScrollToTop'");
		// Same debounced wiring as the start-shopping button, attached while view still holds the
		// scroll-to-top button.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onTopToScrollClick();
			}
		});
		view = finder.findRequiredView(source, R.id.filterSortViewContainer, "field 'filterSortViewContainer'");
		target.filterSortViewContainer = finder.castView(view, R.id.filterSortViewContainer, "field 'filterSortViewContainer'");
		view = finder.findRequiredView(source, R.id.searchTextBackgroundView, "field 'searchTextBackgroundView'");
		// Like the background view above, stored as a plain View with no cast, so any view type
		// under this id is accepted.
		target.searchTextBackgroundView = view;
		view = finder.findRequiredView(source, R.id.total_product_count_container, "field 'mTotalProductCountContainer'");
		target.mTotalProductCountContainer = finder.castView(view, R.id.total_product_count_container, "field 'mTotalProductCountContainer'");
		view = finder.findRequiredView(source, R.id.total_product_count, "field 'mTotalProductCount'");
		target.mTotalProductCount = finder.castView(view, R.id.total_product_count, "field 'mTotalProductCount'");
		view = finder.findRequiredView(source, R.id.loadingProductsStatusView, "field 'mLoadingProductsStatusView'");
		target.mLoadingProductsStatusView = finder.castView(view, R.id.loadingProductsStatusView, "field 'mLoadingProductsStatusView'");
		view = finder.findRequiredView(source, R.id.allProductsLoadedIndicator, "field 'mAllProductsLoadedIndicator'");
		target.mAllProductsLoadedIndicator = finder.castView(view, R.id.allProductsLoadedIndicator, "field 'mAllProductsLoadedIndicator'");
		view = finder.findRequiredView(source, R.id.loadedCountProgressBar, "field 'mLoadedCountProgressBar'");
		target.mLoadedCountProgressBar = finder.castView(view, R.id.loadedCountProgressBar, "field 'mLoadedCountProgressBar'");
	}
	/**
	 * Sets every field that inject writes back to null, in the same order. The click listeners
	 * stay on the views themselves; only the fragment's references are dropped. Any field added to
	 * inject needs a matching line here.
	 */
	@Override
	public void reset(T target)
	{
		target.gvProducts = null;
		target.tvPLSearch = null;
		target.rlSearchAndFilterContainer = null;
		target.lvSearchResultList = null;
		target.tbfilterToggleButton = null;
		target.btFilterBackButton = null;
		target.tbSortToggleButton = null;
		target.sortingView = null;
		target.lvFilterListContainer = null;
		target.llfilterButtonsContainer = null;
		target.lvFilterList = null;
		target.rbRangeBar = null;
		target.btClearFilter = null;
		target.btApplyFilter = null;
		target.vSearchAndFilterContainerBackground = null;
		target.rlNotFound = null;
		target.btnStartShopping = null;
		target.prod_list_top_layer = null;
		target.topLayout = null;
		target.llRecommendationLayout = null;
		target.recommendationTitle = null;
		target.pbSpecialSuggestProgress = null;
		target.llSpecialSuggest = null;
		target.recyclerViewRecommendation = null;
		target.buttonScrollToTop = null;
		target.filterSortViewContainer = null;
		target.searchTextBackgroundView = null;
		target.mTotalProductCountContainer = null;
		target.mTotalProductCount = null;
		target.mLoadingProductsStatusView = null;
		target.mAllProductsLoadedIndicator = null;
		target.mLoadedCountProgressBar = null;
	}
}
