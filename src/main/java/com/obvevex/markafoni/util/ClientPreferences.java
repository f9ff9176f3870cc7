/*
 * Wraps one SharedPreferences store in typed getters and setters, with one constant key per value;
 * each setter writes through apply, so later reads see the change at once while the disk write
 * finishes in the background. Missing strings read as an empty string, missing flags as false and
 * the promotion date as 0. The customer is the one value held as JSON, and it is also kept in
 * memory after the first read or write. Build the object with a Context, then call the accessors
 * in any order.
 */
package com.obvevex.markafoni.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.HashSet;
import java.util.Set;

/**
 * The values the app keeps between runs: session, customer, flags and the static page URLs from
 * the configuration. Everything lives in the encrypted SecurePreferencesOverlay store.
 */
public class ClientPreferences {

	/**
	 * These key strings are what the store holds on disk; renaming one hides the values saved
	 * earlier under the old key.
	 */
	private static final String ACCESS_TOKEN = "access_token";
	private static final String BASKET_ID = "basket_id";
	private static final String CUSTOMER = "customer";
	private static final String CUSTOMER_ID = "customer_id";
	private static final String FIRST_NAME = "first_name";
	private static final String LAST_NAME = "last_name";
	private static final String FULL_NAME = "full_name";
	private static final String USER_NAME = "user_name";
	private static final String PASSWORD = "password";
	private static final String LOGGED_IN = "logged_in";
	private static final String TABLET = "tablet";
	private static final String CURRENT_CLASS_NAME = "current_class_name";
	private static final String FROM_NEW_ADDRESS_ACTIVITY = "from_new_address_activity";
	private static final String FROM_ONE_INSTALLMENT = "from_one_installment";
	private static final String NAVIGATED_FROM_REVIEW_PAGE = "navigated_from_review_page";
	private static final String UPDATE_CUSTOMER_INFO = "update_customer_info";
	private static final String GCM_TOKEN = "gcm_token";
	private static final String PROMOTION_SET = "promotion_set";
	private static final String PROMOTION_LAST_SHOWN_DATE = "promotion_last_shown_date";
	private static final String SIZE_CHART = "size_chart";
	private static final String AGREEMENT_URL = "agreement_url";
	private static final String COOKIE_USAGE_URL = "cookie_usage_url";
	private static final String PERSONAL_DATA_PROTECTION_URL = "personal_data_protection_url";
	private static final String RECOMMENDATION_ENGINE_ENABLED = "recommendation_engine_enabled";
	private static final String VERSION = "version";
	private static final String WALKTROUGH_SHOWN = "walktrough_shown";

	/**
	 * Declared as SharedPreferences but filled with the SecurePreferencesOverlay implementation,
	 * so every read and write below goes through it.
	 */
	private final SharedPreferences preferences;
	/**
	 * The stored customer, read once; callers may change it in place for the session.
	 */
	private Customer customer;

	public ClientPreferences(Context context) {
		preferences = new SecurePreferencesOverlay(context);
	}

	private String getString(String key) {
		// An unset key reads as an empty string rather than null.
		return preferences.getString(key, "");
	}

	private void putString(String key, String value) {
		// apply returns at once and writes to disk later, so a crash right after a setter can lose
		// that value.
		preferences.edit().putString(key, value).apply();
	}

	private boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	private void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public String getAccessToken() {
		return getString(ACCESS_TOKEN);
	}

	public void setAccessToken(String accessToken) {
		putString(ACCESS_TOKEN, accessToken);
	}

	public String getBasketID() {
		return getString(BASKET_ID);
	}

	public void setBasketID(String basketID) {
		putString(BASKET_ID, basketID);
	}

	public Customer getCustomer() {
		// The JSON is parsed only while nothing is cached, so later calls return the same object,
		// including any changes a caller has made to it.
		if (customer == null) {
			// null is the default here, unlike getString, so when no customer was ever saved the
			// cache stays null and null is returned.
			String json = preferences.getString(CUSTOMER, null);
			if (json != null) {
				customer = GsonBuilder.getGsonInstance().fromJson(json, Customer.class);
			}
		}
		return customer;
	}

	public void setCustomer(Customer customer) {
		// The cache is replaced before storing, so getCustomer sees the new value even before the
		// background write ends.
		this.customer = customer;
		if (customer == null) {
			// A null customer removes the key, so a later instance's getCustomer finds no JSON and
			// returns null.
			preferences.edit().remove(CUSTOMER).apply();
		} else {
			// Stored as JSON from the shared Gson instance, which getCustomer also uses to parse
			// it back.
			putString(CUSTOMER, GsonBuilder.getGsonInstance().toJson(customer));
		}
	}

	public String getCustomerId() {
		// Kept apart from the stored customer object; setting one does not update the other.
		return getString(CUSTOMER_ID);
	}

	public void setCustomerId(String customerId) {
		putString(CUSTOMER_ID, customerId);
	}

	public String getFirstName() {
		return getString(FIRST_NAME);
	}

	public void setFirstName(String firstName) {
		putString(FIRST_NAME, firstName);
	}

	public String getLastName() {
		return getString(LAST_NAME);
	}

	public void setLastName(String lastName) {
		putString(LAST_NAME, lastName);
	}

	public String getFullName() {
		// Stored on its own; it is not built here from the first and last name.
		return getString(FULL_NAME);
	}

	public void setFullName(String fullName) {
		putString(FULL_NAME, fullName);
	}

	public String getUserName() {
		return getString(USER_NAME);
	}

	public void setUserName(String userName) {
		putString(USER_NAME, userName);
	}

	public String getPassword() {
		return getString(PASSWORD);
	}

	public void setPassword(String password) {
		putString(PASSWORD, password);
	}

	/**
	 * false until setLoggedIn(true) is called; it is not worked out from the access token or the
	 * customer.
	 */
	public boolean isLoggedIn() {
		return getBoolean(LOGGED_IN);
	}

	public void setLoggedIn(boolean loggedIn) {
		putBoolean(LOGGED_IN, loggedIn);
	}

	public boolean isTablet() {
		return getBoolean(TABLET);
	}

	public void setTablet(boolean tablet) {
		putBoolean(TABLET, tablet);
	}

	public String getCurrentClassName() {
		return getString(CURRENT_CLASS_NAME);
	}

	public void setCurrentClassName(String currentClassName) {
		putString(CURRENT_CLASS_NAME, currentClassName);
	}

	public boolean isFromNewAddressActivity() {
		return getBoolean(FROM_NEW_ADDRESS_ACTIVITY);
	}

	public void setFromNewAddressActivity(boolean fromNewAddressActivity) {
		putBoolean(FROM_NEW_ADDRESS_ACTIVITY, fromNewAddressActivity);
	}

	public void setFromOneInstallment(boolean fromOneInstallment) {
		putBoolean(FROM_ONE_INSTALLMENT, fromOneInstallment);
	}

	public void setNavigatedFromReviewPage(boolean navigatedFromReviewPage) {
		putBoolean(NAVIGATED_FROM_REVIEW_PAGE, navigatedFromReviewPage);
	}

	public void setUpdateCustomerInfo(boolean updateCustomerInfo) {
		putBoolean(UPDATE_CUSTOMER_INFO, updateCustomerInfo);
	}

	public void setGcmToken(String gcmToken) {
		putString(GCM_TOKEN, gcmToken);
	}

	/**
	 * Ids of the promotions already shown; a copy, empty when none was saved.
	 */
	public Set<String> getPromotionSet() {
		// The store's own set is copied because SharedPreferences callers must not change the set
		// it returns.
		return new HashSet<>(preferences.getStringSet(PROMOTION_SET, new HashSet<String>()));
	}

	public void setPromotionSet(Set<String> promotionSet) {
		// The given set replaces the stored one as a whole; a set taken from getPromotionSet can
		// be changed and passed back here.
		preferences.edit().putStringSet(PROMOTION_SET, promotionSet).apply();
	}

	public long getPromotionLastShownDate() {
		return preferences.getLong(PROMOTION_LAST_SHOWN_DATE, 0);
	}

	public void setPromotionLastShownDate(long promotionLastShownDate) {
		// Takes any long; nothing here converts it, so the unit is whatever the caller uses.
		preferences.edit().putLong(PROMOTION_LAST_SHOWN_DATE, promotionLastShownDate).apply();
	}

	public String getSizeChart() {
		return getString(SIZE_CHART);
	}

	public void setSizeChart(String sizeChart) {
		putString(SIZE_CHART, sizeChart);
	}

	public String getAgreementURL() {
		return getString(AGREEMENT_URL);
	}

	public void setAgreementURL(String agreementURL) {
		putString(AGREEMENT_URL, agreementURL);
	}

	public String getCookieUsageURL() {
		return getString(COOKIE_USAGE_URL);
	}

	public void setCookieUsageURL(String cookieUsageURL) {
		putString(COOKIE_USAGE_URL, cookieUsageURL);
	}

	public String getPersonalDataProtectionURL() {
		return getString(PERSONAL_DATA_PROTECTION_URL);
	}

	public void setPersonalDataProtectionURL(String personalDataProtectionURL) {
		putString(PERSONAL_DATA_PROTECTION_URL, personalDataProtectionURL);
	}

	public boolean isRecommendationEngineEnabled() {
		return getBoolean(RECOMMENDATION_ENGINE_ENABLED);
	}

	public void setRecommendationEngineEnabled(boolean recommendationEngineEnabled) {
		putBoolean(RECOMMENDATION_ENGINE_ENABLED, recommendationEngineEnabled);
	}

	/**
	 * The app version the configuration names as the latest.
	 */
	public void setVersion(String version) {
		putString(VERSION, version);
	}

	public boolean isWalktroughShown() {
		return getBoolean(WALKTROUGH_SHOWN);
	}

	public void setWalktroughShown(boolean walktroughShown) {
		putBoolean(WALKTROUGH_SHOWN, walktroughShown);
	}
}
