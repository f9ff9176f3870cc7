/*
 * Shows the shopping basket as a swipeable list, with a footer holding totals, discounts and
 * coupons, and a sticky total bar that hides once the footer scrolls into view. Each resume
 * requests a fresh basket; onBasketUpdated then chooses the loading, empty or listing state, fills
 * the list and sends analytics. Quantity changes and deletions all go through
 * updateAnItemOfBasket, which sends the new count to BasketManager and redraws from the returned
 * basket. Coupon and discount edits, and the buy button's customer-info step, each show the
 * loading indicator and hide it in their callback.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.BasketAdapter;
import com.obvevex.markafoni.listener.BasketActionListener;
import com.obvevex.markafoni.listener.BasketProductUpdateListener;
import com.obvevex.markafoni.listener.BasketUpdateListener;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.CrashlyticsManager;
import com.obvevex.markafoni.managers.ProductUtil;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.Details;
import com.obvevex.markafoni.model.PriceAdjustment;
import com.obvevex.markafoni.model.client.DiscountData;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.TypedButton;
import com.obvevex.markafoni.util.TypedTextView;
import com.obvevex.markafoni.util.Utils;
import com.obvevex.markafoni.util.json.GsonBuilder;
import com.obvevex.markafoni.view.BasketCouponView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class BasketActivity extends BaseActivity implements BasketActionListener {
	
	/** Variables **/
	private BasketAdapter basketAdapter;
	public static final String DONT_CHECK_INTEGRITY = "DONT_CHECK_INTEGRITY";
	
	/** UI Elements **/
	@InjectView(R.id.lvProductsInBasket) SwipeMenuListView lvProductsInBasket;
	@InjectView(R.id.llLoading) LinearLayout llLoading;
	@InjectView(R.id.llEmptyBasket) LinearLayout llEmptyBasket;
	@InjectView(R.id.llBasketContContainer) LinearLayout llBasketContContainer;
	@InjectView(R.id.btnBuy) TypedButton basketContinueButton;
	@InjectView(R.id.totalPriceTextView) TextView totalPriceTextView;
	@InjectView(R.id.totalPriceContainer) RelativeLayout totalPriceContainer;
	/**
	 * These footer views are not injected; prepareSwipeListView looks them up, so they stay null
	 * until it has run.
	 */
	BasketCouponView basketCouponView;
	LinearLayout discountContainer;
	TypedTextView totalTextView, subTotalTextView;
	
	/**
	 * Sends an analytics event and opens the tapped product's detail page.
	 */
	@OnItemClick(R.id.lvProductsInBasket)
	public void selectItem(int position, View view, AdapterView<?> parent) {
		MarkafoniApplication.getAnalyticsManager().sendGAEvent("Sepetim", "Ürüne Git", "Ürüne Git", "Checkout - Sepetim");

		final ProductItem productItem = ((ProductItem) lvProductsInBasket.getAdapter().getItem(position));

		// Once footers are added the list's adapter also answers for the footer rows, which carry
		// no item, so those taps are skipped here.
		if (productItem != null) {
			NavigationHelper.getInstance().startProductDetailActivity(BasketActivity.this, productItem.getProduct_id(), "", -1);
		}
	}
	
	/**
	 * This method prepares ListView that contains Basket products.
	 */
	private void prepareSwipeListView() {
		// Each row gets a single red "Sil" item, 95 dp wide, which is why the click listener below
		// only handles index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" option
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(R.color.delete_red);
				deleteItem.setWidth(Utils.dpToPx(getApplicationContext(), 95));
				deleteItem.setTitle("Sil");
				
				deleteItem.setTitleSize(16);
				deleteItem.setTitleColor(Color.WHITE);
				// add deleteItem to swipmenu
				menu.addMenuItem(deleteItem);
			}
		};

		lvProductsInBasket.setMenuCreator(creator);
		// set swipe direction
		lvProductsInBasket.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		lvProductsInBasket.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Deleting from the swipe menu goes through the same path as a quantity
					// change, with the quantity set to 0.
					deleteProductItem(position);
					break;
				}
				return false;
			}
		});
		lvProductsInBasket.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
				switch (position) {
				case 0:
					MarkafoniApplication.getAnalyticsManager().sendGAEvent("Sepetim", "Düzenle", "Swipe", "Checkout - Sepetim");
					break;
				default:
					break;
				}
			}
		});
		lvProductsInBasket.setOnScrollListener(new AbsListView.OnScrollListener() {
			
	        @Override
	        public void onScrollStateChanged(final AbsListView view, final int scrollState) {

	        }

	        @Override
	        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
	            // The last row, including the footers, is visible when the two sum to at least the
	            // total. For example, first 5 plus 4 visible against 9 rows hides the sticky total
	            // bar, because the footer already shows the total; first 2 plus 4 against 9 shows
	            // it again.
	            if (visibleItemCount + firstVisibleItem >= totalItemCount) {

	            	// The visibility change is posted to the container rather than applied inside
	            	// the scroll callback.
	            	totalPriceContainer.post(new Runnable() {
	            		@Override
	            		public void run() {
		            		totalPriceContainer.setVisibility(View.GONE);
	            		}
	            	});
	                
	            }
	            else {
	            	totalPriceContainer.post(new Runnable() {
	            		@Override
	            		public void run() {
		            		totalPriceContainer.setVisibility(View.VISIBLE);
	            		}
	            	});
	            	
	            }
	        }
	    });
		
		lvProductsInBasket.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT)); 
		// The footer holds the coupon view and the total and subtotal texts read below; a second,
		// blank view is added after it.
		View footerLayout = getLayoutInflater().inflate(R.layout.basket_footer, null);
		lvProductsInBasket.addFooterView(footerLayout);
		lvProductsInBasket.addFooterView(new View(this));
		basketCouponView = ButterKnife.findById(footerLayout, R.id.basketCouponView);
		// Unlike the other three lookups, this one searches the activity's view tree, not the
		// footer layout.
		discountContainer = ButterKnife.findById(BasketActivity.this, R.id.discountContainer);
		totalTextView = ButterKnife.findById(footerLayout, R.id.totalTextView);
		subTotalTextView = ButterKnife.findById(footerLayout, R.id.subTotalTextView);
	}
	
	/**
	 * Reads the item at the swiped row and requests quantity 0 for it.
	 */
	private void deleteProductItem(int position) {
		ProductItem productItem = basketAdapter.getItem(position);

		updateAnItemOfBasket(BasketManager.getInstance().getCurrentBasketId(),
				productItem.getItem_id(), productItem, 0);
		
		MarkafoniApplication.getAnalyticsManager().sendGAEvent("Sepetim", "Düzenle", "Sil", "Checkout - Sepetim");
	}
	
	@Override
	protected boolean isSlidingMenuEnabled() {
		return false;
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_basket;
	}

	@Override
	protected void onCreateFinished(Bundle savedInstance) {
		tvPageName.setText("Sepetim");
		
		ivNavigationBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		basketContinueButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button stays disabled until addCustomerToBasketListener reports back, so
				// repeated presses do not start checkout twice.
				showLoadingIndicator();
				basketContinueButton.setEnabled(false);
				MarkafoniApplication.getAnalyticsManager().sendGAEvent("Sepetim", "Satın Al", "Satın Al", "Checkout - Sepetim");
				if (BasketManager.getInstance().getBasket() != null) {
					MarkafoniApplication.getAnalyticsManager().sendFacebookEventInitiatedCheckout(BasketManager.getInstance().getBasket());
				}
				BasketManager.getInstance().setCustomerInfoToBasket(addCustomerToBasketListener);
			}
		});

		// Must come before the coupon listener is set, since it is what assigns basketCouponView.
		prepareSwipeListView();
		basketCouponView.setBasketCouponListener(new BasketCouponView.BasketCouponListener() {
			
			@Override
			public void onAddOrDeleteDiscount(String couponCode) {
				addOrDeleteDiscountCoupon(couponCode);
			}
			
			@Override
			public void onAddOrDeleteCoupon(String couponId) {
				addOrDeleteCoupon(couponId);
			}
		});
	}
	
	/**
	 * Sends the gift code under the key c_giftCode; on success only the price area is refreshed,
	 * not the product list.
	 */
	private void addOrDeleteCoupon(String id) {
		showLoadingIndicator();
		Map<String, String> giftCodeId = new HashMap<>();
		giftCodeId.put("c_giftCode", id);
		BasketManager.getInstance().addCouponToBasket(giftCodeId, new BasketUpdateListener() {
			
			@Override
			public void onBasketUpdated(BasketManagerResult basketManagerResult) {
				hideLoadingIndicator();
				if (basketManagerResult.getError() != null) {
					localizedErrorPopup(basketManagerResult.getError());
				}else {
					updatePriceContainer(basketManagerResult.getBasket());
				}
			}
		});
		
	}

	/**
	 * Same flow as addOrDeleteCoupon, but the code goes under c_couponCode to a separate
	 * BasketManager call.
	 */
	private void addOrDeleteDiscountCoupon(String discountCode) {
		Map<String, String> couponCode = new HashMap<>();
		couponCode.put("c_couponCode", discountCode);
		showLoadingIndicator();
		BasketManager.getInstance().addDiscountCodeToBasket(couponCode, new BasketUpdateListener() {

			@Override
			public void onBasketUpdated(BasketManagerResult basketManagerResult) {
				hideLoadingIndicator();
				if (basketManagerResult.getError() != null) {
					localizedErrorPopup(basketManagerResult.getError());
				} else {
					updatePriceContainer(basketManagerResult.getBasket());
				}
			}
		});
	}
	
	/**
	 * Handles the result of attaching customer info after the buy button. A required review shows
	 * a warning and reloads the basket once it is dismissed; otherwise checkout continues to
	 * address selection.
	 */
	private BasketUpdateListener addCustomerToBasketListener = new BasketUpdateListener() {
		
		@Override
		public void onBasketUpdated(BasketManagerResult basketManagerResult) {
			basketContinueButton.setEnabled(true);
			if (basketManagerResult.isReviewRequired()) {

				ViewManager.showSimpleDialog(BasketActivity.this, "DİKKAT!", "Sepetinizde değişiklik olmuştur, lütfen kontrol ediniz.",
						new DialogInterface.OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface dialog) {
								showBasketLoading();
								showLoadingIndicator();
								BasketManager.getInstance().refreshBasket();
							}
						});
			}else {
				hideLoadingIndicator();
				// A popup appears only when the error carries an HTTP response; every other case
				// falls through to address selection.
				if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
					localizedErrorPopup(basketManagerResult.getError());
				}else {
					MarkafoniApplication.getAnalyticsManager().trackPage("Checkout - Adres Seç", BasketActivity.this);
					NavigationHelper.getInstance().startAddressSelectionActivity(BasketActivity.this, false);
					CrashlyticsManager.logStartCheckout(BasketManager.getInstance().getBasket());
				}
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		MarkafoniApplication.getAnalyticsManager().sendGAEvent("Sepetim", "Kapat", "Kapat", "Checkout - Sepetim");
		super.onBackPressed();
	}
	
	/**
	 * Updates Basket (increase or decrease amount of product in basket)
	 * @param basketId
	 * @param itemId
	 * @param productItem
	 * @param quantity
	 */
	private void updateAnItemOfBasket(String basketId, String itemId, ProductItem productItem, int quantity) {
		// The comparison uses the item's quantity before it is overwritten below. For example,
		// going from 2 to 3 logs "Adet Arttır" and going from 2 to 1 logs "Adet Azalt"; 0 (a
		// delete) logs neither.
		if (quantity != 0) {
			if (quantity > productItem.getQuantity()) {
				MarkafoniApplication.getAnalyticsManager().sendGAEvent("Sepetim", "Düzenle", "Adet Arttır", "Checkout - Sepetim");
			}
			else {
				MarkafoniApplication.getAnalyticsManager().sendGAEvent("Sepetim", "Düzenle", "Adet Azalt", "Checkout - Sepetim");
			}
		}
		
		// Changes the adapter's own item object in place and clears its price adjustments before
		// sending it as the update request.
		productItem.setItem_id(itemId);
		productItem.setQuantity((double) quantity);
		productItem.setPrice_adjustments(null);

		showLoadingIndicator();
		BasketManager.getInstance().updateProductCount(productItem, new BasketProductUpdateListener() {
			@Override
			public void productUpdated(Basket basket, RetrofitError error) {
				// On error the list is left as it was and only the loading indicator is hidden.
				if (error != null) {
					hideLoadingIndicator();
					localizedErrorPopup(error);
				}
				else {

					setViewModeToListing();
					
					boolean isBasketEmpty = basket.getProduct_items() == null || basket.getProduct_items().isEmpty();
					// Assumes the product is gone until the loop finds a returned item with the
					// same product id.
					boolean productItemDeleted = true;
					
					if (!isBasketEmpty) {
						loop: for (int i = 0; i < basket.getProduct_items().size(); i++) {
							ProductItem newBasketItem = basket.getProduct_items().get(i);
							if (productItem.getProduct_id().equals(newBasketItem.getProduct_id())) {
								productItemDeleted = false;
								Gson gson = GsonBuilder.getGsonInstance();
								// Item details arrive as a JSON string, parsed here only to get
								// the short description for the analytics call.
								Details details = gson.fromJson(newBasketItem.getC_details(), Details.class);
								MarkafoniApplication.getAnalyticsManager().productBasket(newBasketItem.getProduct_id(), 
										newBasketItem.getQuantity().intValue(),
										newBasketItem.getBase_price(), 
										basket.getCurrency(),
										details.getShortDescription());
								break loop;
							}
						}
						// The adapter is rebuilt from the returned basket instead of patched, so
						// the rows match what the server sent.
						basketAdapter = new BasketAdapter(BasketActivity.this, basket.getProduct_items());
						basketAdapter.setBasketActionListener(BasketActivity.this);
						basketAdapter.notifyDataSetChanged();
						lvProductsInBasket.setAdapter(basketAdapter);

						updatePriceContainer(basket);
					}
					else {
						llEmptyBasket.setVisibility(View.VISIBLE);
						llBasketContContainer.setVisibility(View.GONE);
						// Reaching this branch relies on basketAdapter already being set by an
						// earlier basket load.
						basketAdapter.emptyList();
						lvProductsInBasket.setVisibility(View.GONE);
					}

					// A removal is reported when the basket came back empty or when the edited
					// product no longer appears in it.
					if (isBasketEmpty || productItemDeleted) {
						MarkafoniApplication.getAnalyticsManager().trackRemoveBasketImpression(productItem);
					}
					refreshBasketCountViews();
					hideLoadingIndicator();
				}
			}
		});
	}
	
	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen reloads the basket; the loading views stay up until an update
		// callback replaces them.
		showBasketLoading();
		showLoadingIndicator();
		BasketManager.getInstance().refreshBasket();
	}
	
	private void setViewModeToListing() {
		llActionBarComponents.setVisibility(View.VISIBLE);
		llLoading.setVisibility(View.GONE);
		llEmptyBasket.setVisibility(View.GONE);
		llPageName.setVisibility(View.VISIBLE);
		llMainComponents.setVisibility(View.GONE);
		llAddressSelectionComponents.setVisibility(View.GONE);
	}
	
	@Override
	public void onBasketUpdated(final BasketManagerResult basketManagerResult) {
		// Moved onto the UI thread because every branch below touches views.
		BasketActivity.this.runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				hideLoadingIndicator();
				// With no basket in the result, only the loading indicator is hidden and the
				// screen keeps its loading layout.
				if (basketManagerResult.getBasket() != null) {
					if (basketManagerResult.isReviewRequired()) {
						ViewManager.showSimpleDialog(BasketActivity.this, "DİKKAT!", "Sepetinizde değişiklik olmuştur, lütfen kontrol ediniz.",
								new DialogInterface.OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) {
										showBasketLoading();
										showLoadingIndicator();
										BasketManager.getInstance().refreshBasket();
									}
								});
					}else if (basketManagerResult.getError() != null) {
						// The empty layout is shown for any error, but the popup only when an HTTP
						// response is attached.
						showEmptyBasket();
						
						if (basketManagerResult.getError().getResponse() != null) {
							localizedErrorPopup(basketManagerResult.getError());
						}
						
					}else {
						if (basketManagerResult.getBasket() != null && basketManagerResult.getBasket().getProduct_items() != null && !basketManagerResult.getBasket().getProduct_items().isEmpty()) {
							setViewModeToListing();
							basketAdapter = new BasketAdapter(BasketActivity.this, basketManagerResult.getBasket().getProduct_items());
							basketAdapter.setBasketActionListener(BasketActivity.this);
							// These lists feed trackBasketDetail. A master id is added only when
							// details parse (an empty string when the id is null), and a price
							// only when a discounted price exists, while a quantity is added for
							// every item, so their lengths can differ.
							List<String> masterIds = new ArrayList<String>();
							List<Double> productPrice = new ArrayList<>();
							List<String> productQuantities = new ArrayList<>();
							for (int i = 0; i < basketManagerResult.getBasket().getProduct_items().size(); i++) {
								Gson gson = GsonBuilder.getGsonInstance();
								Details details = gson.fromJson(
										basketManagerResult.getBasket()
												.getProduct_items().get(i)
												.getC_details(), Details.class);
								if (details != null) {
									if (details.getCMasterId() == null) {
										masterIds.add("");
									}
									else {
										masterIds.add(details.getCMasterId());
									}
								}
								if (details != null
										&& details.getPrice_after_item_discount() != null) {
									productPrice.add(details.getPrice_after_item_discount());
								}

								productQuantities.add(basketManagerResult.getBasket().getProduct_items().get(i).getQuantity().toString());
							}
							lvProductsInBasket.setAdapter(basketAdapter);
							lvProductsInBasket.setVisibility(View.VISIBLE);
							llEmptyBasket.setVisibility(View.GONE);
							llBasketContContainer.setVisibility(View.VISIBLE);

							updatePriceContainer(basketManagerResult.getBasket());
							
							if (basketManagerResult.getBasket().getProduct_items() != null) {
								MarkafoniApplication.getAnalyticsManager().trackBasketDetail(
										MarkafoniApplication.getClientPreferences().getUserName(), masterIds, productQuantities, productPrice, null);
								MarkafoniApplication.getAnalyticsManager().trackBasketActionGTM(basketManagerResult.getBasket().getProduct_items(), AnalyticsManager.GTMCheckoutProcess.CHECKOUT_CART, null, basketManagerResult.getBasket().getOrder_total());
								MarkafoniApplication.getAnalyticsManager().trackBasketEnhanced(basketManagerResult.getBasket().getProduct_items(), "Cart View", 1);
							}
							
							// Re-enables the buy button, which is only enabled again from a
							// non-empty basket here or from the checkout callback.
							basketContinueButton.setEnabled(true);
						}else {
							showEmptyBasket();
						}
						
						refreshBasketCountViews();
						hideLoadingIndicator();
					}
				}
			}
		}); 
	}
	
	private void updatePriceContainer(Basket basket) {
		// The same total string goes to both the footer and the sticky bar so they always match.
		String totalPrice = BasketManager.getTotalPriceString(basket);
		totalTextView.setText(totalPrice);
		subTotalTextView.setText(getSubTotalOfProducts(basket));
		totalPriceTextView.setText(totalPrice);
		
		fillDiscounts(basket);
		basketCouponView.fillDiscounts(basket);
	}
	
	/**
	 * Collects order-level adjustments and then each item's adjustments into one list through
	 * ProductUtil.editOrAddDiscount, and draws one row per resulting entry.
	 */
	public void fillDiscounts(Basket basket) {
		LayoutInflater inflater = getLayoutInflater();
		List<PriceAdjustment> priceAdjustments = basket.getOrder_price_adjustments();
		List<DiscountData> discountDatas = new ArrayList<>();
		if(priceAdjustments!= null) {
			for (PriceAdjustment priceAdjustment : priceAdjustments) {
				ProductUtil.editOrAddDiscount(discountDatas, priceAdjustment);
			}
		}
		List<ProductItem> productItems = basket.getProduct_items();
		if (productItems != null) {
			for (ProductItem productItem : productItems) {
				if (productItem.getPrice_adjustments() != null) {
					for (PriceAdjustment priceAdjustment : productItem.getPrice_adjustments()) {
						ProductUtil.editOrAddDiscount(discountDatas, priceAdjustment);
					}
				}
			}
		}
		
		// With no discounts the container is hidden and its old rows are left unchanged.
		if (discountDatas.size() == 0) {
			discountContainer.setVisibility(View.GONE);
		}else {
			discountContainer.setVisibility(View.VISIBLE);
			// Cleared before adding rows, so repeated price refreshes do not stack duplicate
			// discount rows.
			discountContainer.removeAllViews();
			for (DiscountData discountData : discountDatas) {
				View view = inflater.inflate(R.layout.basket_discount_row_layout, discountContainer, false);
				TextView nameTextView = ButterKnife.findById(view, R.id.discountNameTextView);
				TextView discountTextView = ButterKnife.findById(view, R.id.discountTextView);
				nameTextView.setText(discountData.getName());
				nameTextView.setSelected(true);
				discountTextView.setText(Utils.formatDoublePrice(discountData.getPrice()));
				discountContainer.addView(view);
			}
		}
	}

	/**
	 * Sums each item's actual price from its details times its quantity. For example, 2 × 49.90
	 * plus 1 × 100.00 gives 199.80, formatted by Utils.formatDoublePrice.
	 */
	private String getSubTotalOfProducts(Basket basket) {
		List<ProductItem> productItems = basket.getProduct_items();
		Double actualPrice = 0d;
		for (ProductItem productItem : productItems) {
			Gson gson = GsonBuilder.getGsonInstance();
			Details details = gson.fromJson(productItem.getC_details(), Details.class);
			double doubleValue = details.getActualPrice() * productItem.getQuantity();
			actualPrice += doubleValue;
		}

		return Utils.formatDoublePrice(actualPrice);
	}

	/**
	 * Same as showBasketLoading except that the empty-basket layout is shown and the loading
	 * layout hidden.
	 */
	private void showEmptyBasket() {
		ibBasketAction.setVisibility(View.GONE);
		llPageName.setVisibility(View.VISIBLE);
		llLoading.setVisibility(View.GONE);
		llEmptyBasket.setVisibility(View.VISIBLE);
		llBasketContContainer.setVisibility(View.GONE);
		tvBasketItemCount.setVisibility(View.GONE);
		lvProductsInBasket.setVisibility(View.GONE);
		ivNavigation.setVisibility(View.GONE);
		llMkfLogo.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides the list, the empty state and the basket count, and shows only the page name and the
	 * loading layout.
	 */
	private void showBasketLoading() {
		llPageName.setVisibility(View.VISIBLE);
		llLoading.setVisibility(View.VISIBLE);
		ibBasketAction.setVisibility(View.GONE);
		llEmptyBasket.setVisibility(View.GONE);
		llBasketContContainer.setVisibility(View.GONE);
		tvBasketItemCount.setVisibility(View.GONE);
		lvProductsInBasket.setVisibility(View.GONE);
		ivNavigation.setVisibility(View.GONE);
		llMkfLogo.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected Context getRealContext() {
		return BasketActivity.this;
	}

	@Override
	public void OnClickMinus(int position) {
		ProductItem productItem = basketAdapter.getItem(position);
		// Reducing a quantity of 1 gives 0, which makes the request a delete, just like the swipe
		// menu.
		int newQuantity = productItem.getQuantity().intValue() - 1;

		updateAnItemOfBasket(BasketManager.getInstance().getCurrentBasketId(),
				productItem.getItem_id(), productItem, newQuantity);
	}

	@Override
	public void OnClickPlus(int position) {
		ProductItem productItem = basketAdapter.getItem(position);
		int newQuantity = productItem.getQuantity().intValue() + 1;
		
		updateAnItemOfBasket(BasketManager.getInstance().getCurrentBasketId(),
				productItem.getItem_id(), productItem, newQuantity);
	}

	@Override
	public void OnClickDelete(int position) {
		// The trash action does not delete directly; it opens the row's swipe menu, and deletion
		// happens only when "Sil" is pressed.
		lvProductsInBasket.smoothOpenMenu(position);
		MarkafoniApplication.getAnalyticsManager().sendGAEvent("Sepetim", "Düzenle", "Çöp Kutusu", "Checkout - Sepetim");
	}
}
