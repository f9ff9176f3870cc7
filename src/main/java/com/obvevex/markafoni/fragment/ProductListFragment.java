/*
 * Drives a product listing screen: it loads pages of results for a category and optional keyword
 * into a grid with endless scrolling, and offers filter, sort and type-ahead search panels over
 * it. Filter picks go into a working refinement map, are copied to the committed map on apply, and
 * getRefinementRequestString turns that map into the string loadItems sends. Each first page
 * replaces the refinement tree, which is pruned, marked with the current selections and shown in
 * the filter list. setViewMode switches panels, and a generation counter drops replies to
 * superseded first-page loads.
 */
package com.obvevex.markafoni.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.HomepageActivity;
import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.adapter.HorizontalRecommendedProductAdapter;
import com.obvevex.markafoni.adapter.ProductAdapter;
import com.obvevex.markafoni.adapter.RefinementsAdapter;
import com.obvevex.markafoni.adapter.SuggestedSearchAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.listener.ProductSelectListener;
import com.obvevex.markafoni.model.Category;
import com.obvevex.markafoni.model.SuggestedProduct;
import com.obvevex.markafoni.model.SuggestionResult;
import com.obvevex.markafoni.model.product.ProductSearchRefinement;
import com.obvevex.markafoni.model.product.ProductSearchResult;
import com.obvevex.markafoni.model.product.ProductSearchSortingOption;
import com.obvevex.markafoni.model.recommendation.SeltanorRecommendationModel;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.EndlessScrollListener;
import com.obvevex.markafoni.util.TypedButton;
import com.obvevex.markafoni.util.TypedTextView;
import com.obvevex.markafoni.util.TypedToggleButton;
import com.obvevex.markafoni.util.Utils;
import com.obvevex.markafoni.util.json.GsonBuilder;
import com.obvevex.markafoni.view.ClearableEditText;
import com.obvevex.markafoni.view.RangeSeekBar;
import com.obvevex.markafoni.view.SortingView;
import com.seltanor.android.Seltanor;
import com.seltanor.android.SeltanorResponse;
import com.seltanor.android.api.SeltanorTargetCallback;
import com.seltanor.android.api.SeltanorTargetRequest;
import com.seltanor.android.json.JSONArray;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The host must be a HomepageActivity, since several paths cast getActivity() or getParent() to
 * it. Network callbacks, timers and animation listeners can run after the view is gone, so most
 * view work is guarded by null checks or getActivity()/isFinishing() checks.
 */
public class ProductListFragment extends BaseFragment {

	private final String TAG = "PRODUCT_LIST_ACTIVITY";
	/**
	 * Key under which both refinement maps hold the selected category id. It also starts every
	 * request string this class builds, as in "cgid=root,orderable_only=true".
	 */
	private final String CAT_KEY = "cgid";
	/**
	 * Attribute id of the price refinement and key of the price range in the maps. Its value has
	 * the form "(min..max)", e.g. "(50..300)", as written by the range bar listener and read back
	 * by parseRange.
	 */
	private final String PRICE = "price";
	/**
	 * Page size of every product request. onLoadMore turns a 1-based page number into a start row
	 * with it, so page 3 starts at row 20, and the progress bar uses it to estimate how many rows
	 * are loaded.
	 */
	private final int ITEM_PER_PAGE = 10;
	/**
	 * Category id used when there is no category restriction. It is the default cgid value and the
	 * value a keyword search or a dismissed overlay resets to.
	 */
	public static final String ROOT_REFINEMENT = "root";
	private ProductAdapter productAdapter;
	/**
	 * Top-level refinement tree from the latest first page. It is edited in place (selection
	 * flags, pruned entries, removed c_productType entries). getRefinementRequestString returns
	 * the previous string unchanged while this is null.
	 */
	private List<ProductSearchRefinement> refinements;
	/**
	 * Stack of refinements the user drilled into in the filter panel. The last entry is the one
	 * being shown and an empty stack means the top level. Pause, apply, search and dismissal clear
	 * it, so the panel reopens at the top.
	 */
	private List<ProductSearchRefinement> refinementLevel;
	/**
	 * Refinement whose children the filter list shows, or null at the top level. It follows the
	 * last entry of refinementLevel.
	 */
	private ProductSearchRefinement currentSelectedRefinement;
	/**
	 * Refinement part of the next product request. getRefinementRequestString builds it, e.g.
	 * "cgid=shoes,c_color=red|blue,orderable_only=true", and initViews sets it directly from a
	 * launch category.
	 */
	private String refinementRequestString = "cgid=root";
	/**
	 * Together with lastSuccessfulSearchString, lastSelectedRootRefinement and
	 * lastSelectedRefinements, this records the last request that returned products. The search
	 * action also fills it just before it resets to the root. loadLastSuccessfulResults restores
	 * from these fields.
	 */
	private String lastSuccessfulRefinementRequestString;
	private String lastSuccessfulSearchString;
	/**
	 * Keyword sent with product requests, or null for a plain category listing. When it is not
	 * blank it wins over the category name as the action bar title.
	 */
	private String selectedSearchString;
	/**
	 * Category the listing was entered with, from arguments, setRootCategory or a search reset.
	 * isFilterApplied compares the committed cgid against it.
	 */
	private String selectedRootRefinement;
	/**
	 * Set to the category id on entry and reset to "root" when the panel is dismissed. While
	 * drilling it holds the attribute id of the first level opened. The item click handler treats
	 * the value "cgid" as single-choice category mode and uses any other value as the key prefix
	 * of multi-choice picks.
	 */
	private String rootRefinement;
	/**
	 * Display name used for the action bar title when there is no keyword, and inside every
	 * analytics label built here.
	 */
	private String currentCategoryName;
	private String lastSelectedRootRefinement;
	/**
	 * Total hit count from the latest reply. loadItems stops sending page requests once start
	 * reaches it, and onScroll uses it to decide where to place the loading status view.
	 */
	private int totalProduct;

	/**
	 * Sorting option id sent with requests. Null means the server default, and in setRootCategory
	 * a null value also clears the sort toggle's selected look.
	 */
	private String selectedSortingOption;

	/**
	 * Created on first use only. Repeated recommendation results would otherwise stack one more
	 * divider decoration on the recycler view each time.
	 */
	private DividerItemDecoration dividerItemDecoration;

	/**
	 * Size values of the committed c_size filter. getRefinementRequestString collects them and
	 * every new ProductAdapter receives them. applyFilter starts it afresh, so it only reflects
	 * the latest applied filter.
	 */
	private List<String> valuesforSize;
	// animations
	private Animation showCategoriesAnimation, hideCategoriesAnimation,
			fadeInCategoriesAnimation, fadeOutCategoriesAnimation;

	/**
	 * Queued panel switch. It is set when one toggle is checked while the other panel is open, and
	 * the hide animation's end handler consumes it once the open panel has slid away.
	 */
	private boolean openSort, openFilter;
	/**
	 * Debounce timer for type-ahead suggestions. It is replaced on each qualifying text change and
	 * cancelled on pause, on the search action, and before each new timer.
	 */
	private CountDownTimer searchEntryTimeout;
	/**
	 * True while a product request is outstanding. It is reset on reply, failure or when no
	 * request is needed, and exposed through isWorkInProgress().
	 */
	private boolean isWorkInProgress;
	/**
	 * Incremented by every first-page load. Each request captures the value, and its success reply
	 * is ignored if a newer first-page load started since, so an old reply cannot overwrite a
	 * newer listing.
	 */
	private int loadGeneration;
	/**
	 * One-shot flag that makes the text listener skip the suggestion logic for the next change,
	 * which comes from code setting the field. The listener resets it to false after every change.
	 */
	private boolean externalSearchRequest;
	/**
	 * Committed selections, keyed by "cgid", "price" or "<attributeId>_<position>" (e.g.
	 * "c_color_3"), with the refinement value as the map value. Request strings, selection marks
	 * and isFilterApplied read only this map.
	 */
	private HashMap<String, String> selectedRefinements;
	/**
	 * Working copy edited by the filter panel. It becomes the committed map only when apply is
	 * pressed while showing the pick label. Dismissing the overlay or stepping back copies the
	 * committed map over it.
	 */
	private HashMap<String, String> selectedTempRefinements;
	/**
	 * Committed map at the last successful request, or just before a keyword search resets it.
	 * loadLastSuccessfulResults copies it into both maps and then sets it to null.
	 */
	private HashMap<String, String> lastSelectedRefinements;

	private RefinementsAdapter refinementsAdapter;
	private SuggestedSearchAdapter suggestedSearchAdapter;

	/**
	 * Whether onResume may start the first load. It comes from the "new_request" argument and
	 * defaults to true.
	 */
	private boolean newRequest;

	/**
	 * Receives the request string after every successful, non-stale reply, whether or not products
	 * were found.
	 */
	private OnFilterChangedListener filterChangedHandler;
	// SCREENS
	private boolean initialised = false;
	/**
	 * Grid scroll state saved in onPause and restored in onResume after the adapter is reattached.
	 */
	private Parcelable state;
	/**
	 * Panel currently shown. Only setViewMode assigns it, and many listeners branch on it.
	 */
	private ViewState currentMode = ViewState.NONE;
	@InjectView(R.id.tvPLSearch)
	ClearableEditText tvPLSearch;
	@InjectView(R.id.searchTextBackgroundView)
	View searchTextBackgroundView;
	@InjectView(R.id.btnStartShopping)
	TypedButton btnStartShopping;
	@InjectView(R.id.lvSearchResultList)
	ListView lvSearchResultList;
	@InjectView(R.id.sortingView)
	SortingView sortingView;
	@InjectView(R.id.lvFilterListContainer)
	LinearLayout lvFilterListContainer;
	@InjectView(R.id.filter_list)
	ListView lvFilterList;
	@InjectView(R.id.rbRangeBar)
	RangeSeekBar rbRangeBar;
	@InjectView(R.id.rlSearchAndFilterContainer)
	RelativeLayout rlSearchAndFilterContainer;
	@InjectView(R.id.vSearchAndFilterContainerBackground)
	View vSearchAndFilterContainerBackground;
	@InjectView(R.id.prod_list_top_layer)
	FrameLayout prod_list_top_layer;
	@InjectView(R.id.rlNotFound)
	RelativeLayout rlNotFound;
	@InjectView(R.id.gvProducts)
	GridViewWithHeaderAndFooter gvProducts;
	@InjectView(R.id.llSpecialSuggest)
	LinearLayout llSpecialSuggest;
	// BUTTONS
	@InjectView(R.id.btFilterBackButton)
	Button btFilterBackButton;
	@InjectView(R.id.tbSortToggleButton)
	TypedToggleButton tbSortToggleButton;
	@InjectView(R.id.tbfilterToggleButton)
	TypedToggleButton tbfilterToggleButton;
	@InjectView(R.id.btClearFilter)
	Button btClearFilter;
	@InjectView(R.id.btApplyFilter)
	Button btApplyFilter;
	@InjectView(R.id.filter_button_container)
	LinearLayout llfilterButtonsContainer;
	@InjectView(R.id.loadingProductsStatusView)
	LinearLayout mLoadingProductsStatusView;
	@InjectView(R.id.loadedCountProgressBar)
	ProgressBar mLoadedCountProgressBar;
	@InjectView(R.id.allProductsLoadedIndicator)
	LinearLayout mAllProductsLoadedIndicator;
	@InjectView(R.id.total_product_count)
	TypedTextView mTotalProductCount;
	@InjectView(R.id.total_product_count_container)
	RelativeLayout mTotalProductCountContainer;
	@InjectView(R.id.filterSortViewContainer)
	LinearLayout filterSortViewContainer;
	@InjectView(R.id.recommendation_title)
	TypedTextView recommendationTitle;

	@InjectView(R.id.buttonScrollToTop)
	ImageButton buttonScrollToTop;

	@InjectView(R.id.pbSpecialSuggestProgress)
	ProgressBar pbSpecialSuggestProgress;
	@InjectView(R.id.recyclerViewRecommendation)
	RecyclerView recyclerViewRecommendation;

	@InjectView(R.id.llRecommendationLayout)
	LinearLayout llRecommendationLayout;

	@InjectView(R.id.topLayout)
	LinearLayout topLayout;

	private Animation mProductCountInAnimation;
	private Animation mProductCountOutAnimation;
	/**
	 * Campaign flag. It switches analytics labels and decides which attribute ids
	 * removeUnusedRefinementsFromRoot prunes.
	 */
	private boolean currentIsCampaign;
	/**
	 * Hides the count badge 750 ms after it finished appearing or after the last scroll. The
	 * in-animation cancels it at start and restarts it at end, and onScroll restarts it while the
	 * badge is visible.
	 */
	private CountDownTimer timerOfHidingProductCountAnimation = new CountDownTimer(
			750, 750) {

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			hideProductCountBadge();
		}
	};

	@Override
	protected int getViewId() {
		return R.layout.activity_product_list;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Both badge animations are loaded here on every start, each with a fresh listener, rather
		// than once in initViews.
		mProductCountInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.campaign_clock_in);

		mProductCountInAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				// Cancelling at start and restarting at end means the hide countdown only begins
				// once the badge is fully in.
				timerOfHidingProductCountAnimation.cancel();
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				timerOfHidingProductCountAnimation.start();
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});

		mProductCountOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.campaign_clock_out);

		mProductCountOutAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The container becomes GONE only when the out-animation ends. onScroll checks for
				// GONE to choose between showing the badge again and extending its timer.
				if (mTotalProductCountContainer != null)
				{
					mTotalProductCountContainer.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState)
	{
		// initViews reads the injected view fields directly, so it is called only after
		// super.onCreateView has returned the view.
		View toReturn = super.onCreateView(inflater, container, savedInstanceState);
		initViews();
		return toReturn;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The title prefers the keyword over the category name. Every successful reply repeats the
		// same choice.
		if (StringUtils.isNotBlank(selectedSearchString))
		{
			((HomepageActivity) getActivity()).setActionBarViewToProductList(selectedSearchString);
		}
		else if (StringUtils.isNotBlank(currentCategoryName))
		{
			((HomepageActivity) getActivity()).setActionBarViewToProductList(currentCategoryName);
		}

		// A no-results screen is applied again so its views and recommendations come back on a
		// rebuilt view.
		if (currentMode == ViewState.NO_PRODUCT_FOUND)
		{
			setViewMode(ViewState.NO_PRODUCT_FOUND);
		}
		else if (!initialised && newRequest)
		{
			loadItems(0);
			initialised = true;
		}
		else
		{
			if (productAdapter != null)
			{
				// The adapter outlives the view, so it is attached to the possibly new grid before
				// the saved scroll position is restored.
				gvProducts.setAdapter(productAdapter);
			}

			if (state != null && gvProducts != null)
			{
				gvProducts.onRestoreInstanceState(state);
			}

			if (currentIsCampaign)
			{
				AnalyticsManager.getInstance().trackPage(
						String.format("Kampanya Detay - %s  > %s", currentCategoryName, selectedRootRefinement));
			}
		}

		if (gvProducts != null)
		{
			// Paired with onPause, which removes the listener, so no page loads start while the
			// fragment is paused.
			gvProducts.setOnScrollListener(endlessScrollListener);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		if (outState.isEmpty())
		{
			// keep the saved state bundle non-empty
			outState.putBoolean("bug:fix", true);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Dropping the drill-down makes the filter panel open at the top level after the user
		// returns.
		currentSelectedRefinement = null;
		refinementLevel.clear();

		if (searchEntryTimeout != null)
		{
			searchEntryTimeout.cancel();
		}

		if (gvProducts != null)
		{
			// The scroll position is captured before the listener is removed. onResume restores
			// it.
			state = gvProducts.onSaveInstanceState();
			gvProducts.setOnScrollListener(null);
		}
	}

	/**
	 * Sets the campaign flag and display name, then switches category through the String overload.
	 * Only this overload nulls the sort option, so the other one keeps a sort the user chose.
	 * Calls are ignored while the activity is finishing or the search field isn't injected.
	 */
	public void setRootCategory(Category rootCategory, String keyword, boolean isCampaign)
	{
		if (getActivity() != null && !getActivity().isFinishing() && tvPLSearch != null)
		{
			currentIsCampaign = isCampaign;
			currentCategoryName = rootCategory.getName();
			selectedSortingOption = null;

			setRootCategory(rootCategory.getId(), keyword);
		}
	}

	public void setRootCategory(String rootCategory, String keyword)
	{
		if (getActivity() != null && !getActivity().isFinishing() && tvPLSearch != null)
		{
			if (refinements != null)
			{
				clearRefinementSelection(refinements);
			}

			// A null keyword clears the field. externalSearchRequest is set first so that the text
			// listener, if notified of this change, skips the suggestion lookup.
			if (keyword == null)
			{
				externalSearchRequest = true;
				tvPLSearch.getEditText().setText("");
				selectedSearchString = null;
			}
			else
			{
				tvPLSearch.getEditText().setText(keyword);
				selectedSearchString = keyword;
			}

			// The sort controls are reset only when no sort is chosen, so a sort kept by the
			// String overload stays visibly selected.
			if (selectedSortingOption == null)
			{
				sortingView.clearSelected();
				tbSortToggleButton.setSelected(false);
			}

			tbfilterToggleButton.setSelected(false);
			clearRefinementSelection(refinements);
			refinementLevel.clear();
			rbRangeBar.resetSelectedValues();

			// Both maps are reduced to the new category alone, which drops every other filter.
			// applyFilter then loads page 0 with, once refinements are known, a string such as
			// "cgid=<id>,orderable_only=true".
			selectedRootRefinement = rootCategory;
			rootRefinement = rootCategory;

			selectedRefinements.clear();
			selectedTempRefinements.clear();

			selectedRefinements.put(CAT_KEY, rootCategory);
			selectedTempRefinements.put(CAT_KEY, rootCategory);

			applyFilter();
		}
	}

	public void setOnFilterChangedListener(OnFilterChangedListener handler)
	{
		filterChangedHandler = handler;
	}

	private void setScrollToTopButtonSize()
	{
		// On tablets the scroll-to-top button is resized to 96 dp square. Other devices keep the
		// layout size.
		boolean isTablet = MarkafoniApplication.getClientPreferences().isTablet();
		if (isTablet)
		{
			ViewGroup.LayoutParams layoutParams = buttonScrollToTop.getLayoutParams();
			int sizeInPx = Utils.dpToPx(getContext(), 96);
			layoutParams.width = sizeInPx;
			layoutParams.height = sizeInPx;
			buttonScrollToTop.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Wires every listener on the injected views. Collections and defaults are created only when
	 * null, so state survives a rebuilt view while the fragment instance lives on. Launch
	 * arguments are applied once and then cleared.
	 */
	private void initViews()
	{
		if (refinementLevel == null)
		{
			refinementLevel = new ArrayList<>();
		}

		if (selectedRefinements == null)
		{
			selectedRefinements = new HashMap<>();
			selectedRefinements.put(CAT_KEY, ROOT_REFINEMENT);
		}

		if (selectedTempRefinements == null)
		{
			selectedTempRefinements = new HashMap<>();
			selectedTempRefinements.put(CAT_KEY, ROOT_REFINEMENT);
		}

		if (rootRefinement == null)
		{
			rootRefinement = ROOT_REFINEMENT;
		}

		// add recycler header
		View headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.temp_header_layout, null);
		// The header is added only while the grid has none, so calling initViews again on the same
		// grid doesn't add a second one.
		if (gvProducts.getHeaderViewCount() == 0)
		{
			gvProducts.addHeaderView(headerView);
		}

		setScrollToTopButtonSize();

		showCategoriesAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.filterlist_start);
		hideCategoriesAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.filterlist_hide);
		fadeInCategoriesAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_fade_in);
		fadeOutCategoriesAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_fade_out);

		// Every panel slides out with this one animation. Its end handler hides whatever doesn't
		// belong to the mode active by then, then performs a queued switch. For example, with sort
		// open, checking filter unchecks sort and sets openFilter, setViewMode(NONE) slides
		// sortingView out, and the handler opens FILTER_MODE.
		hideCategoriesAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The view may already be destroyed when the animation ends, so nothing runs
				// without these views.
				if ((tbfilterToggleButton != null) && rlSearchAndFilterContainer != null && lvSearchResultList != null
						&& lvFilterListContainer != null)
				{
					if (currentMode != ViewState.FILTER_MODE)
					{
						lvFilterListContainer.setVisibility(View.GONE);
					}
					if (currentMode != ViewState.SEARCH_MODE)
					{
						lvSearchResultList.setVisibility(View.GONE);
					}
					if (currentMode != ViewState.FILTER_MODE && currentMode != ViewState.SEARCH_MODE)
					{
						rlSearchAndFilterContainer.setVisibility(View.GONE);
					}
					if (openFilter)
					{
						setViewMode(ViewState.FILTER_MODE);
						openFilter = false;
					}
					if (openSort)
					{
						setViewMode(ViewState.SORT_MODE);
						openSort = false;
					}
				}
			}
		});

		if (getArguments() != null && getArguments().size() > 0)
		{
			String category = getArguments().getString("root_refinement");
			String categoryName = getArguments().getString("category_name");
			String keyword = getArguments().getString("keyword");
			currentIsCampaign = getArguments().getBoolean("is_campaign");
			// A listing started without "new_request" loads on its first resume because the
			// default is true.
			newRequest = getArguments().getBoolean("new_request", true);

			if (StringUtils.isNotBlank(category))
			{
				selectedRootRefinement = category;
				rootRefinement = category;
				selectedRefinements.put(CAT_KEY, category);
				selectedTempRefinements.put(CAT_KEY, category);
				// The request string is set directly because no refinement tree has been loaded
				// yet, and getRefinementRequestString would otherwise return the old value.
				refinementRequestString = "cgid=" + category;
			}

			if (StringUtils.isNotBlank(keyword))
			{
				externalSearchRequest = true;
				selectedSearchString = keyword;
				tvPLSearch.getEditText().setText(keyword);
			}

			if (categoryName != null)
			{
				currentCategoryName = categoryName;
			}

			// Clearing the arguments stops a rebuilt view from re-applying the launch category and
			// keyword over later choices.
			getArguments().clear();
		}

		tvPLSearch.setOnClearListener(new ClearableEditText.ClearListener()
		{
			@Override
			public void onCleared()
			{
			}

			@Override
			public void onTextChanged(String newText)
			{
				// Text set by code while the flag is up skips the suggestion logic, and the flag
				// is lowered at the end either way.
				if (!externalSearchRequest)
				{
					if (searchEntryTimeout != null)
					{
						searchEntryTimeout.cancel();
					}

					// Trimmed text of three or more characters queries suggestions once typing has
					// paused for 750 ms. Each keystroke cancels and replaces the timer, and the
					// 1000 ms interval is longer than the duration, so only onFinish matters.
					if (newText.trim().length() > 2)
					{
						searchEntryTimeout = new CountDownTimer(750, 1000)
						{
							@Override
							public void onTick(long millisUntilFinished)
							{
							}

							@Override
							public void onFinish()
							{
								searchEntryTimeout.cancel();
								searchProductFromSearchBar();
							}
						};
						searchEntryTimeout.start();
					}
					else
					{
						// Shorter text empties any shown suggestions, closes the panel and shows
						// the dimming background in place of the filter and sort bar.
						if (suggestedSearchAdapter != null)
						{
							suggestedSearchAdapter.emptyList();
							suggestedSearchAdapter.notifyDataSetChanged();
							setViewMode(ViewState.NONE);
						}
						showSearchTextBackgroundView();
					}
				}

				externalSearchRequest = false;
			}
		});

		tvPLSearch.getEditText().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping or focusing the field reopens or refreshes suggestions as
				// checkSearchFieldState decides.
				checkSearchFieldState();
			}
		});

		tvPLSearch.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
					checkSearchFieldState();
			}
		});

		searchTextBackgroundView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the dimmed area ends the search interaction without searching.
				hideSearchTextBackgroundView();
				getParent().hideKeyboard(tvPLSearch.getEditText());
			}
		});

		tvPLSearch.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				boolean returnValue = false;
				// For the search action, a trimmed query under three characters is consumed (true)
				// without any request. A pending debounce is cancelled in either case.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					if (searchEntryTimeout != null)
					{
						searchEntryTimeout.cancel();
					}

					if (getPurifiedSearchText().length() < 3)
					{
						returnValue = true;
					}
					else
					{
						setViewMode(ViewState.NONE);
						if (getParent() != null)
						{
							getParent().hideKeyboard(tvPLSearch.getEditText());
						}
						if (selectedRefinements != null)
						{
							// The current committed map is snapshotted before the reset below, so
							// loadLastSuccessfulResults can return to the listing shown before
							// this search.
							lastSelectedRefinements = (HashMap<String, String>) selectedRefinements.clone();
						}

						selectedSortingOption = null;
						sortingView.clearSelected();
						tbSortToggleButton.setSelected(false);

						tbfilterToggleButton.setSelected(false);
						clearRefinementSelection(refinements);
						refinementLevel.clear();

						// A keyword search runs across all categories with no filters and the
						// default sort. The previous root and request string are saved in the
						// last* fields before they are overwritten.
						selectedSearchString = getPurifiedSearchText();
						lastSelectedRootRefinement = selectedRootRefinement;
						lastSuccessfulRefinementRequestString = refinementRequestString;

						rootRefinement = selectedRootRefinement = ROOT_REFINEMENT;

						selectedRefinements.clear();
						selectedTempRefinements.clear();

						selectedRefinements.put(CAT_KEY, ROOT_REFINEMENT);
						selectedTempRefinements.put(CAT_KEY, ROOT_REFINEMENT);
						refinementRequestString = "cgid=root";

						// Page 0 is loaded with "cgid=root" set directly, since
						// getRefinementRequestString is not called on this path.
						loadItems(0);

						MarkafoniApplication.getAnalyticsManager().productSearch(getPurifiedSearchText());

						if (currentIsCampaign)
							AnalyticsManager.getInstance().sendGASearchEvent(selectedSearchString, "Kampanya Detay");
						else
						{
							String screenName = "category_" + currentCategoryName;
							AnalyticsManager.getInstance().sendGASearchEvent(selectedSearchString, screenName);
						}
						returnValue = true;
					}
				}
				return returnValue;
			}
		});

		tbfilterToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked)
			{
				// The panel only reacts while there are refinements to show and no suggestion list
				// or no-results screen is up. The toggle's checked state still changes even when
				// the panel doesn't.
				if ((refinementsAdapter != null && refinementsAdapter.getCount() != 0) && currentMode != ViewState.SEARCH_MODE
						&& currentMode != ViewState.NO_PRODUCT_FOUND)
				{
					if (isChecked)
					{
						// Opening filter while sort is open is queued. Unchecking sort makes its
						// listener slide sort away, and the hide animation's end handler then
						// opens filter.
						if (currentMode == ViewState.SORT_MODE)
						{
							tbSortToggleButton.setChecked(false);
							openFilter = true;
						}
						else
						{
							openFilterViews(currentSelectedRefinement);
							// If a drill-down survived, the back button replaces the toggle so the
							// user can step out of the inner level.
							if (refinementLevel.size() > 0)
							{
								tbfilterToggleButton.setVisibility(View.GONE);
								btFilterBackButton.setVisibility(View.VISIBLE);
							}
						}
					}
					else
					{
						if (getParent() != null)
						{
							getParent().hideKeyboard(tvPLSearch.getEditText());
						}
						setViewMode(ViewState.NONE);
					}
				}
			}
		});

		tbSortToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
			{
				if (isChecked)
				{
					// Opening sort while filter is open is queued through openSort in the same
					// way.
					if (currentMode == ViewState.FILTER_MODE)
					{
						tbfilterToggleButton.setChecked(false);
						openSort = true;
					}
					else
					{
						sendGAClickEvent("sırala_uitoolbar", "Sırala");
						setViewMode(ViewState.SORT_MODE);
					}
				}
				else
				{
					setViewMode(ViewState.NONE);
				}
			}
		});

		sortingView.setSortListener(new SortingView.SortListener()
		{
			@Override
			public void sortApplied(ProductSearchSortingOption productSearchSortingOption)
			{
				// A blank id gives the toggle no selected look, but the id is still stored and
				// sent. Unchecking the toggle closes the panel before applyFilter reloads page 0.
				selectedSortingOption = productSearchSortingOption.getId();
				boolean isselected = StringUtils.isNotBlank(selectedSortingOption);
				tbSortToggleButton.setSelected(isselected);
				tbSortToggleButton.setChecked(false);

				applyFilter();


				String sortName = productSearchSortingOption.getLabel();
				// The label is lower-cased with Turkish locale rules and stripped of spaces before
				// it is sent as the analytics label.
				sortName = sortName.toLowerCase(new Locale("tr", "TR")).replace(" ", "");
				sendGAClickEvent(sortName, "Sırala");
			}
		});

		vSearchAndFilterContainerBackground.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping outside the panel discards unapplied picks by copying the committed map
				// over the working one, and it resets the drill-down and the apply label.
				refinementLevel.clear();
				currentSelectedRefinement = null;
				rootRefinement = ROOT_REFINEMENT;
				btApplyFilter.setText(R.string.button_label_apply);
				selectedTempRefinements = (HashMap<String, String>) selectedRefinements.clone();

				setViewMode(ViewState.NONE);
			}
		});

		btFilterBackButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Pops one level. With a stack [A, B], B is removed and A's children are shown.
				// From a single level it returns to the top list and resets rootRefinement to
				// "root".
				if (refinementLevel.size() > 1)
				{
					refinementLevel.remove(refinementLevel.get(Math.max(0, refinementLevel.size() - 1)));
					currentSelectedRefinement = refinementLevel.get(Math.max(0, refinementLevel.size() - 1));
				}
				else
				{
					refinementLevel.clear();
					currentSelectedRefinement = null;
					rootRefinement = ROOT_REFINEMENT;
					btApplyFilter.setText(R.string.button_label_apply);
				}

				if (currentSelectedRefinement == null)
				{
					tbfilterToggleButton.setVisibility(View.VISIBLE);
					btFilterBackButton.setVisibility(View.GONE);
				}
				else
				{
					tbfilterToggleButton.setVisibility(View.GONE);
					btFilterBackButton.setVisibility(View.VISIBLE);
					btFilterBackButton.setText(currentSelectedRefinement.getLabel());
				}

				// Stepping back also discards unapplied picks, because the working map is copied
				// from the committed one.
				selectedTempRefinements = (HashMap<String, String>) selectedRefinements.clone();

				lvFilterList.setVisibility(View.VISIBLE);
				rbRangeBar.setVisibility(View.GONE);

				openFilterViews(currentSelectedRefinement);
			}
		});

		lvFilterList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
			{
				ProductSearchRefinement productSearchRefinement = refinementsAdapter.getItem(position);

				sendGAClickEvent(productSearchRefinement);

				// A value with no children is a leaf to toggle. A refinement with children is
				// drilled into.
				if ((productSearchRefinement.getValues() == null) || (productSearchRefinement.getValues().size() == 0))
				{
					// In category mode a value is single-choice. Clicking the selected one does
					// nothing, and clicking another clears its siblings' flags and replaces the
					// working cgid.
					if (CAT_KEY.equals(rootRefinement))
					{
						if (productSearchRefinement.isSelected())
						{
							return;
						}
						else
						{
							ProductSearchRefinement tempRef = getRootRefinementsById(rootRefinement);
							if (tempRef.getValues() != null)
							{
								clearRefinementSelection(tempRef.getValues());
							}

							productSearchRefinement.setSelected(true);
							selectedTempRefinements.put(CAT_KEY, productSearchRefinement.getValue());

							btApplyFilter.setText(R.string.button_label_pick);
						}
					}
					else
					{
						if (productSearchRefinement.isSelected())
						{
							productSearchRefinement.setSelected(false);
							// Deselecting matches by value, so a key stored at another position is
							// removed too.
							for (Iterator<Map.Entry<String, String>> it = selectedTempRefinements.entrySet().iterator(); it.hasNext(); )
							{
								Map.Entry<String, String> pair = it.next();
								// Deselecting removes every non-cgid entry whose value equals
								// this value. The category entry is never removed
								// here.
								if (pair.getValue().equals(productSearchRefinement.getValue()))
								{
									if (!pair.getKey().equals(CAT_KEY))
									{
										it.remove();
									}
								}
							}
						}
						else
						{
							// A multi-choice pick is keyed by rootRefinement plus list position,
							// e.g. "c_color_3". getRefinementRequestString later groups such keys
							// by attribute id substring.
							productSearchRefinement.setSelected(true);
							selectedTempRefinements.put(rootRefinement + "_" + position, productSearchRefinement.getValue());
						}

						// The pick label tells the apply button to commit the working map. Without
						// it apply only closes the panel.
						btApplyFilter.setText(R.string.button_label_pick);
					}

					refinementsAdapter.notifyDataSetChanged();
				}
				else
				{
					onRefinementSelected(refinementsAdapter.getItem(position));
				}
			}
		});

		rbRangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener()
		{
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Object minValue, Object maxValue)
			{
				// The range is stored as "(min..max)", e.g. "(50..300)", the format parseRange and
				// the request string expect.
				selectedTempRefinements.put(PRICE, "(" + rbRangeBar.getSelectedMinValue() + ".." + rbRangeBar.getSelectedMaxValue() + ")");
				btApplyFilter.setText(R.string.button_label_pick);
			}
		});

		btClearFilter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (currentCategoryName != null)
					AnalyticsManager.getInstance()
					                .sendGAEvent("Ürün Listeleme", "Filtrele", "Temizle",
					                             String.format(currentIsCampaign ?
							                                           "Kampanyalar - Flash Sales Campaigns - %s" :
							                                           "Kategoriler - %s", currentCategoryName));

				// clearFilter decides from the drill-down depth what to clear.
				clearFilter();
			}
		});

		btApplyFilter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tbfilterToggleButton.setVisibility(View.VISIBLE);
				btFilterBackButton.setVisibility(View.GONE);
				lvFilterList.setVisibility(View.VISIBLE);
				rbRangeBar.setVisibility(View.GONE);
				currentSelectedRefinement = null;
				refinementLevel.clear();

				// The button's label decides its role. Pick commits the working map, re-marks the
				// tree, reloads page 0 and restores the apply label. Apply only closes the panel
				// and updates the toggle's selected look from isFilterApplied.
				if (btApplyFilter.getText().toString().equals(getString(R.string.button_label_pick)))
				{
					if (selectedTempRefinements != null)
						selectedRefinements = (HashMap<String, String>) selectedTempRefinements.clone();

					populateFilterList(refinements);

					if (currentCategoryName != null)
						AnalyticsManager.getInstance()
						                .sendGAEvent("Ürün Listeleme", "Filtrele", "Uygula",
						                             String.format(currentIsCampaign ?
								                                           "Kampanyalar - Flash Sales Campaigns - %s" :
								                                           "Kategoriler - %s", currentCategoryName));

					applyFilter();
					btApplyFilter.setText(R.string.button_label_apply);
				}
				else
				{
					setViewMode(ViewState.NONE);
					boolean isFiltered = isFilterApplied();
					tbfilterToggleButton.setSelected(isFiltered);
				}
			}
		});

		recommendationTitle.setText(R.string.recommended_products_no_search_result);
		setViewMode(currentMode);

		gvProducts.setOnScrollListener(endlessScrollListener);
	}

	private boolean isFilterApplied() {
		// True when anything besides the category is committed, or when the committed category
		// differs from the entry category ("root" if unset). {cgid=shoes} with
		// selectedRootRefinement "shoes" gives false, and adding c_color_2 gives true.
		return selectedRefinements.size() > 1 || !(selectedRootRefinement == null ? ROOT_REFINEMENT : selectedRootRefinement)
				.equals(selectedRefinements.get(CAT_KEY));
	}

	/**
	 * Held in a field so onPause and onResume can remove and reattach the same listener.
	 */
	EndlessScrollListener endlessScrollListener = new EndlessScrollListener(10)
	{
		@Override
		public boolean onLoadMore(int page, int totalItemsCount) {
			// Page 2 starts at row 10. loadItems itself skips the request once start reaches
			// totalProduct.
			int startFromRow = ((page - 1) * ITEM_PER_PAGE);
			loadItems(startFromRow);

            // Integer division. With 35 items loaded, 35 / 10 = 3, so the result is true from page
            // 3 on.
            return page >= (totalItemsCount / ITEM_PER_PAGE);
		}

		@Override
		public void onScrollDown()
		{
			handleHeaderViewVisibility(false);
		}

		@Override
		public void onScrollUp()
		{
			handleHeaderViewVisibility(true);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			boolean isNotInTop = firstVisibleItem != 0;
			handleScrollToTopButton(isNotInTop);

			// The status view normally sits so that its progress bar's bottom meets the list's
			// bottom. When the last row is visible, the bar reads 100 and there are enough
			// products (over 6 on tablets, over 2 otherwise), it is raised to sit just below the
			// last row, never below its default spot.
			boolean isBottomOfListReached = (view.getLastVisiblePosition() == totalItemCount - 1);
			int defaultY = view.getHeight() - mLoadedCountProgressBar.getBottom();

			boolean areThereEnoughProductToDisplayIndicator = totalProduct > (MarkafoniApplication.getClientPreferences().isTablet() ? 6 : 2);

			if (isBottomOfListReached && mLoadedCountProgressBar.getProgress() == 100 && areThereEnoughProductToDisplayIndicator)
			{
				View item = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
				if (item != null)
				{
					mLoadingProductsStatusView.setTranslationY(Math.min(defaultY, item.getBottom() - mLoadedCountProgressBar.getTop())
							- mLoadingProductsStatusView.getTop());
				}
			}
			else
			{
				mLoadingProductsStatusView.setTranslationY(defaultY - mLoadingProductsStatusView.getTop());
			}
			// Badge handling and the base class's load-more processing run only once a reply has
			// set the count text.
			if (!mTotalProductCount.getText().toString().isEmpty())
			{
				if (mTotalProductCountContainer.getVisibility() == View.GONE)
					showProductCountBadge();
				else
				{
					timerOfHidingProductCountAnimation.cancel();
					timerOfHidingProductCountAnimation.start();
				}
				// super.onScroll is skipped before the first reply, so paging never starts from an
				// empty count.
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	};

	/**
	 * is used for last swipe actions
	 */
	private boolean previousStateHeader = true;
	private boolean previousStateScrollToTop = false;

	/**
	 * Acts only when the scroll direction changes. Scrolling down collapses topLayout and moves
	 * the count badge 90 dp up with the collapse's duration and interpolator, so both move
	 * together.
	 */
	private void handleHeaderViewVisibility(boolean scrollUp)
	{
		if (previousStateHeader != scrollUp)
		{
			previousStateHeader = scrollUp;
			if (scrollUp)
			{
				resetHeaderViews();
			}
			else
			{
				Animation a = Utils.collapse(topLayout);
				mTotalProductCountContainer.animate()
				                           .translationY(Utils.dpToPx(getContext(), -90))
				                           .setDuration(a.getDuration())
				                           .setInterpolator(a.getInterpolator())
				                           .start();
			}
		}
	}

	/**
	 * Expands topLayout and returns the badge to its place. It also sets previousStateHeader, so
	 * the next scroll down collapses again.
	 */
	public void resetHeaderViews()
	{
		if (getContext() != null && topLayout != null)
		{
			previousStateHeader = true;
			Animation a = Utils.expand(topLayout);
			mTotalProductCountContainer.animate()
			                           .translationY(Utils.dpToPx(getContext(), 0))
			                           .setDuration(a.getDuration())
			                           .setInterpolator(a.getInterpolator())
			                           .start();
		}
	}

	private void handleScrollToTopButton(boolean scrollInAnim)
	{
		// Animates the button in or out only when it moves between the first row and any lower
		// position.
		if (previousStateScrollToTop != scrollInAnim)
		{
			previousStateScrollToTop = scrollInAnim;
			if (scrollInAnim)
			{
				buttonScrollToTop.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fab_open));
			}
			else
			{
				buttonScrollToTop.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fab_close));
			}
		}
	}

	@OnClick(R.id.buttonScrollToTop)
	void onTopToScrollClick()
	{
		gvProducts.smoothScrollToPosition(0);
	}

	private void checkSearchFieldState()
	{
		// Acts only while no suggestion list is visible. Short text dims the screen, a missing
		// adapter triggers a lookup, and a non-empty adapter from an earlier lookup is shown again
		// without a new request.
		if (lvSearchResultList.getVisibility() != View.VISIBLE)
		{
			if (getPurifiedSearchText().length() < 3)
			{
				setViewMode(ViewState.NONE);
				showSearchTextBackgroundView();
			}
			else if (suggestedSearchAdapter == null)
			{
				searchProductFromSearchBar();
			}
			else if (suggestedSearchAdapter.getCount() > 0)
			{
				hideSearchTextBackgroundView();
				setViewMode(ViewState.SEARCH_MODE);
			}
		}
	}

	/**
	 * Linear search of the top-level tree by attribute id. It returns null when none matches and
	 * requires refinements to be loaded.
	 */
	private ProductSearchRefinement getRootRefinementsById(String id)
	{
		for (ProductSearchRefinement refinement : refinements)
		{
			if (refinement.getAttributeId().equals(id))
			{
				return refinement;
			}
		}
		return null;
	}

	public ViewState getViewMode()
	{
		return currentMode;
	}

	public void setViewMode(ViewState viewMode)
	{
		// Does nothing once the host is gone or the filter views aren't injected, which also
		// leaves currentMode unchanged.
		if (getParent() == null || getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		if (lvFilterList == null || lvFilterListContainer == null)
		{
			return;
		}

		// currentMode is set before the switch, so toggle listeners fired by the setChecked calls
		// below already see the new mode.
		ViewState previousState = currentMode;
		currentMode = viewMode;

		switch (currentMode)
		{
			case SEARCH_MODE:
				prod_list_top_layer.setVisibility(View.VISIBLE);
				rlNotFound.setVisibility(View.GONE);
				llRecommendationLayout.setVisibility(View.GONE);
				pbSpecialSuggestProgress.setVisibility(View.GONE);
				lvFilterList.setVisibility(View.VISIBLE);
				rbRangeBar.setVisibility(View.GONE);

				rlSearchAndFilterContainer.setVisibility(View.VISIBLE);
				lvSearchResultList.setVisibility(View.VISIBLE);
				lvFilterListContainer.setVisibility(View.GONE);
				sortingView.setVisibility(View.GONE);
				tbfilterToggleButton.setVisibility(View.GONE);
				btFilterBackButton.setVisibility(View.GONE);
				tbSortToggleButton.setVisibility(View.GONE);
				lvSearchResultList.startAnimation(showCategoriesAnimation);
				vSearchAndFilterContainerBackground.startAnimation(fadeInCategoriesAnimation);
				if (tbfilterToggleButton.isChecked())
				{
					tbfilterToggleButton.setChecked(false);
				}
				if (tbSortToggleButton.isChecked())
				{
					tbSortToggleButton.setChecked(false);
				}

				// Only the panel being left is animated out. hideCategoriesAnimation's end handler
				// then sets it GONE.
				if (previousState == ViewState.FILTER_MODE)
				{
					lvFilterListContainer.startAnimation(hideCategoriesAnimation);
				}

				hideSearchTextBackgroundView();

				break;
			case FILTER_MODE:
				getParent().hideKeyboard(tvPLSearch.getEditText());
				// Unchecking the sort toggle only fires its listener if sort was checked, because
				// CompoundButton notifies on actual state changes.
				tbSortToggleButton.setChecked(false);

				prod_list_top_layer.setVisibility(View.VISIBLE);
				rlNotFound.setVisibility(View.GONE);
				llRecommendationLayout.setVisibility(View.GONE);
				pbSpecialSuggestProgress.setVisibility(View.GONE);
				lvFilterList.setVisibility(View.VISIBLE);
				rbRangeBar.setVisibility(View.GONE);

				rlSearchAndFilterContainer.setVisibility(View.VISIBLE);
				lvSearchResultList.setVisibility(View.GONE);
				sortingView.setVisibility(View.GONE);
				lvFilterListContainer.setVisibility(View.VISIBLE);
				tbfilterToggleButton.setVisibility(View.VISIBLE);
				btFilterBackButton.setVisibility(View.GONE);
				tbSortToggleButton.setVisibility(View.GONE);
				lvFilterListContainer.startAnimation(showCategoriesAnimation);
				vSearchAndFilterContainerBackground.startAnimation(fadeInCategoriesAnimation);

				if (previousState == ViewState.SEARCH_MODE)
				{
					lvSearchResultList.startAnimation(hideCategoriesAnimation);
				}
				break;
			case SORT_MODE:
				getParent().hideKeyboard(tvPLSearch.getEditText());
				tbfilterToggleButton.setChecked(false);

				prod_list_top_layer.setVisibility(View.VISIBLE);
				rlNotFound.setVisibility(View.GONE);
				llRecommendationLayout.setVisibility(View.GONE);
				pbSpecialSuggestProgress.setVisibility(View.GONE);
				lvFilterList.setVisibility(View.VISIBLE);
				rbRangeBar.setVisibility(View.GONE);

				rlSearchAndFilterContainer.setVisibility(View.VISIBLE);
				lvSearchResultList.setVisibility(View.GONE);
				lvFilterListContainer.setVisibility(View.GONE);
				tbfilterToggleButton.setVisibility(View.GONE);
				sortingView.setVisibility(View.VISIBLE);
				sortingView.startAnimation(showCategoriesAnimation);
				vSearchAndFilterContainerBackground.startAnimation(fadeInCategoriesAnimation);

				// Leaving search also slides the suggestion list out.
				if (previousState == ViewState.SEARCH_MODE)
				{
					lvSearchResultList.startAnimation(hideCategoriesAnimation);
				}
				break;
			case NO_PRODUCT_FOUND:
				getParent().hideKeyboard(tvPLSearch.getEditText());
				prod_list_top_layer.setVisibility(View.GONE);
				rlNotFound.setVisibility(View.VISIBLE);
				lvFilterList.setVisibility(View.GONE);
				rbRangeBar.setVisibility(View.GONE);

				rlSearchAndFilterContainer.setVisibility(View.GONE);
				lvSearchResultList.setVisibility(View.GONE);
				lvFilterListContainer.setVisibility(View.GONE);
				tbfilterToggleButton.setVisibility(View.GONE);
				btFilterBackButton.setVisibility(View.GONE);

				if (tbfilterToggleButton.isChecked())
				{
					tbfilterToggleButton.setChecked(false);
				}
				if (tbSortToggleButton.isChecked())
				{
					tbSortToggleButton.setChecked(false);
				}

				llRecommendationLayout.setVisibility(View.GONE);
				pbSpecialSuggestProgress.setVisibility(View.GONE);

				// Recommendations are offered only when a keyword search found nothing, not for an
				// empty category.
				if (selectedSearchString != null)
				{
					showRecommendations();
				}
				break;
			default:
				prod_list_top_layer.setVisibility(View.VISIBLE);
				rlNotFound.setVisibility(View.GONE);
				llRecommendationLayout.setVisibility(View.GONE);
				pbSpecialSuggestProgress.setVisibility(View.GONE);
				lvFilterList.setVisibility(View.VISIBLE);
				rbRangeBar.setVisibility(View.GONE);

				tbfilterToggleButton.setVisibility(View.VISIBLE);
				tbSortToggleButton.setVisibility(View.VISIBLE);
				btFilterBackButton.setVisibility(View.GONE);
				tbfilterToggleButton.setChecked(false);
				tbSortToggleButton.setChecked(false);
				// Closing fades the background and slides out whichever panel was open before.
				vSearchAndFilterContainerBackground.startAnimation(fadeOutCategoriesAnimation);

				switch (previousState)
				{
					case SEARCH_MODE:
						lvSearchResultList.startAnimation(hideCategoriesAnimation);
						break;
					case FILTER_MODE:
						lvFilterListContainer.startAnimation(hideCategoriesAnimation);
						break;
					case SORT_MODE:
						sortingView.startAnimation(hideCategoriesAnimation);
						break;
				}
				break;
		}
	}

	private void showSearchTextBackgroundView()
	{
		// The dimming background and the filter/sort bar are never shown together, here or in
		// hideSearchTextBackgroundView.
		filterSortViewContainer.setVisibility(View.GONE);
		searchTextBackgroundView.setVisibility(View.VISIBLE);
	}

	public void hideSearchTextBackgroundView()
	{
		filterSortViewContainer.setVisibility(View.VISIBLE);
		searchTextBackgroundView.setVisibility(View.GONE);
	}

	public boolean isSearchBackgroundVisible()
	{
		return searchTextBackgroundView.getVisibility() == View.VISIBLE;
	}

	private void showRecommendations()
	{
		// Runs only when the recommendation engine is enabled in client preferences. The section
		// is shown at once and hidden again if the call fails, throws or returns no items.
		if (MarkafoniApplication.getClientPreferences().isRecommendationEngineEnabled())
		{
			llRecommendationLayout.setVisibility(View.VISIBLE);

			try
			{
				SeltanorTargetRequest requestList = Seltanor.CallAPI().buildTargetRequest("10", "");
				requestList.executeAsync(new SeltanorTargetCallback()
				{
					@Override
					public void success(SeltanorResponse response)
					{
						// The reply may arrive after the screen has closed, in which case it is
						// dropped.
						if (getActivity() == null || getActivity().isFinishing())
						{
							return;
						}

						if (response.getArray() != null && response.getArray().length() != 0)
						{
							List<SeltanorRecommendationModel> recommendedProdList = new ArrayList<>();
							JSONArray jsonArray = response.getArray();
							// Each element is turned back into JSON text and parsed with the
							// shared Gson instance, keeping server order.
							for (int i = 0; i < jsonArray.length(); i++)
							{
								recommendedProdList.add(GsonBuilder.getGsonInstance()
								                                   .fromJson(jsonArray.get(i).toString(),
								                                             SeltanorRecommendationModel.class));
							}
							showRecommendationLayout(recommendedProdList);
						}
						else
						{
							llRecommendationLayout.setVisibility(View.GONE);
						}
					}

					@Override
					public void fail(SeltanorResponse response)
					{
						if (getActivity() == null || getActivity().isFinishing())
						{
							return;
						}

						AppcentLogger.debugLog(response.toString());
						llRecommendationLayout.setVisibility(View.GONE);
					}
				});
			}
			catch (Exception | VerifyError e)
			{
				// VerifyError is caught along with exceptions, so a failure while loading or
				// calling the SDK hides the section instead of crashing the screen.
				e.printStackTrace();
				llRecommendationLayout.setVisibility(View.GONE);
			}
		}
	}

	private void showRecommendationLayout(List<SeltanorRecommendationModel> recommendedProdList)
	{
		pbSpecialSuggestProgress.setVisibility(View.GONE);

		//set data and list adapter
		recyclerViewRecommendation.setHasFixedSize(true);

		// use a linear layout manager
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		// A new horizontal layout manager and adapter are set on every call, so each result fully
		// replaces the previous one.
		recyclerViewRecommendation.setLayoutManager(linearLayoutManager);
		if (dividerItemDecoration == null)
		{
			dividerItemDecoration = new DividerItemDecoration(recyclerViewRecommendation.getContext(),
					linearLayoutManager.getOrientation());
			dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recommendation_divider));
			recyclerViewRecommendation.addItemDecoration(dividerItemDecoration);
		}

		// specify an adapter
		HorizontalRecommendedProductAdapter horizontalProductAdapter = new HorizontalRecommendedProductAdapter(recommendedProdList);
		recyclerViewRecommendation.setAdapter(horizontalProductAdapter);

		horizontalProductAdapter.setProductSelectListener(new ProductSelectListener()
		{
			@Override
			public void onProductSelect(String selectedProductId)
			{
				// Tapping a recommended product opens its detail screen with only the product id.
				NavigationHelper.getInstance().startProductDetailActivity(getActivity(), selectedProductId, null, -1);
			}
		});
	}

	private void openFilterViews(ProductSearchRefinement root)
	{
		// Shows the filter panel, then lists root's children when it has any, or else the
		// top-level tree.
		if (currentMode != ViewState.FILTER_MODE)
		{
			setViewMode(ViewState.FILTER_MODE);
		}

		if ((root != null) && (root.getValues() != null) && root.getValues().size() > 0)
		{
			populateFilterList(root.getValues());
		}
		else if (refinements != null)
		{
			populateFilterList(refinements);
		}
		else
		{
			AppcentLogger.debugLog("no refinements given");
		}
	}

	private void loadItems(final int start)
	{
		isWorkInProgress = true;
		// Start 0 means a fresh listing. The generation is bumped, the loading indicator is shown,
		// and the adapter is emptied and the scroll listener reset so paging starts over.
		if (start == 0)
		{
			loadGeneration++;
			if (getParent() != null)
				getParent().showLoadingIndicator(getParent());

			if (productAdapter != null)
			{
				endlessScrollListener.resetState();
				productAdapter.emptyList();
			}
		}

		final int generation = loadGeneration;
		// Later pages are requested only while rows remain. With a total of 25, starts 0, 10 and
		// 20 are sent and start 30 returns at once.
		if (totalProduct > start || start == 0)
		{
			RestControllerFactory
					.getInstance()
					.getProductSearchFactory()
					.getProductSearch(ITEM_PER_PAGE, null, "availability, images, prices", null,
							selectedSearchString == null ? null : selectedSearchString,
							refinementRequestString, selectedSortingOption, start,
							new Callback<ProductSearchResult>()
							{
								@Override
								public void success(ProductSearchResult productSearchResult, Response response)
								{
									// A reply after the host or view has gone only lowers the busy
									// flag.
									if (getParent() == null || getParent().isFinishing() || getContext() == null || gvProducts == null)
									{
										isWorkInProgress = false;
										return;
									}

									// A reply to a request made before the list was restarted
									// is ignored.
									if (generation != loadGeneration)
									{
										return;
									}
									
									// The title is set again because the keyword may have changed
									// since the request.
									if (StringUtils.isNotBlank(selectedSearchString))
									{
										((HomepageActivity) getActivity()).setActionBarViewToProductList(selectedSearchString);
									}
									else if (StringUtils.isNotBlank(currentCategoryName))
									{
										((HomepageActivity) getActivity()).setActionBarViewToProductList(currentCategoryName);
									}

									totalProduct = productSearchResult.getTotal();
									setProductCountView(totalProduct);

									// Only a non-empty result updates the last-successful
									// snapshot. An empty one leaves the previous snapshot for
									// loadLastSuccessfulResults.
									if (totalProduct > 0)
									{
										if (selectedRefinements != null)
										{
											lastSelectedRefinements = (HashMap<String, String>) selectedRefinements.clone();
										}
										lastSuccessfulSearchString = selectedSearchString;
										lastSuccessfulRefinementRequestString = refinementRequestString;
										lastSelectedRootRefinement = selectedRootRefinement;

										// Closes sort or search panels but leaves an open filter
										// panel in place.
										if (currentMode != ViewState.FILTER_MODE && getViewMode() != ViewState.NONE)
										{
											setViewMode(ViewState.NONE);
										}

										if (getParent() != null && tvPLSearch != null)
										{
											getParent().hideKeyboard(tvPLSearch.getEditText());
										}

										updatePageTitleWithSuggestionKeyword(productSearchResult);

										if (productSearchResult.getHits() != null)
										{
											if (start == 0)
											{
												showProductCountBadge();

												// Only the first page replaces the refinement tree,
												// sort options and adapter. Later pages only append
												// hits to the adapter already on the grid.
												refinements = productSearchResult.getRefinements();

												if (refinements != null)
												{
													// Pruning runs before the list is shown, so hidden
													// attributes never reach the adapter.
													removeUnusedRefinementsFromRoot(refinements, 0);
													if (productSearchResult.getSorting_options() != null && productSearchResult
															.getSorting_options().size() > 0)
													{
														sortingView.setData(productSearchResult.getSorting_options());
													}
													populateFilterList(refinements);
												}

												productAdapter = new ProductAdapter(getContext(), productSearchResult.getHits(), valuesforSize);
												gvProducts.setAdapter(productAdapter);
											}
											else if (gvProducts != null)
											{
												productAdapter = (ProductAdapter) gvProducts.getOriginalAdapter();
												productAdapter.appendToList(productSearchResult.getHits());
											}

											// Progress is the share of the total covered after
											// this page. Start 20 with total 45 gives round(30 /
											// 45 × 100) = 67. The last page can exceed 100 (30 /
											// 25 gives 120), and ProgressBar clamps that to its
											// maximum. API 24 and above animate the change.
											mLoadedCountProgressBar.post(new Runnable() {
												@Override
												public void run() {
													if (mLoadedCountProgressBar != null
															&& getParent() != null
															&& !getParent().isFinishing())
													{
														if (Build.VERSION.SDK_INT >= 24)
															mLoadedCountProgressBar
																	.setProgress((int) Math.round(
																			((start + ITEM_PER_PAGE) / (double) totalProduct) * 100),
																			true);
														else
															mLoadedCountProgressBar
																	.setProgress((int) Math.round(
																			((start + ITEM_PER_PAGE) / (double) totalProduct) * 100));
														}
												}
											});

											criteoAdjustProductListOperation(productSearchResult);

											// Listing analytics are sent once per listing, on its
											// first page.
											if (start == 0)
											{
												MarkafoniApplication.getAnalyticsManager().trackSearchResultAndProductListingGTM(productSearchResult
														.getHits(), selectedSearchString, refinementRequestString, selectedSortingOption,
														productSearchResult.getCount
																());
											}

										}
									}
									else
									{
										// A total of zero shows the no-results screen, which adds
										// recommendations for keyword searches.
										setViewMode(ViewState.NO_PRODUCT_FOUND);
									}

									if (filterChangedHandler != null)
									{
										filterChangedHandler.onRootRefinementChanged(refinementRequestString);
									}
									if (getParent() != null)
									{
										getParent().hideLoadingIndicator();
									}

									isWorkInProgress = false;
								}

								@Override
								public void failure(RetrofitError retrofitError)
								{
									// Failures of later pages are silent. Only a first-page
									// failure hides the indicator and shows an error popup.
									isWorkInProgress = false;
									if (start == 0 && getParent() != null && !getParent().isFinishing())
									{
										getParent().hideLoadingIndicator();
										getParent().localizedErrorPopup(retrofitError);
									}
								}
							});
		}
		else
		{
			isWorkInProgress = false;
		}
	}

	/*
	 * update page title when we process a search with suggestion
	 */
	private void updatePageTitleWithSuggestionKeyword(ProductSearchResult productSearchResult)
	{
		// A suggested phrase in the reply replaces the title, since the results are for that
		// phrase.
		String suggestedPhrase = productSearchResult.getSuggested_search_phrase();
		if (StringUtils.isNotBlank(suggestedPhrase))
		{
			((HomepageActivity) getParent()).setActionBarViewToProductList(suggestedPhrase);
		}
	}

	public String getLastSuccessfulRefinementRequestString()
	{
		return lastSuccessfulRefinementRequestString;
	}

	public String getLastSuccessfulSearchString()
	{
		return lastSuccessfulSearchString;
	}

	public void setLastSuccessfulSearchString(String lastSuccessfulSearchString)
	{
		this.lastSuccessfulSearchString = lastSuccessfulSearchString;
	}

	/**
	 * Restores the last listing that found products, with forceSearchString as its keyword, and
	 * reloads page 0. The request string snapshot is consumed, so a second call before another
	 * success keeps the current string and keyword. The maps are restored only when a snapshot
	 * exists.
	 */
	public void loadLastSuccessfulResults(String forceSearchString)
	{
		if (lastSuccessfulRefinementRequestString != null)
		{
			selectedSearchString = forceSearchString;
			refinementRequestString = lastSuccessfulRefinementRequestString;
		}
		lastSuccessfulRefinementRequestString = null;

		if (selectedRefinements != null && lastSelectedRefinements != null)
		{
			selectedRefinements = (HashMap<String, String>) lastSelectedRefinements.clone();
			selectedTempRefinements = (HashMap<String, String>) lastSelectedRefinements.clone();
			lastSelectedRefinements = null;
		}

		selectedRootRefinement = lastSelectedRootRefinement;
		loadItems(0);
	}

	/**
	 * Sets selection flags in a tree whose flags were already cleared and returns how many entries
	 * at this level matched. A value matching any committed map value is selected. Parents get
	 * hasSubSelections when a child is selected, or when a deeper descendant is, through the
	 * recursion. For example, a selected grandchild marks its parent during the inner call, and
	 * the check after that call then marks the grandparent.
	 */
	private int markExistingFilters(List<ProductSearchRefinement> root, ProductSearchRefinement parent)
	{
		int selValuesCount = 0;
		if ((selectedRefinements != null) && (selectedRefinements.size() >= 1))
		{
			for (int i = 0; i < root.size(); i++)
			{
				ProductSearchRefinement r = root.get(i);

				for (String attributeId : selectedRefinements.keySet())
				{
					if (r.getValue() != null && selectedRefinements.get(attributeId) != null && selectedRefinements.get(attributeId).equals(r
							.getValue()))
					{
						r.setSelected(true);
						selValuesCount++;
					}
				}

				if ((r.getValues() != null) && (r.getValues().size() > 0))
				{
					AppcentLogger.debugLog("TREE |  parent-> " + (parent != null ? parent.getAttributeId() : "root"));

					// A refinement with children is also selected when its value is the committed
					// category.
					if (r.getValue() != null && r.getValue().equals(selectedRefinements.get(CAT_KEY)))
					{
						r.setSelected(true);
						selValuesCount++;
					}

					if (parent != null && (r.isSelected() || r.hasSubSelections()))
					{
						parent.setHasSubSelections(true);
					}

					// The inner count is not added to this level's count. It only feeds the
					// parent's hasSubSelections flag.
					int subSelectedValuesCount = markExistingFilters(r.getValues(), r);

					if (parent != null && (subSelectedValuesCount > 0 || r.hasSubSelections()))
					{
						parent.setHasSubSelections(true);
					}
				}
				else
				{
					// a selected price range marks the price refinement as having a selection
					if (parent != null && PRICE.equals(parent.getAttributeId()) && selectedRefinements.get(PRICE) != null)
					{
						AppcentLogger.debugLog("TREE |  parent-> " + parent.getAttributeId() + " | child -> " + r.getValue());
						parent.setHasSubSelections(true);
					}
					if (parent != null && r.isSelected())
					{
						AppcentLogger.debugLog("TREE |  parent-> " + parent.getAttributeId() + " | child -> " + r.getValue());
						parent.setHasSubSelections(true);
					}
				}
			}
		}
		return selValuesCount;
	}

	/**
	 * Prunes the tree in place, depth first. Entries matching a committed value stop all pruning
	 * for the rest of their level.
	 */
	private void removeUnusedRefinementsFromRoot(List<ProductSearchRefinement> root, int level)
	{
		if (root != null)
		{
			ListIterator<ProductSearchRefinement> it = root.listIterator();
			// once a selected refinement is found, the remaining ones of this level are kept
			boolean isSelectedRefinementExist = false;
			while (it.hasNext())
			{
				int currentIndex = it.nextIndex();
				ProductSearchRefinement r = it.next();

				for (String attributeId : selectedRefinements.keySet())
				{
					if (r.getValue() != null && selectedRefinements.get(attributeId) != null && selectedRefinements.get(attributeId)
					                                                                                               .equalsIgnoreCase(r.getValue()))
					{
						isSelectedRefinementExist = true;
						break;
					}
				}

				if (!isSelectedRefinementExist)
				{
					// && binds tighter than ||, so campaigns drop "cgid" and
					// "c_optionProductType", while other listings drop "c_categoryFilter" and
					// "c_optionProductType".
					if (currentIsCampaign && ("cgid".equalsIgnoreCase(r.getAttributeId()) || "c_optionProductType"
							.equalsIgnoreCase(r.getAttributeId())) || !currentIsCampaign && ("c_categoryFilter".equalsIgnoreCase(r.getAttributeId
							()) || "c_optionProductType".equalsIgnoreCase(r.getAttributeId())))
					{
						it.remove();
						continue;
					}

					if (r.getAttributeId() != null && r.getAttributeId().equalsIgnoreCase(PRICE) && r.getValues() != null
							&& r.getValues().size() > 0 && r.getValues().get(0) != null && r.getValues().get(0).getValue() != null)
					{
						// keep the price refinement only when it has a real range
						String[] priceRange = r.getValues().get(0).getValue()
						                       .replaceAll("[()]", "")
						                       .replaceAll("\\.+", "-")
						                       .split("-", 2);
						// "(100..500)" becomes "100-500" and splits into 100 and 500, so it is
						// kept. "(200..200)" gives equal halves and is removed.
						if (priceRange.length == 2 && !priceRange[0].equalsIgnoreCase(priceRange[1]))
						{
							continue;
						}
						it.remove();
						continue;
					}

					// Children are pruned first, so a parent left with no children is judged as
					// empty below.
					if (r.getValues() != null && r.getValues().size() > 0)
					{
						removeUnusedRefinementsFromRoot(r.getValues(), level + 1);
					}

					// A refinement with children left is kept. A leaf survives only below the top
					// level and when it isn't alone, meaning it has a following entry or isn't at
					// index 0. Top-level leaves and parents emptied above are removed.
					if ((r.getValues() != null && r.getValues().size() != 0) || ((it.hasNext() || currentIndex != 0) && level != 0))
					{
						continue;
					}
					it.remove();
				}
			}
		}
	}

	private void searchProductFromSearchBar()
	{
		// Requests up to 10 suggestions for the trimmed text and shows products from the first
		// suggestion group that has any. An empty, missing or failed reply clears the list.
		if (getParent() == null || getParent().isFinishing()
				|| lvSearchResultList == null)
		{
			return;
		}

		final String searchString = getPurifiedSearchText();

		sendGAClickEvent(searchString, "Search");

		RestControllerFactory
				.getInstance()
				.getProductSearchFactory()
				.getSearchSuggestions(searchString, 10, "TRY", null, new Callback<SuggestionResult>()
				{
					@Override
					public void success(SuggestionResult suggestionResult, Response response)
					{
						if (suggestionResult == null)
						{
							cleanSearch();
						}
						else if (suggestionResult.getSuggestions() != null && suggestionResult.getSuggestions().size() >= 1)
						{
							// Later groups are ignored once one with products is found.
							List<SuggestedProduct> productList = new ArrayList<>();
							for (int t = 0; t < suggestionResult.getSuggestions().size(); t++)
							{
								if (suggestionResult.getSuggestions().get(t).getProducts() != null && suggestionResult.getSuggestions().get(t).getProducts()
								                                                                                                      .size() > 0)
								{
									productList = suggestionResult.getSuggestions().get(t).getProducts();
									break;
								}
							}

							if (productList.size() > 0)
							{
								// The mode switches before the adapter is set, so the list slides
								// in and then fills.
								if (getViewMode() != ViewState.SEARCH_MODE)
								{
									setViewMode(ViewState.SEARCH_MODE);
								}

								if (getParent() != null && lvSearchResultList != null)
								{
									// Each reply gets a new adapter that carries the search
									// string.
									suggestedSearchAdapter = new SuggestedSearchAdapter(getParent(), productList, searchString);
									lvSearchResultList.setAdapter(suggestedSearchAdapter);
								}
							}
							else
							{
								cleanSearch();
							}
						}
						else
						{
							cleanSearch();
						}
					}

					@Override
					public void failure(RetrofitError retrofitError)
					{
						if (getParent() != null && !getParent().isFinishing())
						{
							getParent().localizedErrorPopup(retrofitError);
							cleanSearch();
						}
					}
				});
	}

	private String getPurifiedSearchText()
	{
		// Reads the trimmed field text. The three-character threshold everywhere uses this value.
		return tvPLSearch.getText().toString().trim();
	}

	private void cleanSearch()
	{
		if (suggestedSearchAdapter != null)
		{
			suggestedSearchAdapter.emptyList();
			suggestedSearchAdapter.notifyDataSetChanged();
		}
	}

	private void onRefinementSelected(ProductSearchRefinement refinement)
	{
		// Leaves are never pushed, so every stack entry has children to list.
		if (refinement.getValues() == null || refinement.getValues().size() == 0)
		{
			return;
		}

		currentSelectedRefinement = refinement;

		if (currentSelectedRefinement == null)
		{
			tbfilterToggleButton.setVisibility(View.VISIBLE);
			btFilterBackButton.setVisibility(View.GONE);
		}
		else
		{
			refinementLevel.add(refinement);

			// The first level entered sets rootRefinement to its attribute id, which prefixes
			// picks made anywhere below it.
			if (refinementLevel.size() == 1)
			{
				rootRefinement = refinement.getAttributeId();
			}

			tbfilterToggleButton.setVisibility(View.GONE);
			btFilterBackButton.setVisibility(View.VISIBLE);
			// The back button shows the label of the level being viewed.
			btFilterBackButton.setText(refinement.getLabel());
		}

		openFilterViews(refinement);
	}

	public boolean isWorkInProgress()
	{
		return isWorkInProgress;
	}

	private List<ProductSearchRefinement> filterRefinementsByProductType(List<ProductSearchRefinement> refinements) {
		// Removes "c_productType" entries from the given list in place and returns the same list,
		// so the stored tree loses them too.
		Iterator<ProductSearchRefinement> iterator = refinements.iterator();
		while (iterator.hasNext()) {
			ProductSearchRefinement refinement = iterator.next();
			if ("c_productType".equals(refinement.getAttributeId())) {
				iterator.remove();
			}
		}

		return refinements;
	}

	private void populateFilterList(List<ProductSearchRefinement> r)
	{
		// Builds a new adapter for r and switches between list and range bar. It then rebuilds
		// every selection flag from the committed map, so unapplied working picks are not shown
		// after this call.
		if (btClearFilter == null || lvFilterList == null)
		{
			return;
		}

		btClearFilter.setEnabled(true);

		if (r != null)
		{
			refinementsAdapter = new RefinementsAdapter(getContext(), filterRefinementsByProductType(r));
			lvFilterList.setAdapter(refinementsAdapter);
			showResetApplyButtons(true);

			// Clearing is disabled while inside the category level.
			if (refinementLevel.size() > 0 && refinementLevel.get(0) != null && refinementLevel.get(0).getAttributeId() != null &&
					refinementLevel.get(0).getAttributeId().equals(CAT_KEY))
			{
				btClearFilter.setEnabled(false);
			}

			if (currentSelectedRefinement != null && currentSelectedRefinement.getAttributeId() != null && currentSelectedRefinement
					.getAttributeId().equals(PRICE))
			{
				// At the price level the first child's value gives the bar's bounds, e.g.
				// "(0..1000)" gives 0 and 1001, with the upper bound widened by one. With fewer
				// than two numbers the plain list stays.
				List<Integer> parsedRange = parseRange(r.get(0).getValue());

				if (parsedRange.size() > 1)
				{
					lvFilterList.setVisibility(View.GONE);
					rbRangeBar.setVisibility(View.VISIBLE);
					rbRangeBar.setRangeValues(parsedRange.get(0), parsedRange.get(1) + 1);
				}
			}
			else
			{
				lvFilterList.setVisibility(View.VISIBLE);
				rbRangeBar.setVisibility(View.GONE);
			}
		}

		clearRefinementSelection(r);
		markExistingFilters(r, null);

		// A committed "(50..300)" sets the bar's selection to 50 and 300. Without a committed
		// price the bar is reset.
		if (selectedRefinements.containsKey(PRICE))
		{
			List<Integer> priceList = parseRange(selectedRefinements.get(PRICE));
			rbRangeBar.setSelectedMinValue(priceList.get(0));
			rbRangeBar.setSelectedMaxValue(priceList.get(1));
		}
		else
		{
			rbRangeBar.resetSelectedValues();
		}

		refinementsAdapter.notifyDataSetChanged();
	}

	private void showResetApplyButtons(boolean visible)
	{
		if (visible)
		{
			llfilterButtonsContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			llfilterButtonsContainer.setVisibility(View.GONE);
		}
	}

	private void clearFilter()
	{
		// At the top level everything is reset to the entry category, keeping the keyword, and
		// page 0 reloads at once. externalSearchRequest is set because setRootCategory only sets
		// it for a null keyword.
		if (refinementLevel.size() == 0)
		{
			externalSearchRequest = true;
			if (selectedSearchString == null)
				setRootCategory(selectedRootRefinement, null);
			else
				setRootCategory(selectedRootRefinement, selectedSearchString);
		} else if (refinementLevel.get(0) != null && refinementLevel.get(0).getAttributeId().equals(PRICE)) {
			// At the price level only the working price is dropped. It takes effect when apply is
			// pressed with the pick label.
			rbRangeBar.resetSelectedValues();
			selectedTempRefinements.remove(PRICE);
			btApplyFilter.setText(R.string.button_label_pick);
		} else {
			for (int i = 0; i < refinementsAdapter.getCount(); i++) {
				ProductSearchRefinement ref = refinementsAdapter.getItem(i);

				// At other levels, every working key starting with the current attribute id is
				// removed and every listed value is unselected, pending apply.
				List<String> removeList = new ArrayList<>();

				for (String key : selectedTempRefinements.keySet())
					if (currentSelectedRefinement != null && key.startsWith(currentSelectedRefinement.getAttributeId()))
						removeList.add(key);

				for (String keys : removeList) {
					selectedTempRefinements.remove(keys);
				}

				ref.setSelected(false);
			}
			btApplyFilter.setText(R.string.button_label_pick);
		}

		// After clearing, values of the refinement named by rootRefinement whose label equals
		// selectedRootRefinement are flagged selected again.
		for (ProductSearchRefinement ref : refinements) {
			if (ref.getAttributeId().equals(rootRefinement)) {
				for (ProductSearchRefinement value : ref.getValues()) {
					if (value.getLabel().equals(selectedRootRefinement)) {
						value.setSelected(true);
					}
				}
			}
		}

		refinementsAdapter.notifyDataSetChanged();
	}

	private void clearRefinementSelection(List<ProductSearchRefinement> r)
	{
		// Clears both flags across the whole subtree. A null list is ignored.
		if (r != null)
		{
			for (ProductSearchRefinement ref : r)
			{
				ref.setSelected(false);
				ref.setHasSubSelections(false);
				if ((ref.getValues() != null))
				{
					clearRefinementSelection(ref.getValues());
				}
			}
		}
	}

	private void applyFilter()
	{
		// The size list is rebuilt during request string construction, then page 0 loads.
		valuesforSize = new ArrayList<>();
		refinementRequestString = getRefinementRequestString();

		if (getParent() != null && tvPLSearch != null)
		{
			getParent().hideKeyboard(tvPLSearch.getEditText());
		}
		loadItems(0);
	}

	private String getRefinementRequestString()
	{
		if (refinements == null)
		{
			return refinementRequestString;
		}

		String _refString = "";
		List<String> refValues = new ArrayList<>();
		refValues.add(CAT_KEY + "=" + selectedRefinements.get(CAT_KEY));

		for (ProductSearchRefinement ref : refinements)
		{
			if (ref.getAttributeId().equals(CAT_KEY))
			{
				continue;
			}

			if (ref.getAttributeId().equals(PRICE))
			{
				if (selectedRefinements.containsKey(PRICE))
				{
					refValues.add(PRICE + "=" + selectedRefinements.get(PRICE));
				}
				continue;
			}

			List<String> values = new ArrayList<>();

			for (String attributeId : selectedRefinements.keySet())
			{
				// A key belongs to an attribute when it contains the attribute id, since keys look
				// like "<attributeId>_<position>".
				if (attributeId.contains(ref.getAttributeId()))
				{
					values.add(selectedRefinements.get(attributeId));
				}
			}

			if (values.size() > 0)
			{
				if (ref.getAttributeId().equals("c_size"))
				{
					for (String s : values)
					{
						valuesforSize.add(s);
					}
				}
				refValues.add(ref.getAttributeId() + "=" + Utils.join(values.toArray(), "|"));
			}
		}

		refValues.add("orderable_only=true");
		_refString += Utils.join(refValues.toArray(), ",");

		return _refString;
	}

	private List<Integer> parseRange(String srcString)
	{
		List<Integer> values;
		if (srcString == null)
		{
			values = new ArrayList<>();
		}
		else
		{
			Pattern pattern = Pattern.compile("([0-9]+)");
			Matcher matcher = pattern.matcher(srcString);

			values = new ArrayList<>();

			while (matcher.find())
			{
				values.add(Integer.parseInt(matcher.group()));
			}
		}
		return values;
	}

	private void criteoAdjustProductListOperation(ProductSearchResult productSearchResult)
	{
		List<String> productsMarkCodes = new ArrayList<>();
		List<String> productIds = new ArrayList<>();
		List<String> prices = new ArrayList<>();
		List<String> categories = new ArrayList<>();

		for (int i = 0; i < productSearchResult.getHits().size(); i++)
		{
			if (productSearchResult.getHits().get(i).getCMasterId() == null)
			{
				productsMarkCodes.add("");
			}
			else
			{
				productsMarkCodes.add(productSearchResult.getHits().get(i).getCMasterId());
			}

			productIds.add(productSearchResult.getHits().get(i).getProduct_id());
			prices.add(String.valueOf(productSearchResult.getHits().get(i).getPrice()));
			categories.add(String.valueOf(productSearchResult.getCount()));
		}

		AnalyticsManager.getInstance()
		                .productList(MarkafoniApplication.getClientPreferences().getUserName(), productIds, productsMarkCodes, prices, categories,
				                null);
	}

	private void sendGAClickEvent(ProductSearchRefinement item)
	{
		// Only the listed refinement labels are reported. Any other label sends nothing.
		if (item != null && currentCategoryName != null)
		{
			String label = "";
			if ("Kategori".equals(item.getLabel()))
			{
				label = "Kategori";
			}
			else if ("Cinsiyet".equals(item.getLabel()))
			{
				label = "Cinsiyet";
			}
			else if ("Marka".equals(item.getLabel()))
			{
				label = "Marka";
			}
			else if ("Beden".equals(item.getLabel()))
			{
				label = "Beden";
			}
			else if ("Renk".equals(item.getLabel()))
			{
				label = "Renk";
			}
			else if ("Fiyat Aralığı".equals(item.getLabel()))
			{
				label = "Fiyat Aralığı";
			}
			else if ("Ürün Tipi".equals(item.getLabel()))
			{
				label = "Ürün Tipi";
			}

			if (StringUtils.isNotBlank(label))
			{
				sendGAClickEvent(label, "Filtrele");
			}
		}
	}

	private void sendGAClickEvent(String label, String action)
	{
		AnalyticsManager.getInstance()
		                .sendGAEvent("Ürün Listeleme",
				                action,
				                label,
				                String.format(currentIsCampaign ? "Kampanyalar - Flash Sales Campaigns - %s" : "Kategoriler - %s", currentCategoryName));
	}

	public boolean isFilterActive()
	{
		return selectedRefinements.size() > 1;
	}

	private void setProductCountView(int count)
	{
		if (mTotalProductCount != null
				&& getActivity() != null && !getActivity().isFinishing() ) {
			String totalProductTextValue = getString(R.string.product_count, count);
			SpannableString spannableString = new SpannableString(totalProductTextValue);
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, Integer.toString(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(getContext(), count > 9999 ? 11 : 12)), 0,
					Integer.toString(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTotalProductCount.setText(spannableString);
		}
	}

	private void showProductCountBadge()
	{
		if (mTotalProductCountContainer == null ||
				getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		mTotalProductCountContainer.setVisibility(View.VISIBLE);
		mTotalProductCountContainer.startAnimation(mProductCountInAnimation);
	}

	private void hideProductCountBadge()
	{
		if (mTotalProductCountContainer == null ||
				getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		mTotalProductCountContainer.startAnimation(mProductCountOutAnimation);
	}

	@OnClick(R.id.btnStartShopping)
	public void startShoppingButtonClick()
	{
		lastSuccessfulRefinementRequestString = null;
		lastSuccessfulSearchString = null;
		searchTextBackgroundView.setVisibility(View.GONE);

		getActivity().onBackPressed();
	}

	public interface OnFilterChangedListener
	{
		void onRootRefinementChanged(String attributeId);
	}

	public enum ViewState
	{
		FILTER_MODE, SORT_MODE, SEARCH_MODE, NO_PRODUCT_FOUND, NONE
	}
}
