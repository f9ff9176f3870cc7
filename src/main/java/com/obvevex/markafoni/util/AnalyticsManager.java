/*
 * Gives the app one shared reporter for page views, searches, sign-in, product, basket and
 * purchase steps; each public method builds a short text from a few of its arguments and hands it
 * to log. No state is kept beyond the singleton itself, and many arguments are accepted but left
 * out of the text. Methods that read a product, item or order call a getter on it, so those must
 * not be null, while list arguments may be null and count as empty.
 */
package com.obvevex.markafoni.util;

import android.app.Activity;

import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.product.Product;
import com.obvevex.markafoni.model.product.ProductItem;

import java.util.Date;
import java.util.List;

/**
 * Page views, events and e-commerce steps of the app. No analytics service is attached: every
 * report is written to the app log.
 */
public class AnalyticsManager {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AnalyticsManager instance;

	/**
	 * Checkout steps reported with the basket contents.
	 */
	public enum GTMCheckoutProcess {
		CHECKOUT_CART,
		CHECKOUT_ADDRESS,
		CHECKOUT_PAYMENT
	}

	/**
	 * synchronized so two threads calling at once cannot both see null and create two instances.
	 */
	public static synchronized AnalyticsManager getInstance() {
		if (instance == null) {
			instance = new AnalyticsManager();
		}
		return instance;
	}

	/**
	 * Every report passes through here with the "Analytics: " prefix, which marks its entries in
	 * the debug log.
	 */
	private void log(String report) {
		AppcentLogger.debugLog("Analytics: " + report);
	}

	/**
	 * Null counts as an empty list, so the list-taking reports print 0 instead of throwing; for
	 * example, productList with null ids logs "product list of 0".
	 */
	private static int sizeOf(List<?> list) {
		return list == null ? 0 : list.size();
	}

	public void trackPage(String pageName) {
		log("page " + pageName);
	}

	public void trackPage(String pageName, Activity activity) {
		// Adds " on " and the activity's simple class name when an activity is given; a null
		// activity leaves only the page name.
		log("page " + pageName + (activity != null ? " on " + activity.getClass().getSimpleName() : ""));
	}

	public void sendGAEvent(String category, String action, String label, String screenName) {
		log("event " + category + " / " + action + " / " + label + " on " + screenName);
	}

	public void sendGASearchEvent(String keyword, String screenName) {
		log("search " + keyword + " on " + screenName);
	}

	public void categoryView(String categoryId) {
		log("category view " + categoryId);
	}

	/**
	 * Only the customer number goes into the text; the e-mail is not logged.
	 */
	public void logIn(String email, String customerNo) {
		log("log in " + customerNo);
	}

	public void logOut() {
		log("log out");
	}

	public void signUp(String customerNo, String email, String firstName, String lastName, boolean male, Date birthday) {
		log("sign up " + customerNo);
	}

	public void registerGCMTokenToSeltanor(String token) {
		log("push token registered");
	}

	public void productSearch(String searchText) {
		log("product search " + searchText);
	}

	public void productList(String userName, List<String> productIds, List<String> markCodes, List<String> prices,
			List<String> categories, String listName) {
		log("product list of " + sizeOf(productIds));
	}

	public void productView(String productId, String masterId, int quantity, double price, String description) {
		log("product view " + productId + " (" + masterId + ")");
	}

	public void productViewGTM(Product product) {
		log("product view " + product.getId());
	}

	public void trackProductDetailImpression(Product product) {
		log("product detail impression " + product.getId());
	}

	public void trackProductClickImpression(Object product, int position, boolean fromSearch, String searchText) {
		log("product click at " + position + (fromSearch ? " for search " + searchText : ""));
	}

	public void trackAddBasketImpression(Product product) {
		log("add to basket impression " + product.getId());
	}

	public void trackAddToBasket(Product product, int quantity) {
		log("add to basket " + product.getId() + " x" + quantity);
	}

	public void trackRemoveBasketImpression(ProductItem productItem) {
		log("remove from basket " + productItem.getProduct_id());
	}

	public void productBasket(String productId, int quantity, Double price, String currency, String description) {
		log("basket product " + productId + " x" + quantity + " " + price + " " + currency);
	}

	public void trackBasketDetail(String userName, List<String> masterIds, List<String> quantities, List<Double> prices,
			String listName) {
		log("basket detail of " + sizeOf(masterIds));
	}

	public void trackBasketActionGTM(List<ProductItem> productItems, GTMCheckoutProcess step, String option, Double total) {
		// The step prints by its constant name, e.g. "checkout CHECKOUT_CART with 2 items, total
		// 150.0"; a null total prints as null.
		log("checkout " + step + " with " + sizeOf(productItems) + " items, total " + total);
	}

	public void trackBasketEnhanced(List<ProductItem> productItems, String stepName, int step) {
		log("checkout step " + step + " " + stepName + " with " + sizeOf(productItems) + " items");
	}

	public void sendFacebookEventInitiatedCheckout(Basket basket) {
		// Unlike the other object-taking reports, this one accepts a null basket and logs "null"
		// as the id.
		log("checkout initiated for basket " + (basket != null ? basket.getBasket_id() : null));
	}

	public void trackPurchaseGTM(Order order) {
		log("purchase " + order.getOrder_no());
	}

	public void trackPaymentEnhanced(Order order) {
		log("payment " + order.getOrder_no());
	}

	public void productPurchase(String userName, List<String> productIds, List<String> masterIds, List<String> quantities,
			List<Double> prices, String orderNo, String currency, double total) {
		log("order " + orderNo + " of " + sizeOf(productIds) + " products, " + total + " " + currency);
	}

	public void trackSearchResultAndProductListingGTM(List<?> hits, String searchText, String refinement, String sortingOption,
			long count) {
		// Names the search text when there is one, otherwise the refinement; with both null the
		// text ends in "for null".
		log("listing of " + count + " products for " + (searchText != null ? searchText : refinement));
	}

	public void trackCategoriesGTM() {
		log("categories");
	}

	public void trackWalktroughImpression(int page) {
		log("walkthrough page " + page);
	}
}
