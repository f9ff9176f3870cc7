/*
 * Gives every screen the same setup and teardown. onCreate finds the common header views and wires
 * the drawer and basket buttons, and only then calls onCreateFinished, so subclasses can use the
 * header fields there. onResume registers the screen with BasketManager, MenuManager and the local
 * Connection-Error broadcast, and onPause undoes all three, so only the resumed screen gets basket
 * updates and error toasts. The loading indicator is one dialog per screen, built on first use,
 * and its visibility is mirrored into MarkafoniApplication's work-in-progress flag. Login goes
 * through a LoginDialog built on first use, and logout goes through CustomerManager, which clears
 * the stored session on success.
 */
package com.obvevex.markafoni.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.connection.ILoadingIndicatorController;
import com.obvevex.markafoni.listener.BasketUpdateListener;
import com.obvevex.markafoni.listener.ExtendedLoginListener;
import com.obvevex.markafoni.listener.LoginRequestListener;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.CustomerManager;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.managers.MenuManager;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.CategoryManager;

import retrofit.RetrofitError;

/**
 * Base of the app's screens. The screen's layout (getContentViewId) is placed under the common
 * header inside the drawer layout that holds the side menu; then onCreateFinished runs. The screen
 * listens to basket changes and connection errors while it is in the foreground.
 */
public abstract class BaseActivity extends AppCompatActivity
		implements LoginRequestListener, BasketUpdateListener, ILoadingIndicatorController {

	protected DrawerLayout mDrawerLayout;
	protected ListView lvMenu;
	protected boolean isDrawerOpen;

	// header
	protected LinearLayout llMainComponents;
	protected ImageView ivNavigation;
	protected LinearLayout llMkfLogo;
	protected RelativeLayout rlBasketAction;
	protected ImageButton ibBasketAction;
	protected TextView tvBasketItemCount;
	protected LinearLayout llActionBarComponents;
	protected ImageView ivNavigationBack;
	protected LinearLayout llPageName;
	protected TextView tvPageName;
	protected ImageButton ibAcceptAction;
	protected ImageButton ibContentDiscardAction;
	protected LinearLayout llAddressSelectionComponents;
	protected ImageButton ibNavigationAcceptActionAddressSelection;
	protected ImageButton ibContentEditActionAddressSelection;
	protected TextView tvSelectItemAddressSelection;
	protected TextView tvSelectItemBasket;

	protected FragmentManager fragmentManager;
	protected CategoryManager categoryManager;

	/**
	 * Built on first use by getLoginDialog and reused for every later login request on this
	 * screen.
	 */
	private LoginDialog loginDialog;
	/**
	 * Created on first show and kept for the screen's life; onDestroy dismisses it if it is still
	 * showing.
	 */
	private ProgressDialog loadingIndicator;
	/**
	 * One receiver instance per screen, so the unregister in onPause removes exactly what onResume
	 * registered.
	 */
	private final ConnectionErrorReceiver connectionErrorReceiver = new ConnectionErrorReceiver();

	protected abstract boolean isSlidingMenuEnabled();

	protected abstract int getContentViewId();

	protected abstract void onCreateFinished(Bundle savedInstance);

	protected abstract Context getRealContext();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		// The subclass layout is inflated straight into flBaseContent, so its views are part of
		// this window before any lookup below. Subclasses can find their own ids the same way.
		getLayoutInflater().inflate(getContentViewId(), (ViewGroup) findViewById(R.id.flBaseContent), true);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		lvMenu = (ListView) findViewById(R.id.lvMenu);
		llMainComponents = (LinearLayout) findViewById(R.id.llMainComponents);
		ivNavigation = (ImageView) findViewById(R.id.ivNavigation);
		llMkfLogo = (LinearLayout) findViewById(R.id.llMkfLogo);
		rlBasketAction = (RelativeLayout) findViewById(R.id.rlBasketAction);
		ibBasketAction = (ImageButton) findViewById(R.id.ibBasketAction);
		tvBasketItemCount = (TextView) findViewById(R.id.tvBasketItemCount);
		llActionBarComponents = (LinearLayout) findViewById(R.id.llActionBarComponents);
		ivNavigationBack = (ImageView) findViewById(R.id.ivNavigationBack);
		llPageName = (LinearLayout) findViewById(R.id.llPageName);
		tvPageName = (TextView) findViewById(R.id.tvPageName);
		ibAcceptAction = (ImageButton) findViewById(R.id.ibAcceptAction);
		ibContentDiscardAction = (ImageButton) findViewById(R.id.ibContentDiscardAction);
		llAddressSelectionComponents = (LinearLayout) findViewById(R.id.llAddressSelectionComponents);
		ibNavigationAcceptActionAddressSelection = (ImageButton) findViewById(R.id.ibNavigationAcceptActionAddressSelection);
		ibContentEditActionAddressSelection = (ImageButton) findViewById(R.id.ibContentEditActionAddressSelection);
		tvSelectItemAddressSelection = (TextView) findViewById(R.id.tvSelectItemAddressSelection);
		tvSelectItemBasket = (TextView) findViewById(R.id.tvSelectItemBasket);
		// Runs after the manual lookups and fills any fields a subclass has annotated for
		// injection, before onCreateFinished runs.
		ButterKnife.inject(this);

		fragmentManager = getSupportFragmentManager();
		categoryManager = MarkafoniApplication.getCategoryManager();

		mDrawerLayout.addDrawerListener(new BaseActivity$2(this));
		// Only screens with the sliding menu let the drawer be swiped open.
		if (!isSlidingMenuEnabled()) {
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		ivNavigation.setOnClickListener(new BaseActivity$3(this));
		// One listener serves both the badge container and the button, so a tap on either does the
		// same thing.
		BaseActivity$4 basketClickListener = new BaseActivity$4(this);
		rlBasketAction.setOnClickListener(basketClickListener);
		ibBasketAction.setOnClickListener(basketClickListener);

		// Runs last, once every header field and listener is set.
		onCreateFinished(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and removing in onPause keeps BasketManager from calling back a screen
		// that is not in front.
		BasketManager.getInstance().addBasketUpdateListener(this);
		MenuManager.getInstance().resume(this, mDrawerLayout, lvMenu, null, this);
		LocalBroadcastManager.getInstance(this).registerReceiver(connectionErrorReceiver, new IntentFilter("Connection-Error"));
		// The basket may have changed while another screen was in front, so the badge is redrawn
		// on every resume.
		refreshBasketCountViews();
		// The flag follows the screen in front: a screen left with its indicator up does not block the next one.
		MarkafoniApplication.setWorkInProgress(loadingIndicator != null && loadingIndicator.isShowing());
	}

	@Override
	protected void onPause() {
		super.onPause();
		BasketManager.getInstance().removeBasketUpdateListener(this);
		MenuManager.getInstance().pause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionErrorReceiver);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog from staying attached to a screen
		// that is going away.
		if (loadingIndicator != null && loadingIndicator.isShowing()) {
			loadingIndicator.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Keeps the header badge in step with the basket; screens that override this call it first.
	 */
	@Override
	public void onBasketUpdated(BasketManagerResult basketManagerResult) {
		refreshBasketCountViews();
	}

	/**
	 * Shows the basket's product count on the header badge, which is hidden for an empty basket.
	 */
	protected void refreshBasketCountViews() {
		int basketProductCount = BasketManager.getInstance().getBasketProductCount();
		// A count of zero or below hides the badge instead of showing 0; for example, 3 shows "3".
		if (basketProductCount > 0) {
			tvBasketItemCount.setText(String.valueOf(basketProductCount));
			tvBasketItemCount.setVisibility(View.VISIBLE);
		} else {
			tvBasketItemCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Header of the inner screens: the back arrow and the page name instead of the menu, logo and
	 * basket.
	 */
	protected void setCustomActionBarViews() {
		// Hides the main and address selection groups and shows the action bar group with its page
		// name. The buttons inside that group keep the visibility the layout or the subclass gave
		// them.
		llMainComponents.setVisibility(View.GONE);
		llActionBarComponents.setVisibility(View.VISIBLE);
		llAddressSelectionComponents.setVisibility(View.GONE);
		llPageName.setVisibility(View.VISIBLE);
	}

	public LoginDialog getLoginDialog() {
		if (loginDialog == null) {
			loginDialog = new LoginDialog(this);
		}
		return loginDialog;
	}

	@Override
	public void requestLogin(final ExtendedLoginListener listener) {
		// The wrapper refreshes the side menu after a successful login and only then passes the
		// result on. The other callbacks go straight through to the caller's listener.
		getLoginDialog().createLoginDialog(new ExtendedLoginListener() {
			@Override
			public void onRegistrationRequest() {
				listener.onRegistrationRequest();
			}

			@Override
			public void onLogoutComplete(boolean isSucces, RetrofitError error) {
				listener.onLogoutComplete(isSucces, error);
			}

			@Override
			public void onLoginComplete(boolean isSuccess, Customer customer, RetrofitError error) {
				if (isSuccess) {
					MenuManager.getInstance().refreshMenu();
				}
				listener.onLoginComplete(isSuccess, customer, error);
			}
		});
	}

	/**
	 * Opens return_state with the bundle at once for a logged-in user, otherwise after a successful
	 * login; signing up instead goes to registration with return_state as its target.
	 */
	@Override
	public void requestLogin(Class return_state, Bundle bundle) {
		if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
			NavigationHelper.getInstance().startActivity(getRealContext(), return_state, bundle);
		} else {
			getLoginDialog().createLoginDialog(new ReturnStateLoginListener(return_state, bundle));
		}
	}

	/**
	 * Logs the customer out and drops the session; the listener learns the outcome.
	 */
	@Override
	public void requestLogout(final ExtendedLoginListener listener) {
		// The indicator blocks input until CustomerManager answers. It is hidden on both outcomes,
		// before the listener is told.
		showLoadingIndicator();
		CustomerManager.getInstance().logout(isSuccess -> {
			if (isSuccess) {
				// On success the login flag, access token and customer id are reset and the local
				// basket is cleared; the badge is then redrawn from the cleared basket.
				MarkafoniApplication.getClientPreferences().setLoggedIn(false);
				MarkafoniApplication.getClientPreferences().setAccessToken("");
				MarkafoniApplication.getClientPreferences().setCustomerId("");
				BasketManager.getInstance().clearBasket();
				AnalyticsManager.getInstance().logOut();
				refreshBasketCountViews();
			}
			hideLoadingIndicator();
			// A null listener is allowed; the session is still cleared on success.
			if (listener != null) {
				listener.onLogoutComplete(isSuccess, null);
			}
		});
	}

	/**
	 * Opens the basket page, reloading the basket first when refresh is set.
	 */
	public void openBasketPageWithRefresh(boolean refresh) {
		if (refresh) {
			// The reload is requested before the basket page is started.
			BasketManager.getInstance().refreshBasket();
		}
		NavigationHelper.getInstance().startBasketActivity(getRealContext());
	}

	/**
	 * Tells the user the basket has changed and takes them to the basket page.
	 */
	public void showBasketInvalidPopup() {
		ViewManager.showSimpleDialog(this, "DİKKAT!", "Sepetinizde değişiklik olmuştur, lütfen kontrol ediniz.",
				dialog -> openBasketPageWithRefresh(true));
	}

	/**
	 * True when the basket holds products and has neither changed nor needs a review; otherwise
	 * the loading indicator is hidden and the basket invalid popup shown.
	 */
	public boolean checkBasketProductItemsExistence(Basket basket, boolean isBasketStateChanged, boolean isReviewRequired) {
		// Example: a basket with two products that is unchanged and needs no review is valid. A
		// null basket, a null or empty product list, a changed state or a required review each
		// make it invalid.
		boolean isValid = basket != null && basket.getProduct_items() != null && !basket.getProduct_items().isEmpty()
				&& !isBasketStateChanged && !isReviewRequired;
		if (!isValid) {
			// The indicator and the popup are handled here, so callers only need to stop when
			// false comes back.
			hideLoadingIndicator();
			showBasketInvalidPopup();
		}
		return isValid;
	}

	public void localizedErrorPopup(RetrofitError error) {
		ErrorManager.getInstance().showErrorDialog(this, error);
	}

	public void localizedErrorPopup(RetrofitError error, DialogInterface.OnDismissListener listener) {
		ErrorManager.getInstance().showErrorDialog(this, error, listener);
	}

	@Override
	public void showLoadingIndicator() {
		showLoadingIndicator(this);
	}

	public void showLoadingIndicator(Activity activity) {
		// A finishing activity gets no dialog, and the work flag is not set either.
		if (activity.isFinishing()) {
			return;
		}
		if (loadingIndicator == null) {
			// Built with the activity given on the first call; later calls reuse this dialog
			// whatever activity they pass.
			loadingIndicator = new ProgressDialog(activity, R.style.MyTheme);
			loadingIndicator.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			loadingIndicator.setIndeterminate(true);
			loadingIndicator.setCancelable(false);
			loadingIndicator.setIndeterminateDrawable(activity.getResources().getDrawable(R.anim.progressbar_handler));
		}
		// Repeated calls don't stack dialogs; each one only sets the work flag again.
		if (!loadingIndicator.isShowing()) {
			loadingIndicator.show();
		}
		MarkafoniApplication.setWorkInProgress(true);
	}

	@Override
	public void hideLoadingIndicator() {
		if (loadingIndicator != null && loadingIndicator.isShowing()) {
			loadingIndicator.dismiss();
		}
		// The flag is cleared even when no dialog was showing, so a hide without a show still
		// releases the side menu and back handling.
		MarkafoniApplication.setWorkInProgress(false);
	}

	public void showSimpleDialog(String title, String message, DialogInterface.OnDismissListener listener) {
		ViewManager.showSimpleDialog(this, title, message, listener);
	}

	public void showYesNoDialog(String message, DialogInterface.OnClickListener yesListener) {
		// Only the yes button runs code; no just closes the dialog.
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton("Evet", yesListener)
				.setNegativeButton("Hayır", null).show();
	}

	public void showExitDialog(DialogInterface.OnClickListener exitListener) {
		new AlertDialog.Builder(this).setMessage("Uygulamadan çıkmak istediğinize emin misiniz?")
				.setPositiveButton("Evet", exitListener).setNegativeButton("Hayır", null).show();
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void hideKeyboard(View view) {
		ViewManager.hideKeyboard(view);
	}

	public boolean isDrawerMenuOpen() {
		return isDrawerOpen;
	}

	/**
	 * Closes every opened category and selection and shows the main menu again.
	 */
	public void resetLeftMenuState() {
		// Category history and both selections are cleared before resetMenu runs, so the menu is
		// reset with nothing selected.
		categoryManager.removeAllCategories();
		categoryManager.setLastClickedSubCategory(null);
		MenuManager.getInstance().setSelectedMainCategory(null);
		MenuManager.getInstance().setSelectedSubCategory(null);
		MenuManager.getInstance().resetMenu();
	}

	/**
	 * Login started by requestLogin(Class, Bundle).
	 */
	private class ReturnStateLoginListener implements ExtendedLoginListener {
		private final Class returnState;
		private final Bundle bundle;

		ReturnStateLoginListener(Class returnState, Bundle bundle) {
			this.returnState = returnState;
			this.bundle = bundle;
		}

		@Override
		public void onLoginComplete(boolean isSuccess, Customer customer, RetrofitError error) {
			if (isSuccess) {
				// A failed login leaves the user on the current screen and nothing is opened.
				NavigationHelper.getInstance().startActivity(getRealContext(), returnState, bundle);
			}
		}

		@Override
		public void onRegistrationRequest() {
			// Registration gets the target's class name as a string rather than the class itself.
			NavigationHelper.getInstance().startRegistrationActivity(getRealContext(), returnState.getName());
		}

		@Override
		public void onLogoutComplete(boolean isSuccess, RetrofitError error) {
		}
	}

	/**
	 * Shows the connection errors that RestControllerFactory broadcasts.
	 */
	private class ConnectionErrorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every Connection-Error broadcast shows the same short toast, whatever extras it
			// carries.
			showToast("İnternet bağlantınızı kontrol ediniz.");
		}
	}
}
