/*
 * Home screen activity that hosts a campaign list fragment and, on top of it, a product list
 * fragment in one FrameLayout container, both found again through fixed tags. onCreateFinished
 * reads an incoming deep link. Campaign and search links become a Category or keyword passed to
 * openProductListFragment, basket and order links start other activities, and without either the
 * campaign page is opened. The search, campaign and category callbacks from the side menu and
 * fragments all route through openProductListFragment. onBackPressed walks a fixed cascade:
 * drawer, product list view states, category stack levels, campaign fragment, then an exit
 * confirmation dialog.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.fragment.CampaignsBaseFragment;
import com.obvevex.markafoni.fragment.ProductListFragment;
import com.obvevex.markafoni.listener.ExtendedLoginListener;
import com.obvevex.markafoni.listener.RequestContentInterface;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.MenuManager;
import com.obvevex.markafoni.model.Category;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit.RetrofitError;

public class HomepageActivity extends BaseActivity implements RequestContentInterface,
		ProductListFragment.OnFilterChangedListener {

	/**
	 * Filled in by Butterknife, so it is null until injection has run; both fragment transactions
	 * use its id as the container.
	 */
	@InjectView(R.id.fragment_container)
	FrameLayout fragmentContainer;

	/**
	 * Set only from a search deep link in onCreateFinished; when non-null it takes priority over
	 * externalCampaignId there.
	 */
	private String externalSearchKeyword;
	private String externalCampaignId;

	/**
	 * Lookup keys for fragmentManager.findFragmentByTag; a fragment added under another tag would
	 * be invisible to the back, logo and remove logic.
	 */
	private final String CAMPAIGN_LIST_FRAGMENT_TAG = "campaign_list";
	private String PRODUCT_LIST_FRAGMENT_TAG = "product_list_fragment";

	@Override
	protected boolean isSlidingMenuEnabled() {
		return true;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_campaign_list;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared on pause and set again in onResume, so the stored name is non-empty only while
		// this screen is in the foreground.
		MarkafoniApplication.getClientPreferences().setCurrentClassName("");
	}

	@Override
	protected void onCreateFinished(Bundle savedInstance) {
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Deep links open a campaign, a search, the basket, the orders or an order detail
		Uri dataUri = getIntent().getData();
		// The host decides the target and the last path segment carries the id or keyword, e.g. a
		// link with host campaign and path /sale/123 yields campaign id 123. The branches are
		// tested in order, so a host matching several words takes the first.
		if (dataUri != null && dataUri.getHost() != null) {
			if (dataUri.getHost().contains("campaign")
					|| dataUri.getHost().contains("kampanya")) {
				List<String> segment = dataUri.getPathSegments();

				if (!segment.isEmpty()) {
					String id = segment.get(segment.size() - 1);

					if (!id.isEmpty()) {
						// Empty last segments are ignored, leaving the field null so the plain
						// campaign page opens instead.
						externalCampaignId = id;
					}
				}
			} else if (dataUri.getHost().contains("search")
					|| dataUri.getHost().contains("arama")) {
				List<String> segment = dataUri.getPathSegments();

				if (!segment.isEmpty()) {
					String keyword = segment.get(segment.size() - 1);

					if (!keyword.isEmpty()) {
						// Set alongside the keyword, but because the keyword is checked first
						// below, searchProduct builds its own root Category.
						externalCampaignId = "root";
						externalSearchKeyword = keyword;
					}
				}
			} else if (dataUri.getHost().contains("basket")
					|| dataUri.getHost().contains("sepet")) {

				// Logged-in users go straight to the basket; otherwise the basket opens only after
				// a successful login, and a failed or cancelled login does nothing beyond leaving
				// the home page shown.
				if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
					NavigationHelper.getInstance().startBasketActivity(this);
				} else {
					getLoginDialog().createLoginDialog(
							new ExtendedLoginListener() {
								@Override
								public void onLoginComplete(boolean isSuccess,
										Customer c, RetrofitError error) {
									if (isSuccess) {
										NavigationHelper.getInstance()
												.startBasketActivity(
														HomepageActivity.this);
									}
								}

								@Override
								public void onRegistrationRequest() {

								}

								@Override
								public void onLogoutComplete(boolean isSuccess,
										RetrofitError error) {

								}
							});
				}
			} else if (dataUri.getHost().contains("orders")
					|| dataUri.getHost().contains("siparisler")) {

				if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
					NavigationHelper.getInstance().startMyOrdersActivity(
							this);
				} else {
					getLoginDialog().createLoginDialog(
							new ExtendedLoginListener() {
								@Override
								public void onLoginComplete(boolean isSuccess,
										Customer c, RetrofitError error) {
									if (isSuccess) {
										NavigationHelper.getInstance()
												.startMyOrdersActivity(
														HomepageActivity.this);
									}
								}

								@Override
								public void onRegistrationRequest() {

								}

								@Override
								public void onLogoutComplete(boolean isSuccess,
										RetrofitError error) {

								}
							});
				}
			} else if (dataUri.getHost().contains("orderdetail")
					|| dataUri.getHost().contains("siparisdetay")) {

				// Unlike the campaign and search branches, the order id is not checked for empty
				// or null before being passed on.
				final String orderId = dataUri.getLastPathSegment();

				if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
					NavigationHelper.getInstance().startOrderDetailActivity(
							this, orderId);
				} else {
					getLoginDialog().createLoginDialog(
							new ExtendedLoginListener() {
								@Override
								public void onLoginComplete(boolean isSuccess,
										Customer c, RetrofitError error) {
									if (isSuccess) {
										NavigationHelper.getInstance()
												.startOrderDetailActivity(
														HomepageActivity.this,
														orderId);
									}
								}

								@Override
								public void onRegistrationRequest() {

								}

								@Override
								public void onLogoutComplete(boolean isSuccess,
										RetrofitError error) {

								}
							});
				}
			}
		}

		// Switches the shared action bar to its home layout: logo and main components shown,
		// address selection hidden.
		llActionBarComponents.setVisibility(View.GONE);
		llAddressSelectionComponents.setVisibility(View.GONE);
		llMainComponents.setVisibility(View.VISIBLE);
		llMkfLogo.setVisibility(View.VISIBLE);
		llMkfLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
				// The logo only scrolls the campaign list when that fragment exists and is
				// visible; on top of a product list it does nothing.
				CampaignsBaseFragment campaignsBaseFragment = (CampaignsBaseFragment) fragmentManager
						.findFragmentByTag(CAMPAIGN_LIST_FRAGMENT_TAG);
				if (campaignsBaseFragment != null && campaignsBaseFragment.isVisible()) {
					campaignsBaseFragment.scrollToTop();
				}
			}
		});

		MarkafoniApplication.getClientPreferences()
				.setUpdateCustomerInfo(false);

		if (externalSearchKeyword != null) {
			searchProduct(externalSearchKeyword);
		} else if (externalCampaignId != null) {

			// The campaign id doubles as its name, so a link with id 123 shows 123 as the product
			// list title.
			Category campaign = new Category();
			campaign.setId(externalCampaignId);
			campaign.setName(externalCampaignId);
			campaign.setC_isCampaign(true);

			openCampaign(campaign);
		} else {
			openCampaignPage();
		}
	}

	private void openCampaignPage() {
		// When this extra is non-blank it is forwarded to the fragment as an argument; otherwise
		// the fragment gets no arguments.
		String campaignCategoryID = getIntent().getStringExtra("campaignCategoryID");

		CampaignsBaseFragment campaignsBaseFragment = new CampaignsBaseFragment();
		campaignsBaseFragment.setClickCategoryHandler(this);
		if (StringUtils.isNotBlank(campaignCategoryID)) {
			Bundle bundle = new Bundle();
			bundle.putString("campaignCategoryID", campaignCategoryID);
			campaignsBaseFragment.setArguments(bundle);
		}

		FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
		// Replace under the campaign tag empties the container first; commitAllowingStateLoss lets
		// this run after state is saved at the cost of possibly losing the change on restore.
		fragTransaction.replace(fragmentContainer.getId(), campaignsBaseFragment, CAMPAIGN_LIST_FRAGMENT_TAG);
		fragTransaction.commitAllowingStateLoss();
	}

	public void openProductListFragment(Category rootCategory, String keyword) {

		// Skipped while finishing so no transaction is started on a dying activity.
		if (!isFinishing()) {

			ProductListFragment productListFragment = (ProductListFragment) fragmentManager
					.findFragmentByTag(PRODUCT_LIST_FRAGMENT_TAG);

			// Reuses an existing product list when one is found by tag; only the first call
			// creates and adds a fragment.
			if (productListFragment == null) {

				productListFragment = new ProductListFragment();

				Bundle bundle = new Bundle();

				bundle.putString("root_refinement", rootCategory.getId());
				bundle.putString("category_name", rootCategory.getName());
				bundle.putBoolean("is_campaign", rootCategory.isC_isCampaign());
				bundle.putBoolean("new_request", true);

				if (keyword != null) {
					bundle.putString("keyword", keyword);
				}

				// Retained across configuration changes, so the same instance and its results
				// survive rotation.
				productListFragment.setRetainInstance(true);

				if (productListFragment.getArguments() != null) {
					productListFragment.getArguments().putAll(bundle);
				} else {
					productListFragment.setArguments(bundle);
				}

				FragmentTransaction fragTransaction = fragmentManager
						.beginTransaction();
				// Added rather than replaced, keeping the campaign list underneath, and put on the
				// back stack so a back press can pop it off.
				fragTransaction.add(fragmentContainer.getId(),
						productListFragment, PRODUCT_LIST_FRAGMENT_TAG);
				fragTransaction.addToBackStack(null);
				fragTransaction.commitAllowingStateLoss();
			} else {
				if (isFinishing() || productListFragment.isRemoving()
						|| rootCategory == null)
					return;

				// An existing list is re-pointed to the new category or keyword instead of
				// stacking a second fragment.
				productListFragment
						.setRootCategory(rootCategory, keyword, false);
			}
			// The title prefers a non-blank keyword, e.g. searching shoes shows shoes rather than
			// the category name.
			if (StringUtils.isBlank(keyword)) {
				setActionBarViewToProductList(rootCategory.getName());
			} else {
				setActionBarViewToProductList(keyword);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Each branch below handles one back press and stops; only the final fallthroughs leave
		// the screen or show the exit dialog.
		if (isDrawerMenuOpen()) {
			MenuManager.getInstance().closeLeftMenu();
		} else {

			ProductListFragment productListFragment = (ProductListFragment) fragmentManager
					.findFragmentByTag(PRODUCT_LIST_FRAGMENT_TAG);

			CampaignsBaseFragment campaignsBaseFragment = (CampaignsBaseFragment) fragmentManager
					.findFragmentByTag(CAMPAIGN_LIST_FRAGMENT_TAG);

			if (productListFragment != null
					&& productListFragment.isVisible()) {
				// An empty result with an earlier successful query steps up one category level, or
				// restores the last successful results when there is no level to go up or a filter
				// is active.
				if (productListFragment.getViewMode() ==
						ProductListFragment.ViewState.NO_PRODUCT_FOUND
						&& (productListFragment
						.getLastSuccessfulRefinementRequestString() != null
						|| productListFragment
						.getLastSuccessfulSearchString() != null)) {

					//Arama sonucu Urun bulunamadi ise bir ust kategori Urunleri yuklenirken
					if(MarkafoniApplication.getCategoryManager().topCategories().size() > 1
							&& !productListFragment.isFilterActive()) {

						//Urun listelenen kategoriden (3. Seviye) Categories listesine tiklanarak gelindiyse
						if(MarkafoniApplication.getCategoryManager().getLastClickedSubCategory() != null) {

							MenuManager
									.getInstance()
									.setSelectedMainCategory(
											MarkafoniApplication.getCategoryManager()
													.topCategory().getParent_category_id());

							MenuManager.getInstance().setSelectedSubCategory(
									MarkafoniApplication.getCategoryManager()
											.topCategory().getId());

							MarkafoniApplication.getCategoryManager()
									.setLastClickedSubCategory(null);
						}
						//Urun listelenen kategoriden deil de Categories listesinden (2. seviye) gelindiyse
						else {

							MarkafoniApplication.getCategoryManager().removeTopCategory();

							// Called after removeTopCategory, so the menu highlights the category
							// that is now on top.
							MenuManager
									.getInstance()
									.setSelectedMainCategory(
											categoryManager
													.topCategory().getId());
						}

						MenuManager.getInstance().setSelectedSubCategory(null);

						openCategory(MarkafoniApplication.getCategoryManager()
								.topCategory());

						MenuManager.getInstance().refreshMenu();
					}
					else {

						productListFragment
								.loadLastSuccessfulResults(productListFragment
										.getLastSuccessfulSearchString());
					}
				} else if (productListFragment.getViewMode() !=
						ProductListFragment.ViewState.NONE
						&& productListFragment.getViewMode() !=
						ProductListFragment.ViewState.NO_PRODUCT_FOUND) {
					// Any other non-default view mode is first reset to NONE before the back press
					// can navigate.
					productListFragment.setViewMode(ProductListFragment.ViewState.NONE);
				} else if (productListFragment.isSearchBackgroundVisible()) {
					productListFragment.hideSearchTextBackgroundView();
				} else {
					// While work is in progress the back press is swallowed so loading is not
					// interrupted.
					if (!MarkafoniApplication.isWorkInProgress()
							&& !productListFragment.isWorkInProgress()) {

						if (campaignsBaseFragment == null) {
							// Without a campaign fragment the back stack is popped and a fresh
							// campaign page is opened under the default title.
							setActionBarViewToCampaignList();

							super.onBackPressed();
							openCampaignPage();
						} else {
							// Coming from a subcategory click only the current top category is
							// reopened; the category stack itself is not popped.
							if(MarkafoniApplication.getCategoryManager()
									.getLastClickedSubCategory() != null) {
								MarkafoniApplication.getCategoryManager()
										.setLastClickedSubCategory(null);

								openCategory(MarkafoniApplication.getCategoryManager()
										.topCategory());

								MenuManager.getInstance().setSelectedSubCategory(null);

								MenuManager.getInstance().refreshMenu();
							}
							else if(MarkafoniApplication.getCategoryManager()
									.topCategories().size() == 1) {

								MarkafoniApplication.getCategoryManager()
										.setLastClickedSubCategory(null);

								resetLeftMenuState();

								// Removed with commitNow so the removal has finished before the
								// base class back handling runs.
								removeProductListFragment();

								setActionBarViewToCampaignList();

								MenuManager.getInstance().setSelectedSubCategory(null);

								super.onBackPressed();
							}
							else if(MarkafoniApplication.getCategoryManager()
									.topCategories().size() > 1) {

								MarkafoniApplication.getCategoryManager()
										.setLastClickedSubCategory(null);

								// With two or more levels, e.g. main then sub, the top level is
								// dropped and its parent reopened in the same product list.
								MarkafoniApplication.getCategoryManager().removeTopCategory();

								openCategory(MarkafoniApplication.getCategoryManager()
										.topCategory());

								MenuManager
										.getInstance()
										.setSelectedMainCategory(
												MarkafoniApplication.getCategoryManager()
														.topCategory().getParent_category_id());

								MenuManager.getInstance().setSelectedSubCategory(null);

								MenuManager.getInstance().refreshMenu();
							}
							else {

								removeProductListFragment();

								setActionBarViewToCampaignList();

								super.onBackPressed();
							}
						}
					}
				}
			} else if (campaignsBaseFragment != null
					&& campaignsBaseFragment.isVisible()
					&& campaignsBaseFragment.onBackPressed()) {

				return;
			} else {

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsManager.getInstance().sendGAEvent(
								"Uygulamadan Çıkış",
								"Uygulamadan Çıkış", "Uygulamadan Çık",
								"Ana Sayfa");
						// Qualified super call from the listener, so the confirmed exit skips this
						// override's cascade and uses the base class handling.
						HomepageActivity.super.onBackPressed();
					}
				};
				showExitDialog(listener);
			}
		}
	}

	private void removeProductListFragment() {
		ProductListFragment productListFragment = (ProductListFragment) fragmentManager
				.findFragmentByTag(PRODUCT_LIST_FRAGMENT_TAG);

		if (productListFragment != null) {

			// Looks the fragment up again by the product list's id and removes whatever that
			// lookup returns.
			Fragment fragment = getSupportFragmentManager()
					.findFragmentById(
							productListFragment.getId());

			if (fragment != null) {
				FragmentTransaction fragTransaction = fragmentManager
						.beginTransaction();

				fragTransaction.remove(fragment);
				fragTransaction.commitNow();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MarkafoniApplication.getClientPreferences().setCurrentClassName(getClass().getSimpleName());
		AppcentLogger.debugLog(getClass().getSimpleName());

		// Registered again on every resume so side menu requests reach the activity in front.
		MenuManager.getInstance().setRequestContentListener(this);

		// After a return from the background the left menu state is reset.
		if (MarkafoniApplication.getInstance().wasInBackgroundLiterally) {
			AppcentLogger
					.debugLog("App was in background and now have to refresh menu and campaigns...");

			resetLeftMenuState();
		}

		if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
			// The basket refresh is only requested for a logged-in customer.
			BasketManager.getInstance().refreshBasket();
		}
	}

	public void setActionBarViewToCampaignList() {

		llMainComponents.setVisibility(View.VISIBLE);
		llMkfLogo.setVisibility(View.VISIBLE);
		llPageName.setVisibility(View.GONE);
	}

	public void setActionBarViewToProductList(String categoryName) {

		llMainComponents.setVisibility(View.VISIBLE);
		// INVISIBLE instead of GONE keeps the logo's space, so the action bar layout does not
		// shift when the title appears.
		llMkfLogo.setVisibility(View.INVISIBLE);
		llPageName.setVisibility(View.VISIBLE);

		tvPageName.setText(categoryName);
	}

	@Override
	protected Context getRealContext() {
		return HomepageActivity.this;
	}

	@Override
	public void searchProduct(String keyword) {
		// Searches always use the root category with id root, shown under the name Arama only when
		// the keyword is blank.
		Category campaign = new Category();
		campaign.setId("root");
		campaign.setName("Arama");
		campaign.setC_isCampaign(false);

		openProductListFragment(campaign, keyword);

		AnalyticsManager.getInstance().sendGASearchEvent(keyword,
				"Ana Sayfa");
	}

	@Override
	public void openProduct(String productId) {
		NavigationHelper.getInstance().startProductDetailActivity(this,
				productId, "", -1);
	}

	@Override
	public void openCampaign(Category campaign) {
		// Campaigns and categories share the same product list path and differ only in the
		// Category they pass in.
		openProductListFragment(campaign, null);
	}

	@Override
	public void openCampaignGroup(String name) {

	}

	@Override
	public void openCategory(Category category) {
		openProductListFragment(category, null);
	}

	@Override
	public void onRootRefinementChanged(String currentRootRefinement) {

	}
}
