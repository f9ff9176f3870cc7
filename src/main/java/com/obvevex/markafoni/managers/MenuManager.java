/*
 * Runs the side drawer menu as one lazily created shared manager: an Activity attaches the drawer,
 * list view and listeners in resume and detaches them in pause. The current MenuState builds a
 * list of LeftMenuItem rows and hands it to a listener that installs a fresh MenuAdapter, and each
 * row's MenuElements constant draws the row and reacts to its click. One list listener throttles
 * clicks, records the clicked position and calls the element's onClick with the manager. That
 * click may switch state, change the application's category stack, start screens or forward
 * content requests. Selected category and campaign ids kept here drive row highlighting.
 */
package com.obvevex.markafoni.managers;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.BasketActivity;
import com.obvevex.markafoni.activity.MyOrdersActivity;
import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.adapter.MenuAdapter;
import com.obvevex.markafoni.listener.ExtendedLoginListener;
import com.obvevex.markafoni.listener.LoginRequestListener;
import com.obvevex.markafoni.listener.RequestContentInterface;
import com.obvevex.markafoni.model.Category;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.model.LeftMenuItem;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.CategoryManager;
import com.obvevex.markafoni.util.FontUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import retrofit.RetrofitError;

/**
 * Side menu manager class.
 * Consists of the different states of the side menu and every detail of what happens
 * when one of the menu items gets clicked (what the following state will be etc)
 */
public class MenuManager implements RequestContentInterface {
	// singleton instance
	public static MenuManager instance;

	// drawer menu internal state independent from contents
	private boolean menuActive = true;

	/**
	 * Displayed context that manager resumes on
	 */
	private Context context;
	/**
	 * Drawer layout provider reference used for opening/closing the menu
	 */
	private DrawerLayout drawerLayout;
	/**
	 * Used for showing up the current menu
	 */
	private AbsListView menuView;
	/**
	 * Used for filling the menu view elements' contents
	 */
	private MenuAdapter menuAdapter;
	/**
	 * Current menu state handler which is going to handle the current management of the side menu
	 */
	private MenuState currentMenuState;
	/**
	 * On menu state change handler used for broadcasting that menu's state has changed,
	 * and will notify all the related components
	 */
	private MenuStateChangeListener menuStateChangeHandler;
	/**
	 * Login request handler that handles the actions taken whenever the user needs to log in / log out
	 */
	private LoginRequestListener loginRequestHandler;
	/**
	 * Content contents request handler that handles the context opening / changing
	 */
	private RequestContentInterface requestContentHandler;
	/**
	 * Interval between each menu click operation. This is used to prevent multiple menu clicks
	 */
	private long menuClickInterval = DEFAULT_MENU_CLICK_TIMEOUT;
	/**
	 * Default menu click timeout period to handle multiple menu clicks
	 */
	public static final long DEFAULT_MENU_CLICK_TIMEOUT = 250;

	/**
	 * Currently selected menu position
	 */
	private static int selectedPosition;
	// currently selected categories
	public String selectedSubCategory = null;
	/**
	 * Main-category id; CATEGORY_ELEMENT stores a stacked category's parent id here and GOTO_MAIN
	 * the first stacked category's id, while campaign clicks and CATEGORIES_BACK reset it to null.
	 */
	public String selectedMainCategory = null;
	/**
	 * Id of the highlighted campaign; null means the all-campaigns row is drawn as selected, and
	 * each CAMPAIGN_ELEMENT row compares its category id against it.
	 */
	public String selectedCampaign = null;
	/**
	 * Filtered components are now complete handler
	 */

	private FilterCompleteListener onFilterCompleteListener = new FilterCompleteListener() {
		@Override
		public void onFilterComplete(List<LeftMenuItem> filteredResults) {
			// A new adapter is built for every delivered list instead of updating the old one, so
			// an adapter fetched earlier through getMenuAdapter no longer backs the list after a
			// refresh; refreshMenu only asks for rows once menuView is set and its context
			// matches.
			menuAdapter = new MenuAdapter(context, filteredResults);
			menuView.setAdapter(menuAdapter);
			menuAdapter.notifyDataSetChanged();
			AppcentLogger.debugLog("MenuManager: refresh completed with filtered items");
		}
	};

	/**
	 * Initializes an instance of menu manager
	 */
	public synchronized static MenuManager getInstance() {
		// Creation happens under the class lock, so concurrent first calls share one instance; the
		// field is public as well, so it can also be written directly.
		if (instance == null) {
			instance = new MenuManager();
			AppcentLogger.debugLog("MenuManager: instance created");
		}
		AppcentLogger.debugLog("MenuManager: instance found");
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Resumes the component. This includes defining on click listener handlers for the views
	 */
	public void resume(Context context, DrawerLayout drawerPanel, AbsListView lvMenu, MenuStateChangeListener onStateChangeListener, LoginRequestListener onLoginRequestListener) {
		// The context must be stored before setMenuView and refreshMenu run, because refreshMenu
		// compares it by identity with the list view's own context and throws when they differ.
		// The content listener is not set here while pause clears it, so setRequestContentListener
		// has to be called again after each resume or content requests are dropped.
		this.context = context;
		this.drawerLayout = drawerPanel;
		setMenuView(lvMenu);
		menuStateChangeHandler = onStateChangeListener;
		loginRequestHandler = onLoginRequestListener;

		// refresh the current menu
		refreshMenu();

		AppcentLogger.debugLog("MenuManager: menu resumed, ctx=" + context);
	}

	/**
	 * Pauses the menu manager
	 */
	public void pause() {
		AppcentLogger.debugLog("MenuManager: menu paused, ctx=" + context);

		// Dropping every view and listener reference lets the Activity be released; afterwards
		// refreshMenu does nothing and the drawer methods need a new resume. The current state,
		// the selection ids, the click gate and the static selected position are kept, so the next
		// resume redraws the same menu.
		context = null;
		drawerLayout = null;
		menuAdapter = null;
		menuView = null;

		menuStateChangeHandler = null;
		loginRequestHandler = null;
		requestContentHandler = null;
	}

	public MenuAdapter getMenuAdapter() {
		return menuAdapter;
	}

	public MenuState getCurrentMenuState() {
		return currentMenuState;
	}

	/**
	 * Refreshes before notifying, so for states that deliver their rows right away the listener's
	 * onMenuChange already sees the new adapter in the list; the listener is optional.
	 */
	public void setMenuState(MenuState menuState) {
		currentMenuState = menuState;
		refreshMenu();

		if (menuStateChangeHandler != null)
			menuStateChangeHandler.onMenuChange();
	}

	public void setMenuStateChangeListener(MenuStateChangeListener listener) {
		menuStateChangeHandler = listener;
	}

	public void setLoginRequestListener(LoginRequestListener handler) {
		loginRequestHandler = handler;
	}

	/**
	 * Each call replaces the list's item click listener. A click passes only while the application
	 * reports no work in progress and menuActive is true; it then closes the gate, starts a timer
	 * that reopens it after menuClickInterval milliseconds (250 by default), stores the position
	 * and calls the clicked element's onClick with the singleton. The position must be stored
	 * first because several elements read their own row back through getSelectedPosition.
	 */
	public void setMenuView(AbsListView menuView) {
		this.menuView = menuView;
		menuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				// check if allowed to click in side menu
				if (!MarkafoniApplication.isWorkInProgress() && menuActive) {
					// set inactive
					menuActive = false;

					// log info and start timer
					AppcentLogger.debugLog("MenuManager: click state set to busy");
					// Both the total time and the tick interval equal menuClickInterval, so
					// onFinish fires once after that many milliseconds; with the default, a second
					// click 100 ms after the first is logged and ignored, while one at 300 ms is
					// handled.
					new CountDownTimer(menuClickInterval, menuClickInterval) {
						@Override
						public void onTick(long l) {

						}

						@Override
						public void onFinish() {
							// after an amount of time, allow MenuManager to do next operation
							AppcentLogger.debugLog("MenuManager: click state set to normal");
							menuActive = true;
						}
					}.start();

					selectedPosition = position;
					// The adapter read here is whichever one the last refresh installed, so the
					// position indexes the list currently shown.
					LeftMenuItem clickedMenuItem = (LeftMenuItem) getMenuAdapter().getItem(position);
					clickedMenuItem.getTitleEnum().onClick(MenuManager.getInstance());
				}
				else {
					AppcentLogger.debugLog("MenuManager: busy, cannot clickable");
				}
			}
		});

		AppcentLogger.debugLog("MenuManager: set menu to " + menuView + ", item click listener added");
	}

	public boolean isMenuActive() {
		return menuActive;
	}

	/**
	 * Writing false blocks clicks until true is written again or a running click timer finishes.
	 */
	public void setMenuActive(boolean menuActive) {
		this.menuActive = menuActive;
	}

	public AbsListView getMenuView() {
		return menuView;
	}

	public LoginRequestListener getLoginRequestHandler() {
		return loginRequestHandler;
	}


	public void setRequestContentListener(RequestContentInterface handler) {
		this.requestContentHandler = handler;
	}

	/**
	 * selectedPosition is static, so this value is shared by every MenuManager object and survives
	 * pause.
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * Unlike setMenuState, this does not notify the state change listener.
	 */
	public void resetMenu() {
		currentMenuState = MenuState.SHOW_MAIN;
		refreshMenu();
	}

	/**
	 * Rebuilds the rows of the current state. Nothing happens when no list view is attached, as
	 * after pause, or its context is null; a null state falls back to the main menu; a list view
	 * whose context is not the very object given to resume raises a RuntimeException instead of
	 * being filled.
	 */
	public void refreshMenu() {

		if (menuView == null) {
			AppcentLogger.debugLog("MenuManager: refreshing menu... views null, doing nothing...");
		}
		else if (menuView.getContext() == null) {
			AppcentLogger.debugLog("MenuManager: refreshing menu... context null, doing nothing...");
		}
		// set when necessary
		else {
			// we can not use a another context to show up menu, so check if everything matches
			if (menuView.getContext() == context) {
				// if there is no intialized menu state, set main menu
				if (currentMenuState == null)
					currentMenuState = MenuState.SHOW_MAIN;

				// get and refresh adapter
				currentMenuState.getMenu(onFilterCompleteListener);
			}
			// menu view doesn't match with current given context! throw exception
			else {
				throw new RuntimeException("Menu view (" + menuView.getContext().toString() + ") doesn't match in given context (" + context.toString() + ") or menu view is null");
			}
		}
	}

	public long getMenuClickInterval() {
		return menuClickInterval;
	}

	/**
	 * The new interval applies from the next accepted click; a timer already running keeps its old
	 * length.
	 */
	public void setMenuClickInterval(long menuClickInterval) {
		this.menuClickInterval = menuClickInterval;
	}

	@Override
	public void searchProduct(String searchText) {
		// Each content request below goes to the listener from setRequestContentListener and is
		// silently dropped when none is set, as after pause.
		if (requestContentHandler != null)
			requestContentHandler.searchProduct(searchText);
	}

	@Override
	public void openProduct(final String productId) {
		if (requestContentHandler != null)
			requestContentHandler.openProduct(productId);
	}


	@Override
	public void openCampaign(Category category) {
		if (requestContentHandler != null)
			requestContentHandler.openCampaign(category);
	}

	@Override
	public void openCampaignGroup(String campaignGroupId) {
		if (requestContentHandler != null)
			requestContentHandler.openCampaignGroup(campaignGroupId);
	}

	/**
	 * Wraps a menu row in a non-campaign Category carrying the row's category id and title, and
	 * routes it through the public overload so the analytics view event fires as well.
	 */
	private void openCategory(final LeftMenuItem clickedMenuItem) {
		Category c = new Category();
		c.setId(clickedMenuItem.getCategoryId());
		c.setName(clickedMenuItem.getTitle());
		c.setC_isCampaign(false);
		openCategory(c);
	}

	@Override
	public void openCategory(Category category) {
		// The category view event is sent only when a content listener took the request.
		if (requestContentHandler != null) {
			requestContentHandler.openCategory(category);
			MarkafoniApplication.getAnalyticsManager().categoryView(category.getId());
		}
	}

	/**
	 * Needs the drawer given to resume; pause sets it to null.
	 */
	public void closeLeftMenu() {
		drawerLayout.closeDrawer(Gravity.START);
	}

	public void openLeftMenu() {
		drawerLayout.openDrawer(Gravity.START);
	}

	public String getSelectedCampaign() {
		return selectedCampaign;
	}

	public void setSelectedCampaign(String selectedCampaign) {
		this.selectedCampaign = selectedCampaign;
	}

	public String getSelectedMainCategory() {
		return selectedMainCategory;
	}

	public void setSelectedMainCategory(String selectedMainCategory) {
		this.selectedMainCategory = selectedMainCategory;
	}

	public String getSelectedSubCategory() {
		return selectedSubCategory;
	}

	public void setSelectedSubCategory(String selectedSubCategory) {
		this.selectedSubCategory = selectedSubCategory;
	}

	/**
	 * Each constant builds a fresh row list on every call and hands it to the given listener;
	 * refreshMenu passes the manager's listener, which installs the list in a new adapter.
	 */
	public enum MenuState implements MenuStateGetMenuInterface {
		// this is the main menu of the side drawer
		SHOW_MAIN {
			@Override
			public void getMenu(final FilterCompleteListener filterCompleteHandler) {
				// Rows are added in full and trimmed afterwards, so the removal indexes below
				// depend on this order: WELCOME at 0, LOGIN at 1, LOGOUT last.
				final ArrayList<LeftMenuItem> items = new ArrayList<>();

				items.add(new LeftMenuItem(MenuElements.WELCOME));
				items.add(new LeftMenuItem(MenuElements.LOGIN));

				items.add(new LeftMenuItem(MenuElements.MYBASKET));
				items.add(new LeftMenuItem(MenuElements.CATEGORIES));

				items.add(new LeftMenuItem(MenuElements.ACCOUNT));
				items.add(new LeftMenuItem(MenuElements.ACCOUNT_MY_ORDERS));

				items.add(new LeftMenuItem(MenuElements.HELP));
				items.add(new LeftMenuItem(MenuElements.CONTACT));
				items.add(new LeftMenuItem(MenuElements.LEGALS));

				items.add(new LeftMenuItem(MenuElements.LOGOUT));

				// logged in users get the welcome row instead of login; guests lose welcome and logout
				if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
					// Ten rows are built; a logged-in user loses index 1 (LOGIN) and keeps 9. A
					// guest loses index 0 (WELCOME), which shifts the rest down, and then the last
					// row (LOGOUT), because the size is read after the first removal, leaving 8.
					items.remove(1);
				}
				else {
					items.remove(0);
					items.remove(items.size() - 1);
				}

				filterCompleteHandler.onFilterComplete(items);
			}
		},

		// this is the menu that shows up whenever user has clicked the CATEGORY item from the main menu
		// and also shows up recursively when one of the sub categories are expandable and
		// they are clicked
		SHOW_CATEGORIES {
			@Override
			public void getMenu(final FilterCompleteListener filterCompleteHandler) {
				// category items goes here
				final ArrayList<LeftMenuItem> items = new ArrayList<>();

				// add home breadcrumb
				items.add(new LeftMenuItem(MenuElements.HOMEPAGE));

				// filter categories by the currently opened parent category
				MarkafoniApplication.getCategoryManager().filterByParent(MarkafoniApplication.getCategoryManager().currentId(), new CategoryManager.FilterCompleteHandler() {
					@Override
					public void onFilterComplete(List<Category> filteredResults) {
						// After HOMEPAGE the list gets a back row when the category manager's
						// stack is non-empty, or a CATEGORIES row when it is empty, then one row
						// per stacked category, then one per filtered child; two stacked
						// categories and five children make 1 + 1 + 2 + 5 = 9 rows. The list is
						// delivered only from this callback.
						if (MarkafoniApplication.getCategoryManager().topCategories().size() > 0) {
							items.add(new LeftMenuItem(MenuElements.CATEGORIES_BACK));
						}
						else {
							items.add(new LeftMenuItem(MenuElements.CATEGORIES));
						}

						if (MarkafoniApplication.getCategoryManager().topCategories().size() > 0) {
							for (Category mainCategory : MarkafoniApplication.getCategoryManager().topCategories()) {
								// Stacked categories become breadcrumb rows carrying their own id
								// and parent id, which the later findById lookups by id and parent
								// need.
								items.add(new LeftMenuItem(mainCategory.getName(), 0, mainCategory.getId(), mainCategory.getParent_category_id()));
							}
						}

						for (Category category : filteredResults) {
							LeftMenuItem childItem = new LeftMenuItem(category.getName(), 0);
							childItem.setParentId(category.getParent_category_id());
							childItem.setCategoryId(category.getId());

							// A child counts as expandable only when its category list is non-null
							// and non-empty; this flag decides whether a click keeps the drawer
							// open and whether its arrow shows.
							childItem.setHasSubCategories(
									category.getCategories() != null && category.getCategories().size() > 0
							);
							items.add(childItem);
						}

						filterCompleteHandler.onFilterComplete(items);
					}
				});
			}
		},

		// this is the menu that shows up whenever user has clicked the ACCOUNT item from the main menu
		SHOW_ACCOUNT {
			@Override
			public void getMenu(final FilterCompleteListener filterCompleteHandler) {
				// The account and legals states both start with HOMEPAGE and their own parent row,
				// which init tints because it is the current state, followed by fixed child rows;
				// clicking that parent row toggles back to the main menu.
				final ArrayList<LeftMenuItem> items = new ArrayList<>();
				items.add(new LeftMenuItem(MenuElements.HOMEPAGE));
				items.add(new LeftMenuItem(MenuElements.ACCOUNT));

				items.add(new LeftMenuItem(MenuElements.ACCOUNT_DETAILS));
				items.add(new LeftMenuItem(MenuElements.ACCOUNT_MY_ADDRESSES));
				items.add(new LeftMenuItem(MenuElements.ACCOUNT_MY_COUPONS));
				items.add(new LeftMenuItem(MenuElements.ACCOUNT_MY_STORED_CARDS));
				items.add(new LeftMenuItem(MenuElements.ACCOUNT_CHANGE_EMAIL));
				items.add(new LeftMenuItem(MenuElements.ACCOUNT_CHANGE_PASSWORD));
				items.add(new LeftMenuItem(MenuElements.ACCOUNT_MY_SPECIAL_EVENTS));

				filterCompleteHandler.onFilterComplete(items);
			}
		},

		// this is the menu that shows up whenever user has clicked the LEGALS item from the main menu
		SHOW_LEGALS {
			@Override
			public void getMenu(final FilterCompleteListener filterCompleteHandler) {
				final ArrayList<LeftMenuItem> items = new ArrayList<>();
				items.add(new LeftMenuItem(MenuElements.HOMEPAGE));
				items.add(new LeftMenuItem(MenuElements.LEGALS));

				items.add(new LeftMenuItem(MenuElements.LEGALS_PERSONAL_DATA));
				items.add(new LeftMenuItem(MenuElements.LEGALS_PRIVACY_AGREEMENT));
				items.add(new LeftMenuItem(MenuElements.LEGALS_COOKIE_WARNING));

				filterCompleteHandler.onFilterComplete(items);
			}
		}
	}

	/**
	 * Each constant pairs a display title and icon resource with row drawing in init and click
	 * handling in onClick. Constants built with -1 never read their icon id in init. The title
	 * doubles as a lookup key in is and getMenuItemFor.
	 */
	public enum MenuElements implements MenuItemInterface {
		WELCOME("Hoş Geldin ", 0) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {

				// Starts empty so a missing customer or blank first name shows the greeting title
				// alone. A non-blank name gets its first character upper-cased with the Turkish
				// locale, where a lowercase dotted i becomes a dotted capital İ rather than I; a
				// one-character name becomes just that upper-cased character.
				String name = "";
				if (MarkafoniApplication.getClientPreferences().getCustomer() != null) {
					name = MarkafoniApplication.getClientPreferences().getCustomer().getFirst_name();
				}
				if (StringUtils.isNotBlank(name)) {
					String substring = name.substring(0, 1).toUpperCase(new Locale("tr", "TR"));
					if (name.length() > 1) {
						name = substring + name.substring(1);
					}
					else {
						name = substring;
					}
				}

				itemHolder.tvTitle.setText(getTitle() + name);
				itemHolder.tvTitle.setTypeface(FontUtils.getTypeFace(itemHolder.tvTitle.getContext(), "opensans_semi_light.ttf"));

				// The greeting row view is disabled and its own click listener removed; its
				// onClick is empty too.
				itemHolder.llMenuRow.setEnabled(false);
				itemHolder.llMenuRow.setOnClickListener(null);
			}

			@Override
			public void onClick(final MenuManager menuManager) {

			}
		},
		LOGIN("Giriş Yap", R.drawable.ic_icon_loginvariant_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());
			}

			@Override
			public void onClick(final MenuManager menuManager) {

				// Sends an analytics event and page view, then asks the login listener to start a
				// login when one is set; only the registration callback acts, opening registration
				// from the manager's context, while login and logout results are ignored here.
				AnalyticsManager.getInstance().sendGAEvent("Giriş Yap", "Giriş Yap", "Giriş Yap", "Giriş Yap");

				AnalyticsManager.getInstance().trackPage("Giriş Yap");

				// check if anyone is listening for login request
				if (menuManager.getLoginRequestHandler() != null) {
					// if so, then try login
					menuManager.getLoginRequestHandler().requestLogin(new ExtendedLoginListener() {
						@Override
						public void onRegistrationRequest() {
							NavigationHelper.getInstance().startRegistrationActivity(menuManager.getContext());
						}

						@Override
						public void onLogoutComplete(final boolean success, final RetrofitError error) {

						}

						@Override
						public void onLoginComplete(final boolean success, final Customer customer, final RetrofitError error) {

						}
					});
				}
			}
		},
		HOMEPAGE("Ana Menü", R.drawable.ic_icon_home_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// instead of selecting menu position just reset clicked menu state
				menuManager.setMenuState(MenuState.SHOW_MAIN);
			}
		},
		MYBASKET("Sepetim", R.drawable.ic_icon_mycart_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());

				// The badge shows only for a logged-in user whose basket count is not -1;
				// otherwise it is reset to 0 and hidden, so a guest never sees a leftover number.
				if (MarkafoniApplication.getClientPreferences().isLoggedIn() && BasketManager.getInstance().getBasketProductCount() != -1) {
					itemHolder.tvQuantity.setText(Integer.toString(BasketManager.getInstance().getBasketProductCount()));
					itemHolder.tvQuantity.setVisibility(View.VISIBLE);
				}
				else {
					itemHolder.tvQuantity.setText("0");
					itemHolder.tvQuantity.setVisibility(View.GONE);
				}
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// A logged-in user goes straight to the basket. A guest is asked to log in when a
				// login listener is set; on success the drawer closes and the basket opens, on
				// failure nothing happens, and choosing registration passes the basket activity's
				// class name along.
				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Sepetim", "Sepetim", "Ana Sayfa");

				AnalyticsManager.getInstance().trackPage("Sepetim");

				// check if anyone is listening for login request
				if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
					NavigationHelper.getInstance().startBasketActivity(menuManager.getContext());
				}
				else if (menuManager.getLoginRequestHandler() != null) {
					// if so, then try login
					menuManager.getLoginRequestHandler().requestLogin(new ExtendedLoginListener() {
						@Override
						public void onRegistrationRequest() {
							NavigationHelper.getInstance().startRegistrationActivity(menuManager.getContext(), BasketActivity.class.getName());
						}

						@Override
						public void onLoginComplete(final boolean success, final Customer customer, final RetrofitError error) {
							if (success) {
								MenuManager.getInstance().closeLeftMenu();
								NavigationHelper.getInstance().startBasketActivity(menuManager.getContext());
							}
						}

						@Override
						public void onLogoutComplete(final boolean success, final RetrofitError error) {

						}
					});
				}
			}
		},
		CAMPAIGNS_ALL("Tüm Kampanyalar", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());

				// A null selected campaign means all campaigns are shown, so this row gets the
				// tint color; any selected id gives it the default color. The icon is cleared and
				// made INVISIBLE, which keeps its space in the layout, unlike GONE.
				if (MenuManager.getInstance().getSelectedCampaign() == null) {
					itemHolder.tvTitle.setTextColor(ContextCompat.getColor(itemHolder.tvTitle.getContext(), R.color.main_menu_icon_tint));
				}
				else {
					itemHolder.tvTitle.setTextColor(ContextCompat.getColor(itemHolder.tvTitle.getContext(), R.color.main_menu_text_default));
				}

				itemHolder.ivIcon.setImageBitmap(null);
				itemHolder.ivIcon.setVisibility(View.INVISIBLE);
				itemHolder.ivArrowRight.setVisibility(View.GONE);
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// Reads its own row through the stored position, clears the selected campaign,
				// opens the group the category manager returns for all campaigns, then invalidates
				// the adapter so rows redraw their highlight against the cleared selection.
				LeftMenuItem selectedItem = (LeftMenuItem) menuManager.getMenuAdapter().getItem(menuManager.getSelectedPosition());
				menuManager.setSelectedCampaign(null);
				AnalyticsManager.getInstance().trackPage(String.format("Kampanyalar - Flash Sales Campaigns - %s", selectedItem.getTitle()));
				menuManager.openCampaignGroup(MarkafoniApplication.getCategoryManager().getAllCampaigns());
				menuManager.getMenuAdapter().notifyDataSetInvalidated();
			}
		},
		CATEGORIES("Kategoriler", R.drawable.ic_icon_categories_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());

				// The arrow shows outside the categories state; inside it the row is tinted as the
				// current section instead.
				if (MenuManager.getInstance().getCurrentMenuState() != MenuState.SHOW_CATEGORIES) {
					itemHolder.ivArrowRight.setVisibility(View.VISIBLE);
				}
				else {
					itemHolder.tvTitle.setTextColor(ContextCompat.getColor(itemHolder.tvTitle.getContext(), R.color.main_menu_icon_tint));
				}
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// The category stack is always cleared first. From the main state the click opens
				// the categories state and sends a categories event; from any other state,
				// including the categories state itself, it returns to the main menu.
				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Kategoriler", "Kategoriler", "Ana Sayfa");

				// removes all previous opened categories
				// in order to start from the beginning
				MarkafoniApplication.getCategoryManager().removeAllCategories();
				// instead of selecting menu position just reset clicked menu state
				if (menuManager.getCurrentMenuState() != MenuState.SHOW_MAIN) {
					menuManager.setMenuState(MenuState.SHOW_MAIN);
				}
				else {
					menuManager.setMenuState(MenuState.SHOW_CATEGORIES);
					AnalyticsManager.getInstance().trackCategoriesGTM();
				}

			}
		},
		CAMPAIGN_ELEMENT("CAMPAIGN_ELEMENT", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(item.getTitle());

				// Highlight is by equality between this row's category id and the selected
				// campaign id.
				if (item.getCategoryId().equals(MenuManager.getInstance().getSelectedCampaign())) {
					itemHolder.tvTitle.setTextColor(ContextCompat.getColor(itemHolder.tvTitle.getContext(), R.color.main_menu_icon_tint));
				}
				else {
					itemHolder.tvTitle.setTextColor(ContextCompat.getColor(itemHolder.tvTitle.getContext(), R.color.main_menu_text_default));
				}
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// Selecting a campaign clears both category selections, stores this row's category
				// id as the selected campaign, opens the row's campaign list and invalidates the
				// adapter so the highlight moves to this row.
				LeftMenuItem selectedItem = (LeftMenuItem) menuManager.getMenuAdapter().getItem(menuManager.getSelectedPosition());

				// reset main category and subcategory
				menuManager.setSelectedMainCategory(null);
				menuManager.setSelectedSubCategory(null);
				AppcentLogger.debugLog("open campaign group: " + selectedItem.getCategoryId());
				menuManager.setSelectedCampaign(selectedItem.getCategoryId());
				AnalyticsManager.getInstance().trackPage(String.format("Kampanyalar - Flash Sales Campaigns - %s", selectedItem.getTitle()));
				menuManager.openCampaignGroup(selectedItem.getCampaignList());
				menuManager.getMenuAdapter().notifyDataSetInvalidated();
			}
		},
		CATEGORY_ELEMENT("CATEGORY_ELEMENT", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(item.getTitle());

				// The row's category is looked up by its own id and parent id. The arrow starts
				// visible; a found category that sits in the stack is drawn pink with no arrow,
				// any other found category gets the default color and keeps the arrow only with
				// subcategories, and a category not found keeps the arrow and whatever color the
				// row view already had.
				Category parentCategory = CategoryManager.getInstance()
						.findById(item.getCategoryId(), item.getParentId());

				// open arrow right by default; close at some exceptions
				itemHolder.ivArrowRight.setVisibility(View.VISIBLE);
				if (parentCategory != null) {
					if (CategoryManager.getInstance()
									.topCategories().contains(parentCategory)) {
						itemHolder.tvTitle.setTextColor(ContextCompat.getColor(itemHolder.tvTitle.getContext(), R.color.markafoni_pink));
						itemHolder.ivArrowRight.setVisibility(View.GONE);
					}
					else {
						itemHolder.tvTitle.setTextColor(ContextCompat.getColor(itemHolder.tvTitle.getContext(), R.color.main_menu_text_default));

						if (!item.hasSubCategories()) {
							itemHolder.ivArrowRight.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// Reads the clicked row back through the stored position, which the list listener
				// set before dispatching, and looks up its category; if none is found the click
				// does nothing, not even a refresh. Otherwise the category becomes the selected
				// subcategory and one branch below adjusts the category stack.
				LeftMenuItem selectedItem = (LeftMenuItem) menuManager.getMenuAdapter().getItem(menuManager.getSelectedPosition());
				Category selectedCategory = MarkafoniApplication.getCategoryManager()
						.findById(selectedItem.getCategoryId(), selectedItem.getParentId());

				if (selectedCategory != null) {
					menuManager.setSelectedSubCategory(selectedCategory.getId());

					// Clicking the category on top of the stack steps back one level: the last
					// clicked subcategory is cleared and the top removed. If a new top remains
					// with a parent id, that parent id becomes the selected main category, the
					// subcategory selection is dropped and the new top is opened; otherwise the
					// main category selection is cleared.
					if (selectedCategory.equals(MarkafoniApplication.getCategoryManager().topCategory())) {
						MarkafoniApplication.getCategoryManager().setLastClickedSubCategory(null);
						MarkafoniApplication.getCategoryManager().removeTopCategory();
						if (MarkafoniApplication.getCategoryManager().topCategory() != null && MarkafoniApplication
								.getCategoryManager().topCategory().getParent_category_id() != null) {
							menuManager.setSelectedMainCategory(MarkafoniApplication.getCategoryManager()
									.topCategory().getParent_category_id());
							menuManager.setSelectedSubCategory(null);
							menuManager.openCategory(MarkafoniApplication.getCategoryManager().topCategory());
						}
						else {
							menuManager.setSelectedMainCategory(null);
						}
					}
					else if (MarkafoniApplication.getCategoryManager()
							.topCategories().contains(selectedCategory)) {
						// always closing the last category on behalf of a subcategory
						MarkafoniApplication.getCategoryManager().setLastClickedSubCategory(null);
						// removes all categories until the remaining category is
						// the clicked category
						MarkafoniApplication.getCategoryManager().removeToCategory(selectedCategory);

						// removes the top category as well
						MarkafoniApplication.getCategoryManager().removeTopCategory();

						// After the stack has been cut down to this deeper breadcrumb and the
						// breadcrumb itself removed, the row is opened as a category through the
						// private overload.
						menuManager.openCategory(selectedItem);
					}
					else if (selectedCategory.equals(MarkafoniApplication.getCategoryManager().topCategory())) {
						// always closing the last category on behalf of a subcategory
						MarkafoniApplication.getCategoryManager().setLastClickedSubCategory(null);
						MarkafoniApplication.getCategoryManager().removeTopCategory();
						if (MarkafoniApplication.getCategoryManager().topCategory() != null && MarkafoniApplication
								.getCategoryManager().topCategory().getParent_category_id() != null) {
							menuManager.setSelectedMainCategory(MarkafoniApplication.getCategoryManager()
									.topCategory().getParent_category_id());
							menuManager.setSelectedSubCategory(null);
							menuManager.openCategory(MarkafoniApplication.getCategoryManager().topCategory());
						}
						else {
							menuManager.setSelectedMainCategory(null);
						}
					}
					else {
						// A child row with an id: an expandable child clears the last clicked
						// subcategory and keeps the drawer open, a leaf closes the drawer; either
						// way the category is opened and then passed to clickedCategory. A row
						// without an id is opened as a bare non-campaign Category built from its
						// title.
						AppcentLogger.debugLog("3");

						if (selectedItem.getCategoryId() != null) {
							// if has subcategories, close last clicked sub category, else close whole menu
							if (selectedItem.hasSubCategories()) {
								MarkafoniApplication.getCategoryManager().setLastClickedSubCategory(null);
							}
							else {
								menuManager.closeLeftMenu();
							}

							AppcentLogger.debugLog("Open category : " + selectedItem.getCategoryId());
							AppcentLogger.debugLog("Top category : " + MarkafoniApplication.getCategoryManager().currentId());

							// open category
							menuManager.openCategory(selectedItem);
							MarkafoniApplication.getCategoryManager().clickedCategory(selectedCategory);
						}
						else {
							Category c = new Category();
							c.setId(selectedItem.getCategoryId());
							c.setName(selectedItem.getTitle());
							c.setC_isCampaign(false);
							menuManager.openCategory(c);

							AppcentLogger.debugLog("Open category : " + selectedItem.getCategoryId());
						}
					}
					// Runs after every branch, once the stack changes above are done, so the
					// rebuilt rows and breadcrumbs reflect the new stack.
					menuManager.refreshMenu();
				}
			}
		},
		CATEGORIES_BACK("Tüm Kategoriler", R.drawable.ic_icon_categories_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.tvTitle.setTextColor(ContextCompat.getColor(itemHolder.tvTitle.getContext(), R.color.main_menu_icon_tint));
				itemHolder.ivIcon.setImageResource(getIconResourceId());
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// Clears the whole stack and both category selections, then re-enters the
				// categories state; with the stack empty that state shows the CATEGORIES row again
				// in place of this back row.
				MarkafoniApplication.getCategoryManager().removeAllCategories();
				menuManager.setSelectedMainCategory(null);
				menuManager.setSelectedSubCategory(null);
				menuManager.setMenuState(MenuState.SHOW_CATEGORIES);
			}
		},
		WISHLIST("Favorilerim", R.drawable.ic_icon_calendar) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());
			}

			@Override
			public void onClick(final MenuManager menuManager) {

			}
		},
		ACCOUNT("Hesabım", R.drawable.ic_icon_account_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());

				// Same arrow-or-tint rule as the categories row, keyed on the account state.
				if (MenuManager.getInstance().getCurrentMenuState() != MenuState.SHOW_ACCOUNT) {
					itemHolder.ivArrowRight.setVisibility(View.VISIBLE);
				}
				else {
					itemHolder.tvTitle.setTextColor(ContextCompat.getColor(itemHolder.tvTitle.getContext(), R.color.main_menu_icon_tint));
				}
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// A logged-in user toggles between the account and main states. A guest is asked
				// to log in when a login listener is set, and a successful login opens the account
				// state; registration opens from the manager's context with no target activity.
				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Hesabım", "Hesabım", "Ana Sayfa");
				// first check if is user logged in, then try logging in
				if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
					if (menuManager.getCurrentMenuState() != MenuState.SHOW_ACCOUNT) {
						menuManager.setMenuState(MenuState.SHOW_ACCOUNT);
					}
					else {
						// again reset menu state
						menuManager.setMenuState(MenuState.SHOW_MAIN);
					}
				}
				else if (menuManager.getLoginRequestHandler() != null) {
					// check if anyone is listening for login request
					// if so, then try login
					menuManager.getLoginRequestHandler().requestLogin(new ExtendedLoginListener() {
						@Override
						public void onRegistrationRequest() {
							NavigationHelper.getInstance().startRegistrationActivity(menuManager.getContext());
						}

						@Override
						public void onLogoutComplete(final boolean success, final RetrofitError error) {

						}

						@Override
						public void onLoginComplete(final boolean success, final Customer customer, final RetrofitError error) {
							if (success) {
								menuManager.setMenuState(MenuState.SHOW_ACCOUNT);
							}
						}
					});
				}
			}
		},
		ACCOUNT_MY_ORDERS("Siparişlerim", R.drawable.ic_icon_myorders_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// Same flow as the basket row: logged-in users open orders directly, guests log in
				// first and reach orders on success, and registration carries the orders
				// activity's class name. Unlike the basket row, the drawer is not closed after
				// login.
				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Siparişlerim", "Siparişlerim", "Ana Sayfa");

				AnalyticsManager.getInstance().trackPage("Siparişlerim");

				// check if anyone is listening for login request
				if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
					NavigationHelper.getInstance().startMyOrdersActivity(menuManager.getContext());
				}
				else if (menuManager.getLoginRequestHandler() != null) {
					// if so, then try login
					menuManager.getLoginRequestHandler().requestLogin(new ExtendedLoginListener() {
						@Override
						public void onRegistrationRequest() {
							NavigationHelper.getInstance().startRegistrationActivity(menuManager.getContext(), MyOrdersActivity.class.getName());
						}

						@Override
						public void onLoginComplete(final boolean success, final Customer customer, final RetrofitError error) {
							if (success) {
								NavigationHelper.getInstance().startMyOrdersActivity(menuManager.getContext());
							}
						}

						@Override
						public void onLogoutComplete(final boolean success, final RetrofitError error) {

						}
					});
				}
			}
		},
		HELP("Yardım", R.drawable.ic_icon_help) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Yardım", "Yardım", "Ana Sayfa");

				AnalyticsManager.getInstance().trackPage("Yardım");

				// The help page address is passed through BuildConfig.url and shown under this
				// row's title.
				NavigationHelper.getInstance().startHelpActivity(menuManager.getContext(),
						com.obvevex.markafoni.BuildConfig.url("http://www.shop.example/mobile_faq.html?format=ajax&type=mobile"), getTitle());
			}
		},
		CONTACT("İletişim", R.drawable.ic_icon_contact_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());
			}

			@Override
			public void onClick(final MenuManager menuManager) {

				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "İletişim", "İletişim", "Ana Sayfa");

				// requestWindowFeature has to come before setContentView, because Android rejects
				// window feature requests once content is set; the four click targets are looked
				// up in the inflated layout afterwards.
				final Dialog dialog = new Dialog(menuManager.getContext());
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.contact_dialog);

				// mail click button
				RelativeLayout rlMail = (RelativeLayout) dialog.findViewById(R.id.rlContactMail);
				rlMail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "İletişim", "Mail Gönder", "Ana Sayfa");

						// Builds a send intent with the support address as its only recipient and
						// shows it through a chooser so the user picks the mail app.
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType("plain/text");
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"destek@shop.example"});
						menuManager.getContext().startActivity(Intent.createChooser(emailIntent, "Send mail..."));
					}
				});
				// phone click button
				RelativeLayout rlPhone = (RelativeLayout) dialog.findViewById(R.id.rlContactPhone);
				rlPhone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "İletişim", "Telefon Click to Call", "Ana Sayfa");

						// ACTION_DIAL only fills in the dialer with the number; the user still
						// places the call, so no call permission is needed.
						Intent callIntent = new Intent(Intent.ACTION_DIAL);
						callIntent.setData(Uri.parse("tel:08500000000"));
						menuManager.getContext().startActivity(callIntent);
					}
				});
				// whatsapp click button
				RelativeLayout rlWhtasApp = (RelativeLayout) dialog.findViewById(R.id.rlContactWhatsApp);
				rlWhtasApp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Copies the number from resources to the clipboard, using the number
						// itself as the clip label, and confirms with a long toast instead of
						// opening another app.
						String phone = menuManager.getContext().getResources().getString(R.string.whatsapp);

						ClipboardManager clipboard = (ClipboardManager) menuManager.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText(phone, phone);
						clipboard.setPrimaryClip(clip);
						Toast.makeText(menuManager.getContext(), R.string.whatsapp_number_copied, Toast.LENGTH_LONG).show();
					}
				});

				RelativeLayout rlCancel = (RelativeLayout) dialog.findViewById(R.id.rlContantDialogCancel);
				rlCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "İletişim", "İptal", "Ana Sayfa");
						// cancel dismisses the dialog and would run a cancel listener; none is set
						// here.
						dialog.cancel();
					}
				});

				dialog.show();
			}
		},
		LEGALS("Sözleşme ve Yasal Bilgi", R.drawable.ic_icon_legal_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());

				if (MenuManager.getInstance().getCurrentMenuState() != MenuState.SHOW_LEGALS) {
					itemHolder.ivArrowRight.setVisibility(View.VISIBLE);
				}
				else {
					itemHolder.tvTitle.setTextColor(ContextCompat.getColor(itemHolder.tvTitle.getContext(), R.color.main_menu_icon_tint));
				}
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// instead of selecting menu position just reset menu state
				if (menuManager.getCurrentMenuState() != MenuState.SHOW_LEGALS) {
					// Toggles: from any other state the legals list opens, from the legals state
					// the main menu returns.
					menuManager.setMenuState(MenuState.SHOW_LEGALS);
				}
				else {
					// again reset menu state
					menuManager.setMenuState(MenuState.SHOW_MAIN);
				}
			}
		},
		LEGALS_PERSONAL_DATA("Kişisel Verilerin Korunması Hakkında Aydınlatma", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// The three legal rows differ only in analytics labels and in which preference URL
				// they open; each opens its page under the row's title.
				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Kullanıcı ve Gizlilik Sözleşmesi", "Kullanıcı ve Gizlilik Sözleşmesi", "Ana Sayfa");

				AnalyticsManager.getInstance().trackPage("Kullanıcı Sözleşmesi");

				NavigationHelper.getInstance().startUserAgreementPrivacyIncActivity(menuManager.getContext(),
						MarkafoniApplication.getClientPreferences().getPersonalDataProtectionURL(), getTitle());
			}
		},
		LEGALS_COOKIE_WARNING("Çerez ve Cookie", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Kullanıcı ve Gizlilik Sözleşmesi", "Kullanıcı ve Gizlilik Sözleşmesi", "Ana Sayfa");

				AnalyticsManager.getInstance().trackPage("Kullanıcı Sözleşmesi");

				NavigationHelper.getInstance().startUserAgreementPrivacyIncActivity(menuManager.getContext(),
						MarkafoniApplication.getClientPreferences().getCookieUsageURL(), getTitle());
			}
		},
		LEGALS_PRIVACY_AGREEMENT("Kullanıcı ve Gizlilik Sözleşmesi", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Kullanıcı ve Gizlilik Sözleşmesi", "Gizlilik İlkeleri", "Ana Sayfa");
				AnalyticsManager.getInstance().trackPage("Gizlilik İlkeleri");

				NavigationHelper.getInstance().startUserAgreementPrivacyIncActivity(menuManager.getContext(),
						MarkafoniApplication.getClientPreferences().getAgreementURL(), getTitle());
			}
		},
		BACK("Geri", R.drawable.ic_icon_heart_normal) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());
			}

			// Goes back through resetMenu, which sets the main state and refreshes without
			// notifying the state listener.
			@Override
			public void onClick(final MenuManager menuManager) {
				// instead of selecting menu position just reset main menu to default state
				menuManager.resetMenu();
			}
		},
		ACCOUNT_CHANGE_PASSWORD("Şifre Değiştirme", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
			}

			@Override
			public void onClick(final MenuManager menuManager) {

				// Each account row sends analytics, most also a page view, then opens its screen
				// from the manager's context without checking login; ACCOUNT enters the account
				// state only for a logged-in user or after a successful login.
				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Hesabım", "Şifre Değiştirme", "Ana Sayfa");

				AnalyticsManager.getInstance().trackPage("Hesabım - Şifre Değiştirme");

				NavigationHelper.getInstance().startChangePasswordActivity(menuManager.getContext());
			}
		},
		ACCOUNT_CHANGE_EMAIL("E-Posta Güncelle", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());

			}

			@Override
			public void onClick(final MenuManager menuManager) {

				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Hesabım", "Eposta Değiştirme", "Ana Sayfa");

				AnalyticsManager.getInstance().trackPage("Hesabım - Eposta Değiştirme");

				NavigationHelper.getInstance()
						.startUpdateEmailActivity(menuManager.getContext());
			}
		},
		ACCOUNT_DETAILS("Üyelik Bilgilerim", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());

			}

			@Override
			public void onClick(final MenuManager menuManager) {

				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Hesabım", "Kişisel Bilgiler", "Ana Sayfa");
				AnalyticsManager.getInstance().trackPage("Hesabım - Kişisel Bilgiler");
				NavigationHelper.getInstance().startCustomerDetailActivity(menuManager.getContext());

			}
		},
		ACCOUNT_MY_ADDRESSES("Adreslerim", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
			}

			@Override
			public void onClick(final MenuManager menuManager) {

				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Hesabım", "Adreslerim", "Ana Sayfa");

				AnalyticsManager.getInstance().trackPage("Hesabım - Adreslerim");

				NavigationHelper.getInstance()
						.startAddressSelectionActivity(menuManager.getContext(), true);
			}
		},
		ACCOUNT_MY_STORED_CARDS("Kayıtlı Kartlarım", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
			}

			@Override
			public void onClick(final MenuManager menuManager) {

				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Hesabım", "Kayıtlı Kartlarım", "Ana Sayfa");

				AnalyticsManager.getInstance().trackPage("Hesabım - Kayıtlı Kartlarım");

				NavigationHelper.getInstance()
						.startSavedCreditCardsActivity(menuManager.getContext());
			}
		},
		ACCOUNT_MY_COUPONS("Kuponlarım", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
			}

			@Override
			public void onClick(final MenuManager menuManager) {

				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Hesabım", "Kuponlarım", "Ana Sayfa");

				NavigationHelper.getInstance().startMyCouponsActivity(menuManager.getContext());
			}
		},
		ACCOUNT_MY_SPECIAL_EVENTS("Çekilişler", -1) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
			}

			@Override
			public void onClick(final MenuManager menuManager) {

				AnalyticsManager.getInstance().trackPage("Çekilişler");
				// The lottery page address goes through BuildConfig.url before the draw page
				// opens.
				NavigationHelper.getInstance().startDrawPageActivity(menuManager.getContext(), com.obvevex.markafoni.BuildConfig.url("https://m.shop.example/lottery/?device_type=native"));
			}
		},
		GOTO_MAINMENU("Ana Sayfa", R.drawable.ic_icon_home_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
			}

			@Override
			public void onClick(final MenuManager menuManager) {

			}

		},
		GOTO_MAIN("Geri", R.drawable.ic_icon_home_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				// Before clearing the stack, the first stacked category's id is kept as the
				// selected main category; with an empty stack the selection is left as it was. The
				// menu is not refreshed here.
				if (MarkafoniApplication.getCategoryManager().topCategories().size() > 0) {
					menuManager.setSelectedMainCategory(MarkafoniApplication.getCategoryManager().topCategories()
							.get(0).getId());
				}
				MarkafoniApplication.getCategoryManager().removeAllCategories();
			}
		},
		LOGOUT("Çıkış", R.drawable.ic_icon_logoutvariant_svg) {
			@Override
			public void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item) {
				itemHolder.tvTitle.setText(getTitle());
				itemHolder.ivIcon.setImageResource(getIconResourceId());

				// Appends the customer's full name in parentheses after the title, 8 pixels
				// smaller; AbsoluteSizeSpan with an int takes pixels, so a 40 px title gives a 32
				// px name. INCLUSIVE_INCLUSIVE spans the whole appended text, and appending relies
				// on setText having just reset the title.
				String name = " (" + MarkafoniApplication.getClientPreferences().getFullName() + ")";

				SpannableString styledName = new SpannableString(name);
				styledName.setSpan(new AbsoluteSizeSpan(Math.round(itemHolder.tvTitle.getTextSize()) - 8), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				itemHolder.tvTitle.append(styledName);
			}

			@Override
			public void onClick(final MenuManager menuManager) {
				AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Çıkış", "Çıkış", "Ana Sayfa");
				// Asks the login listener to log out; after success the current state is rebuilt,
				// so the main menu swaps its welcome and logout rows back to a login row.
				menuManager.getLoginRequestHandler().requestLogout(new ExtendedLoginListener() {
					@Override
					public void onRegistrationRequest() {

					}

					@Override
					public void onLogoutComplete(final boolean success, final RetrofitError error) {
						if (success) {
							menuManager.refreshMenu();
						}
					}

					@Override
					public void onLoginComplete(final boolean success, final Customer customer, final RetrofitError error) {

					}
				});
			}
		};


		private final String title;
		private final int iconResourceId;

		MenuElements(String title, int iconResourceId) {
			this.title = title;
			this.iconResourceId = iconResourceId;
		}

		/**
		 * Exact, case-sensitive comparison; a null argument gives false.
		 */
		public boolean is(String title) {
			return this.title.equals(title);
		}

		/**
		 * Gets the resource id of the icon object of this enum instance
		 */
		public int getIconResourceId() {
			return iconResourceId;
		}

		/**
		 * Gets the title of the menu item
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * Returns which item the title text is representing
		 */
		public static MenuElements getMenuItemFor(String title) {
			// Linear scan in declaration order returning the first match, or null when none
			// matches. BACK and GOTO_MAIN share a title, so a lookup by it always returns BACK.
			for (MenuElements item : MenuElements.values()) {
				if (item.getTitle().equals(title)) {
					return item;
				}
			}

			return null;
		}
	}

	/**
	 * Implemented by every MenuElements constant; init draws a row from its holder and item, and
	 * onClick receives the singleton manager from the list click listener.
	 */
	public static interface MenuItemInterface {
		/**
		 * Initializes the row views using the current instance of menu item interface
		 */
		void init(final MenuAdapter.ViewHolder itemHolder, final LeftMenuItem item);

		/**
		 * Implements what happens whenever this menu item is clicked
		 */
		void onClick(final MenuManager menuManager);
	}

	/**
	 * Implemented by every MenuState constant; refreshMenu calls it with the manager's
	 * adapter-swapping listener.
	 */
	public static interface MenuStateGetMenuInterface {
		/**
		 * Delivers the content items related to current menu state to the given listener
		 */
		void getMenu(FilterCompleteListener filterCompleteHandler);
	}

	/**
	 * Receives a state's finished row list; the manager's own implementation installs it in a new
	 * adapter.
	 */
	public static interface FilterCompleteListener {
		/**
		 * Gets called when menu element filter is complete
		 */
		void onFilterComplete(final List<LeftMenuItem> filteredResults);
	}

	/**
	 * Set through resume or setMenuStateChangeListener and called only from setMenuState, after
	 * the refresh.
	 */
	public static interface MenuStateChangeListener {
		/**
		 * Handles whenever the state of side menu changes state
		 */
		void onMenuChange();
	}
}
