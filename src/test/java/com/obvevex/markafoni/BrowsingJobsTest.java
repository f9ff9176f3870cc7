/*
 * Drives the app under Robolectric through its browsing screens against a stub server, and checks
 * both what the screens show and which requests reached the server. The static helpers are reused
 * by other test classes: home() brings the app to the home page, frames() advances the main looper
 * while drawing, tap() and type() act as the user, products() and productNames() read the product
 * grid's adapter, and requests() filters the server's request log. Every test starts from home(),
 * acts on views, then waits until view texts and the request log reach the expected state. Request
 * counts are asserted as well as contents, so a screen that fetches the same data twice fails its
 * test. Seed data can be edited before launch, as job 2 does for a campaign's end time.
 */
package com.obvevex.markafoni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.markafoni.activity.HomepageActivity;
import com.obvevex.markafoni.activity.ProductDetailActivity;
import com.obvevex.markafoni.activity.ProductDetailFullScreenViewPagerActivity;
import com.obvevex.markafoni.activity.UserAgreementPrivacyIncActivity;
import com.obvevex.markafoni.fragment.CampaignFragment;
import com.obvevex.markafoni.model.product.ProductSearchHit;
import com.obvevex.markafoni.view.ClearableEditText;
import com.obvevex.markafoni.view.FlexBoxChildViewColor;
import com.obvevex.markafoni.view.RangeSeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** Browsing jobs 2-6: home page campaigns, category and campaign lists, search, filter and sort, product detail. */
public class BrowsingJobsTest extends JobTestBase {

    /** From the launcher through the first-run walkthrough's close button to the home page with its campaign tabs. */
    static HomepageActivity home() {
        Activity walkthrough = launch();
        // A single ACTION_DOWN is sent instead of performClick, so the close image is reached
        // through its touch handling.
        touch(walkthrough.findViewById(R.id.ivWalkTroughClose), MotionEvent.ACTION_DOWN, 0, 0);
        HomepageActivity home = (HomepageActivity) follow();
        // "Moda" is one of the campaign tab titles, so the tabs are loaded before callers look up
        // their pages.
        waitFor(() -> texts(home.findViewById(R.id.titlePageIndicator)).contains("Moda"));
        return home;
    }

    /** Lets the given time pass on the main looper, drawing the screen as it goes (drawer and refresh animations run on draw). */
    static void frames(Activity activity, int millis) {
        // One off-screen 480x800 canvas serves every frame; drawing the decor view onto it is the
        // pass that steps animations.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Steps are 16 ms and the loop rounds up: frames(a, 50) idles four steps, 64 ms in all,
        // and frames(a, 0) does nothing.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Robolectric steps a view animation without the draw pass that tells the view it ended: ends it as that pass does
     * (the pull-to-refresh spinner reports the refresh from there).
     */
    static void endAnimation(View view) {
        try {
            // onAnimationEnd is protected on View, so it is reached by reflection; invoking the
            // Method still dispatches to a subclass override.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(view);
        } catch (ReflectiveOperationException e) {
            // A missing method or a failed call fails the test, and callers need not handle
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime; the last argument is the meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Taps the row of a list whose texts start with the given text, once the screen is idle. */
    static void tap(Activity activity, AdapterView<?> list, String text) {
        // Waits until the application reports no work in progress, then lets 300 ms of frames pass
        // so rows from a finished load are laid out.
        waitFor(() -> !MarkafoniApplication.isWorkInProgress());
        frames(activity, 300);
        // Only laid-out children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.startsWith(text))) {
                // Child index i counts from the first visible row; for example, child 2 with first
                // visible position 5 is adapter position 7.
                int position = list.getFirstVisiblePosition() + i;
                View row = list.getChildAt(i);
                // A row with its own listener gets performClick, as a tap would reach it; other
                // rows go through the list's item-click path with the adapter's id.
                if (row.hasOnClickListeners()) {
                    row.performClick();
                } else {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
                frames(activity, 300);
                return;
            }
        }
        // The message lists every text of the list, to show what was on screen instead.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Waits until the product list on screen holds the given products, and returns the names it holds, in order. */
    static List<String> products(Activity activity, String... names) {
        // Waits for a superset, not equality: the names may come in any order and others may be
        // present, and with no names it only waits for idle.
        waitFor(() -> productNames(activity).containsAll(List.of(names)) && !MarkafoniApplication.isWorkInProgress());
        frames(activity, 50);
        return productNames(activity);
    }

    static List<String> productNames(Activity activity) {
        AdapterView<?> grid = activity.findViewById(R.id.gvProducts);
        List<String> names = new ArrayList<>();
        // The condition rechecks the grid and its adapter on every step, so a screen without
        // gvProducts or without an adapter yields an empty list instead of throwing.
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) instanceof ProductSearchHit) {
                // Names come from the adapter, not from laid-out views, so products scrolled off
                // screen are counted too.
                names.add(((ProductSearchHit) grid.getAdapter().getItem(i)).getProduct_name());
            }
        }
        return names;
    }

    /** Types the text into the field key by key, as the keyboard does. */
    static void type(Activity activity, EditText field, String text) {
        // Clearing first and appending one character per step, with 100 ms of frames after each,
        // makes listeners see every prefix: "elb" passes through "e" and "el".
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
            frames(activity, 100);
        }
    }

    static List<String> requests(String part) {
        // A plain substring match on each logged request line, kept in the order
        // StubServer.requests() returns.
        return StubServer.requests().stream().filter(r -> r.contains(part)).collect(Collectors.toList());
    }

    /** The campaign tabs' pages, by the campaign ids they show. */
    static Map<String, CampaignFragment> campaignPages(HomepageActivity home) {
        Map<String, CampaignFragment> pages = new HashMap<>();
        // The pages are the child fragments of the fragment tagged "campaign_list", keyed by their
        // CAMPAIGN_KEY argument such as "camp-ev"; if two pages shared a key, the later one would
        // replace the earlier, and every child is cast to CampaignFragment.
        for (Fragment f : home.getSupportFragmentManager().findFragmentByTag("campaign_list").getChildFragmentManager().getFragments()) {
            pages.put(f.getArguments().getString("CAMPAIGN_KEY"), (CampaignFragment) f);
        }
        return pages;
    }

    static RecyclerView cards(CampaignFragment page) {
        return page.getView().findViewById(R.id.campaignRecyclerView);
    }

    @Test
    public void job2_homePageCampaignsTabsCardsPromotionRefreshAndExit() {
        // The server writes end times in 24-hour form: a campaign ending at 12:30 counts down to 12:30, not to 00:30.
        LocalDateTime end = LocalDate.now().plusDays(4).atTime(12, 30);
        // The seed is edited before home() launches the app, so the first load already sees this
        // end time, written as dd-MM-yyyy HH:mm:ss.
        StubServer.seed().getAsJsonArray("categories").get(4).getAsJsonObject().getAsJsonArray("categories").get(0).getAsJsonObject()
                .addProperty("c_onlineTo", end.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")));
        HomepageActivity home = home();
        assertEquals(List.of("Tüm Kampanyalar", "Moda", "Ev"), texts(home.findViewById(R.id.titlePageIndicator)));
        Map<String, CampaignFragment> pages = campaignPages(home);
        waitFor(() -> pages.values().stream().allMatch(p -> cards(p).getAdapter() != null));
        // The all-campaigns tab holds three cards, as many as the other two tabs' 2 and 1
        // together.
        assertEquals(3, cards(pages.get("ALL_CAMPAIGNS")).getAdapter().getItemCount());
        assertEquals(2, cards(pages.get("camp-yaz,camp-ayakkabi")).getAdapter().getItemCount());
        assertEquals(1, cards(pages.get("camp-ev")).getAdapter().getItemCount());
        // With the end four days ahead at 12:30 and the time now 10:00, left is 4 × 86400 + 9000
        // seconds, and the expected prefix is "4 gün 02:".
        long left = Duration.between(LocalDateTime.now(), end).getSeconds();
        String countdown = texts(cards(pages.get("camp-ev"))).get(0);
        // The second form adds 30 seconds, so the check still passes if the countdown was drawn a
        // little before left was computed and an hour boundary fell between.
        assertTrue(countdown, countdown.startsWith(String.format("%d gün %02d:", left / 86400, left % 86400 / 3600))
                || countdown.startsWith(String.format("%d gün %02d:", (left + 30) / 86400, (left + 30) % 86400 / 3600)));
        // At start the campaign category is fetched once; the refresh below must raise this count
        // to 2.
        assertEquals(1, requests("GET /s/ShopSite/dw/shop/v16_1/categories/(camp-ev)").size());

        ViewPager pager = home.findViewById(R.id.viewPager);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.titlePageIndicator)).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        View promotion = home.findViewById(R.id.promotionContainer);
        // After the title text arrives, 1600 ms of frames let the banner's showing finish before
        // its texts are read.
        waitFor(() -> ((TextView) home.findViewById(R.id.promotionTitleTextView)).length() > 0);
        frames(home, 1600);
        assertEquals(List.of("Yaz Fırsatları başladı", "Seçili ürünlerde sepette %10 ek indirim"), texts(promotion));
        // Tapping the banner hides it, which the 600 ms of frames below let complete.
        promotion.performClick();
        frames(home, 600);
        assertFalse(promotion.isShown());

        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        // The pull is a down near the top, twelve moves of 60 px from 40 to 700, and an up at 700,
        // so it reaches well past the refresh trigger.
        touch(refresh, MotionEvent.ACTION_DOWN, 100, 20);
        for (int y = 40; y <= 700; y += 60) {
            touch(refresh, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(refresh, MotionEvent.ACTION_UP, 100, 700);
        frames(home, 500);
        assertTrue(refresh.isRefreshing());
        // Under Robolectric the layout's child at index 1 never gets its animation-end call, so
        // endAnimation makes it to let the refresh be reported.
        endAnimation(refresh.getChildAt(1));
        frames(home, 500);
        // One refresh reloads both the root categories and the campaign category, each count going
        // from 1 to 2, and ends the spinner.
        waitFor(() -> requests("/categories/root").size() == 2 && !refresh.isRefreshing());
        waitFor(() -> requests("/categories/(camp-ev)").size() == 2);

        // Back on the home page asks for confirmation rather than leaving.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Uygulamadan çıkmak istediğinize emin misiniz?", shadowOf(exit).getMessage().toString());
        assertEquals("Evet", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void job3_campaignCardAndSideMenuCategoryListsWithPaging() {
        HomepageActivity home = home();
        CampaignFragment evPage = campaignPages(home).get("camp-ev");
        // The Ev tab has a single card, which is tapped once it is laid out.
        waitFor(() -> cards(evPage).getChildCount() == 1);
        cards(evPage).getChildAt(0).performClick();
        products(home, "Pamuklu Nevresim Takımı");
        assertEquals("Ev Şöleni", ((TextView) home.findViewById(R.id.tvPageName)).getText().toString());
        // The 12 products come from two pages of count=10, at start=0 and start=10, as the request
        // check below shows.
        waitFor(() -> productNames(home).size() == 12);
        AdapterView<?> grid = home.findViewById(R.id.gvProducts);
        // Scrolling to the last item must not fetch a third page: the request list below holds
        // exactly the two.
        grid.setSelection(grid.getCount() - 1);
        frames(home, 300);
        assertEquals(List.of("GET /s/ShopSite/dw/shop/v16_1/product_search?count=10&expand=availability, images, prices"
                        + "&refine=cgid=camp-ev&start=0",
                "GET /s/ShopSite/dw/shop/v16_1/product_search?count=10&expand=availability, images, prices"
                        + "&refine=cgid=camp-ev&start=10"),
                requests("product_search").stream().map(r -> r.replaceAll("&currency=[^&]*|&locale=[^&]*", "")).collect(Collectors.toList()));

        home.findViewById(R.id.ivNavigation).performClick();
        frames(home, 500);
        assertTrue(home.isDrawerMenuOpen());
        AdapterView<?> menu = home.findViewById(R.id.lvMenu);
        // Each menu tap replaces the rows with the tapped entry's children under "Ana Menü", as
        // the two checks below show.
        tap(home, menu, "Kategoriler");
        assertEquals(List.of("Ana Menü", "Kategoriler", "Kadın", "Erkek", "Ev & Yaşam"), texts(menu));
        tap(home, menu, "Kadın");
        assertEquals(List.of("Ana Menü", "Tüm Kategoriler", "Kadın", "Giyim", "Ayakkabı"), texts(menu));
        tap(home, menu, "Giyim");
        // Choosing a leaf category closes the drawer and opens its product list.
        tap(home, menu, "Elbise");
        assertFalse(home.isDrawerMenuOpen());
        assertEquals(List.of("Çiçekli Midi Elbise", "Keten Gömlek Elbise"), products(home, "Keten Gömlek Elbise"));
        // Each product shows brand, name and price, with a second price after a discounted one:
        // "Çiçekli Midi Elbise" has two prices and "Keten Gömlek Elbise" one.
        assertEquals(List.of("Lumora", "Çiçekli Midi Elbise", "229,90 TL", "134,91 TL", "Nera", "Keten Gömlek Elbise", "189,90 TL"),
                texts(home.findViewById(R.id.gvProducts)));
        assertEquals("Elbise", ((TextView) home.findViewById(R.id.tvPageName)).getText().toString());
        // A category list asks with orderable_only=true after the category id, once.
        assertEquals(1, requests("refine=cgid=kadin-elbise,orderable_only=true").size());

        // A list of two pages opened after that short one: each page asked for once, each product listed once.
        ClearableEditText listSearch = home.findViewById(R.id.tvPLSearch);
        listSearch.getEditText().setText("şöleni");
        listSearch.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        products(home, "Pamuklu Nevresim Takımı");
        // Settling before the scroll lets the first page answer, so the scroll can only ask for
        // the second.
        settle();
        AdapterView<?> longList = home.findViewById(R.id.gvProducts);
        longList.setSelection(longList.getCount() - 1);
        frames(home, 300);
        settle();
        // The set and the list both hold 12, so no product is listed twice after the second page
        // is added.
        assertEquals(12, new HashSet<>(productNames(home)).size());
        assertEquals(12, productNames(home).size());
        // The regex keeps only the start=N part of each request for this query.
        assertEquals(List.of("start=0", "start=10"), requests("q=şöleni").stream().map(r -> r.replaceAll(".*&(start=\\d+).*", "$1"))
                .collect(Collectors.toList()));
    }

    @Test
    public void job4_searchSuggestionsResultsAndRecommendationsWhenNothingFound() {
        HomepageActivity home = home();
        ClearableEditText search = home.findViewById(R.id.etSearch);
        // setText puts all three letters in at once; 700 ms of frames let the suggestion request
        // go out and the view appear.
        search.getEditText().setText("elb");
        frames(home, 700);
        View suggestions = home.findViewById(R.id.suggestedView);
        waitFor(suggestions::isShown);
        frames(home, 50);
        assertEquals(List.of("Lumora", "Çiçekli Midi Elbise", "149,90 TL", "Nera", "Keten Gömlek Elbise", "189,90 TL"), texts(suggestions));
        // One suggestion request for the full text "elb".
        assertEquals(1, requests("search_suggestion?q=elb").size());

        // The search action on the header field opens a list of results under the query's name,
        // searched within cgid=root.
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        products(home, "Çiçekli Midi Elbise", "Keten Gömlek Elbise");
        assertEquals("elb", ((TextView) home.findViewById(R.id.tvPageName)).getText().toString());
        assertEquals(1, requests("&q=elb&refine=cgid=root").size());

        ClearableEditText listSearch = home.findViewById(R.id.tvPLSearch);
        // Typing key by key, then 800 ms of frames, lets suggestions for the final text load.
        type(home, listSearch.getEditText(), "babet");
        frames(home, 800);
        // The list search's suggestions are in the view of the fragment tagged
        // "product_list_fragment", not in the header's suggestion view.
        AdapterView<?> listSuggestions = home.getSupportFragmentManager().findFragmentByTag("product_list_fragment").getView()
                .findViewById(R.id.lvSearchResultList);
        waitFor(() -> texts(listSuggestions).contains("Deri Babet"));
        // Tapping a suggestion row opens a product detail screen.
        tap(home, listSuggestions, "Passo");
        assertTrue(follow() instanceof ProductDetailActivity);

        // A query with no results shows the not-found panel and a row of recommendations.
        listSearch.getEditText().setText("kazak");
        listSearch.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View notFound = home.findViewById(R.id.rlNotFound);
        waitFor(notFound::isShown);
        View recommended = home.findViewById(R.id.recyclerViewRecommendation);
        waitFor(() -> texts(recommended).contains("Pamuklu Nevresim Takımı"));
        assertTrue(texts(notFound).contains("Aradığınız kriterlere uygun ürün bulunamadı."));
        // The recommendation request for the not-found panel carries an empty productCode.
        assertTrue(requests("/seltanor/").contains("GET /seltanor/target?zoneId=10&productCode="));
    }

    @Test
    public void job5_filterByBrandAndPriceAndSortTheList() {
        HomepageActivity home = home();
        CampaignFragment modaPage = campaignPages(home).get("camp-yaz,camp-ayakkabi");
        waitFor(() -> cards(modaPage).getChildCount() == 2);
        // The Moda tab holds two cards; the first opens a campaign list with these three products.
        cards(modaPage).getChildAt(0).performClick();
        products(home, "Kruvaze Ceket", "Çiçekli Midi Elbise", "Basic Tişört");

        home.findViewById(R.id.tbfilterToggleButton).performClick();
        AdapterView<?> filters = home.findViewById(R.id.filter_list);
        frames(home, 500);
        assertEquals(List.of("Marka", "Beden", "Renk", "Fiyat"), texts(filters));
        // Tapping an attribute replaces the rows with its values and their product counts in
        // parentheses.
        tap(home, filters, "Marka");
        assertEquals(List.of("Lumora (2)", "Corvo (1)"), texts(filters));
        tap(home, filters, "Lumora");
        TextView apply = home.findViewById(R.id.btApplyFilter);
        assertEquals("Seç", apply.getText().toString());
        apply.performClick();
        // Waiting for the removed product first makes sure the filtered list has arrived before
        // its order is checked.
        waitFor(() -> !productNames(home).contains("Basic Tişört"));
        assertEquals(List.of("Kruvaze Ceket", "Çiçekli Midi Elbise"), products(home));
        // The brand is added to refine after the category id, and the list restarts at start=0.
        assertEquals(1, requests("refine=cgid=camp-yaz,c_brand=Lumora,orderable_only=true&start=0").size());

        home.findViewById(R.id.tbSortToggleButton).performClick();
        frames(home, 500);
        AdapterView<?> sorts = home.findViewById(R.id.sortingView).findViewById(R.id.listView);
        assertEquals(List.of("Öne Çıkanlar", "Önerilen", "Artan Fiyat", "Azalan Fiyat", "İndirim Oranı", "En Yeniler"), texts(sorts));
        tap(home, sorts, "Artan Fiyat");
        // One sort request, after which the two remaining products come back in the opposite
        // order, cheaper first.
        waitFor(() -> requests("sort=price-low-to-high").size() == 1);
        waitFor(() -> productNames(home).equals(List.of("Çiçekli Midi Elbise", "Kruvaze Ceket")));

        home.findViewById(R.id.tbfilterToggleButton).performClick();
        frames(home, 500);
        tap(home, filters, "Fiyat");
        RangeSeekBar price = home.findViewById(R.id.rbRangeBar);
        assertTrue(price.isShown());
        // The bar starts at 149..251 for the brand-filtered products.
        assertEquals(List.of(149, 251), List.of(price.getSelectedMinValue(), price.getSelectedMaxValue()));
        // Down at the right edge and up at the middle, with no move events between, drags the
        // maximum thumb; the new maximum is then read back, not assumed.
        touch(price, MotionEvent.ACTION_DOWN, price.getWidth() - 1, price.getHeight() / 2f);
        touch(price, MotionEvent.ACTION_UP, price.getWidth() / 2f, price.getHeight() / 2f);
        // If the maximum becomes 200, range is "(149..200)".
        String range = "(149.." + price.getSelectedMaxValue() + ")";
        apply.performClick();
        waitFor(() -> !productNames(home).contains("Kruvaze Ceket"));
        // The request carries the brand, the price range and the earlier sort together, so a new
        // filter keeps the chosen sort.
        assertEquals(1, requests("refine=cgid=camp-yaz,c_brand=Lumora,price=" + range + ",orderable_only=true&sort=price-low-to-high").size());
        assertEquals(List.of("Çiçekli Midi Elbise"), products(home));
    }

    @Test
    public void job6_productDetailGalleryVariantsSizeChartShareAndRecommendations() {
        HomepageActivity home = home();
        ClearableEditText search = home.findViewById(R.id.etSearch);
        search.getEditText().setText("ceket");
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        products(home, "Kruvaze Ceket");
        AdapterView<?> grid = home.findViewById(R.id.gvProducts);
        // Every laid-out row whose texts include the name is clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains("Kruvaze Ceket")) {
                grid.getChildAt(i).performClick();
            }
        }
        Activity detail = follow();
        waitFor(() -> texts(detail).contains("Lumora Kruvaze Ceket"));
        frames(detail, 100);
        // The detail screen shows list price, discount rate, sale price, a promotion line, the
        // color and the size chart entry.
        assertTrue(texts(detail).containsAll(List.of("399,90 TL", "%38 indirim", "224,91 TL", "Yaz Fırsatları'nda sepette %10 ek indirim",
                "Siyah", "Beden Tablosu")));
        assertEquals(List.of("S", "M", "L"), texts(detail.findViewById(R.id.flSizeList)));
        // The first size is preselected, and the variant in the search hit is fetched once.
        assertEquals("S", ((TextView) detail.findViewById(R.id.tvSize)).getText().toString());
        assertEquals(1, requests("/products/1001-1-1?").size());

        ViewPager gallery = detail.findViewById(R.id.vpProductImages);
        // The gallery pages three images; the first is requested with width, height and crop
        // parameters.
        assertEquals(3, gallery.getAdapter().getCount());
        waitFor(() -> ((ImageView) gallery.getChildAt(0)).getDrawable() != null);
        assertEquals(1, requests("/images/1001/111111/1.png?sw=660&sh=918&sm=cut").size());
        // Tapping an image opens a full-screen pager holding the same three images.
        gallery.getChildAt(0).performClick();
        Activity fullScreen = follow();
        assertTrue(fullScreen instanceof ProductDetailFullScreenViewPagerActivity);
        assertEquals(3, ((ViewPager) fullScreen.findViewById(R.id.vpFullScreenImages)).getAdapter().getCount());

        ViewGroup colors = detail.findViewById(R.id.flColorList);
        assertEquals(2, colors.getChildCount());
        assertEquals("Lacivert", ((FlexBoxChildViewColor) colors.getChildAt(1)).getColorModel().getColor());
        // After choosing the second color and the third size, the detail reloads for another
        // variant, fetched once.
        colors.getChildAt(1).performClick();
        TextView color = detail.findViewById(R.id.tvColor);
        waitFor(() -> color.getText().toString().equals("Lacivert"));
        ViewGroup sizes = detail.findViewById(R.id.flSizeList);
        sizes.getChildAt(2).performClick();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvSize)).getText().toString().equals("L"));
        assertEquals("Son 1 ürün", ((TextView) detail.findViewById(R.id.lastQuantityTextView)).getText().toString());
        assertEquals(1, requests("/products/1001-2-3?").size());

        detail.findViewById(R.id.llSizeTable).performClick();
        // The size chart opens UserAgreementPrivacyIncActivity with a url extra made of the string
        // StubServer.start() returns plus "/pages/size-chart".
        Intent sizeChart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserAgreementPrivacyIncActivity.class.getName(), sizeChart.getComponent().getClassName());
        assertEquals(StubServer.start() + "/pages/size-chart", sizeChart.getStringExtra("url"));

        detail.findViewById(R.id.ibShare).performClick();
        // The started intent carries the ACTION_SEND intent in its EXTRA_INTENT extra, as a
        // chooser does, and that intent's text is the product's page address.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(StubServer.start() + "/urun/1001", share.getStringExtra(Intent.EXTRA_TEXT));

        View recommended = detail.findViewById(R.id.recyclerViewRecommendation);
        waitFor(() -> texts(recommended).contains("Çiçekli Midi Elbise"));
        // The detail screen's recommendations are requested with the current variant as
        // productCode.
        assertTrue(requests("/seltanor/target").contains("GET /seltanor/target?zoneId=11&productCode=1001-1-1"));
    }
}
