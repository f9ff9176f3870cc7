/*
 * Opens the app's screens from one place. Each start method builds an explicit Intent for one
 * activity class, puts the extras that screen reads under fixed string keys, and passes it to a
 * private startActivity wrapper. One shared instance is reached through getInstance. The shipment
 * and payment steps also record a page view with AnalyticsManager before starting. Keys must match
 * what the target reads: for example, "htmlText" and "pageTitle" for OrderAgreementsActivity, and
 * "orderId" as sent from the order list.
 */
package com.obvevex.markafoni.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.PaymentInstrument;
import com.obvevex.markafoni.util.AnalyticsManager;

public final class NavigationHelper {
    /**
     * Created eagerly; the private constructor keeps any other instance from being made.
     */
    private static final NavigationHelper instance = new NavigationHelper();

    private NavigationHelper() {
    }

    public static NavigationHelper getInstance() {
        return instance;
    }

    /**
     * The public start methods, apart from the for-result one, pass through this wrapper, so
     * launch behaviour shared by those screens belongs here.
     */
    @SuppressLint("NewApi")
    private void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * The int becomes the request code, so the launching activity gets it back with the result and
     * can tell which request returned.
     */
    @SuppressLint("NewApi")
    private void startActivityForResult(Activity context, Intent intent, int indexOfPaymentProvider) {
        context.startActivityForResult(intent, indexOfPaymentProvider);
    }

    /**
     * Generic launcher for any activity class. Extras are copied only when a bundle is given, and
     * FLAG_ACTIVITY_NEW_TASK lets the call come from a non-Activity context.
     */
    public void startActivity(Context context, Class c, Bundle extras) {
        Intent i = new Intent(context, c);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (extras != null) {
            i.putExtras(extras);
        }
        startActivity(context, i);
    }

    /**
     * Unlike the generic launcher, it sets no flags, so the main screen opens in the caller's
     * task.
     */
    public void startMainActivityDirect(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        startActivity(context, i);
    }

    /**
     * Like the generic launcher it sets FLAG_ACTIVITY_NEW_TASK. The product id, size and color
     * index go under keys the detail screen must read by these exact names.
     */
    public void startProductDetailActivity(Context context, String productId, String selectedSize, int colorIndex) {
        Intent i = new Intent(context, ProductDetailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("productId", productId);
        i.putExtra("selectedSize", selectedSize);
        i.putExtra("colorIndex", colorIndex);
        startActivity(context, i);
    }

    public void startUserAgreementPrivacyIncActivity(Context context, String url, String pageTitle) {
        Intent i = new Intent(context, UserAgreementPrivacyIncActivity.class);
        i.putExtra("url", url);
        i.putExtra("title", pageTitle);
        startActivity(context, i);
    }

    /**
     * Opens the same activity with the same keys as startUserAgreementPrivacyIncActivity; the two
     * differ only in the url and title that callers pass.
     */
    public void startHelpActivity(Context context, String url, String pageTitle) {
        Intent i = new Intent(context, UserAgreementPrivacyIncActivity.class);
        i.putExtra("url", url);
        i.putExtra("title", pageTitle);
        startActivity(context, i);
    }

    public void startProductDetailFullScreenViewPagerActivity(Context context, int position, String[] imgStringArray) {
        Intent i = new Intent(context, ProductDetailFullScreenViewPagerActivity.class);
        // The starting position goes as an int next to the String[] of images.
        i.putExtra("position", position);
        i.putExtra("imgStringArray", imgStringArray);
        startActivity(context, i);
    }

    public void startBasketActivity(Context context) {
        Intent i = new Intent(context, BasketActivity.class);
        startActivity(context, i);
    }

    public void startAddressSelectionActivity(Context context, boolean fromLeftMenu) {
        Intent intent = new Intent(context, AddressSelectionActivity.class);
        intent.putExtra("isFromLeftMenu", fromLeftMenu);
        startActivity(context, intent);
    }

    public void startBukoliMapActivity(Context context) {
        Intent intent = new Intent(context, BukoliMapActivity.class);
        startActivity(context, intent);
    }

    public void startBukoliAddressSelectionActivity(Context context, String lastAdded) {
        Intent intent = new Intent(context, BukoliAddressSelectionActivity.class);
        // The key is left out when lastAdded is null, so the target finds no such extra at all.
        if (lastAdded != null) {
            intent.putExtra("last_added", lastAdded);
        }
        startActivity(context, intent);
    }

    public void startNewAddressActivity(Context context, String addressName, String addressPageTitle, String addressPageFrom) {
        Intent intent = new Intent(context, NewAddressActivity.class);
        intent.putExtra("addressName", addressName);
        intent.putExtra("pageTitle", addressPageTitle);
        intent.putExtra("from", addressPageFrom);
        startActivity(context, intent);
    }

    public void startShipmentSelectionActivity(Context context, boolean hasUserBukoliAddress) {
        // The page view is recorded on every call, before the screen starts.
        AnalyticsManager.getInstance().trackPage("Checkout - Teslimat Seçenekleri");
        Intent intent = new Intent(context, ShipmentSelectionActivity.class);
        intent.putExtra("has_user_bukoli_address", hasUserBukoliAddress);
        startActivity(context, intent);
    }

    public void startCustomerDetailActivity(Context context) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        startActivity(context, intent);
    }

    public void startRegistrationActivity(Context context) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        startActivity(context, intent);
    }

    public void startRegistrationActivity(Context context, String direct) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra("activity", direct);
        startActivity(context, intent);
    }

    /**
     * The Intent is built from activity.getRealContext(), which each activity shown here returns
     * as itself, and the result comes back to that activity.
     */
    public void startRegistrationActivityForResult(final BaseActivity activity, int indexOfPaymentProvider) {
        Intent intent = new Intent(activity.getRealContext(), RegistrationActivity.class);
        startActivityForResult(activity, intent, indexOfPaymentProvider);

    }

    public void startPaymentActivity(Context context) {
        AnalyticsManager.getInstance().trackPage("Checkout - Ödeme");

        Intent intent = new Intent(context, PaymentActivity.class);
        startActivity(context, intent);
    }

    public void startChangePasswordActivity(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        startActivity(context, intent);
    }

    public void startUpdateEmailActivity(Context context) {
        Intent intent = new Intent(context, UpdateEMailActivity.class);
        startActivity(context, intent);
    }

    /**
     * Order, PaymentInstrument and PaymentModes are sent as extras, so each must be a type that
     * one of the putExtra overloads accepts. All six keys must match what the confirmation screen
     * reads.
     */
    public void startReviewAndConfirmationActivity(Context context, Order order, PaymentInstrument paymentInstrument, boolean saveCard, String dpToken, PaymentModes paymentMode, boolean isPayuSavedEnabled) {
        Intent intent = new Intent(context, ReviewAndConfirmationActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("paymentInstrument", paymentInstrument);
        intent.putExtra("isMasterpassCardSave", saveCard);
        intent.putExtra("directPurchaseToken", dpToken);
        intent.putExtra("paymentMode", paymentMode);
        intent.putExtra("isPayuSavedEnabled", isPayuSavedEnabled);

        startActivity(context, intent);
    }

    public void startSavedCreditCardsActivity(Context context) {
        Intent intent = new Intent(context, SavedCreditCardsActivity.class);
        startActivity(context, intent);
    }

    public void startHomepageActivity(Context context, String leftMenuState) {
        Intent intent = new Intent(context, HomepageActivity.class);
        // leftMenuState is passed through as a plain string extra.
        intent.putExtra("leftMenuState", leftMenuState);
        startActivity(context, intent);
    }

    public void startDrawPageActivity(Context context, String url) {
        Intent intent = new Intent(context, DrawPageActivity.class);
        intent.putExtra("url", url);
        startActivity(context, intent);
    }

    public void startCouponListActivity(Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        startActivity(context, intent);
    }

    public void startMyCouponsActivity(Context context) {
        Intent intent = new Intent(context, MyCouponsActivity.class);
        startActivity(context, intent);
    }

    public void startPaymentSecureWebActivity(Context context, String secureUrl) {
        Intent intent = new Intent(context, PaymentSecureWebViewActivity.class);
        intent.putExtra("secureUrl", secureUrl);
        startActivity(context, intent);
    }

    public void startMyOrdersActivity(Context context) {
        Intent intent = new Intent(context, MyOrdersActivity.class);
        startActivity(context, intent);
    }

    /**
     * "orderId" carries whatever the caller passes; MyOrdersActivity passes the order number.
     */
    public void startOrderDetailActivity(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(context, intent);
    }

    /**
     * Both agreement texts go as strings under keys named the same as the parameters.
     */
    public void startPaymentAgreementActivity(Context context, String c_orderAgreement, String c_preliminaryAgreement) {
        Intent intent = new Intent(context, PaymentAgreementActivity.class);
        intent.putExtra("c_orderAgreement", c_orderAgreement);
        intent.putExtra("c_preliminaryAgreement", c_preliminaryAgreement);
        startActivity(context, intent);
    }

    public void startOccAgreementTextActivity(Context context) {
        Intent intent = new Intent(context, OccAgreementTextActivity.class);
        startActivity(context, intent);
    }

    public void startWalktroughActivity(Context context) {
        Intent intent = new Intent(context, WalktroughActivity.class);
        // setFlags replaces any flags instead of adding them. NO_HISTORY keeps the walkthrough out
        // of the back stack once the user leaves it.
        intent.setFlags (Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(context, intent);
    }

    /**
     * OrderAgreementsActivity reads these two keys to render the HTML and set its page title.
     */
    public void startOrderAgreementsActivity(Context context, String htmlText, String pageTitle) {
        Intent intent = new Intent(context, OrderAgreementsActivity.class);
        intent.putExtra("htmlText", htmlText);
        intent.putExtra("pageTitle", pageTitle);
        startActivity(context, intent);
    }
}
