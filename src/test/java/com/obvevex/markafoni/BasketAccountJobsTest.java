/*
 * Drives the app's basket and account screens under Robolectric against a stub server and checks
 * the results. Covered here: adding to the basket while logged out, basket quantities and row
 * deletion, discount and gift codes, the coupon screens, log in and password reset, registration,
 * log out, and session renewal. Each test opens a screen through launch, NavigationHelper or the
 * header basket button, acts on views by id, takes the next activity with follow, and waits on a
 * condition with waitFor before asserting. Assertions compare what the screens show with the stub
 * server's stored basket and customer, read through StubServer, and with ClientPreferences. Static
 * helpers such as homeWithBasket, openBasket, addToBasket and alert are the steps the tests
 * combine.
 */
package com.obvevex.markafoni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvevex.markafoni.activity.BasketActivity;
import com.obvevex.markafoni.activity.MyCouponsActivity;
import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.MenuManager;
import com.obvevex.markafoni.model.LeftMenuItem;
import com.obvevex.markafoni.model.product.ProductItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubserver.StubServer;

/** Basket and account jobs 7-13: add to basket, basket, codes and coupons, my coupons, log in, register, log out. */
public class BasketAccountJobsTest extends JobTestBase {

    /**
     * Seed customer for the logged-in tests; serverBasket, serverQuantity, applied and
     * deleteServerBasket all read this customer's basket on the stub server.
     */
    static final String EMAIL = "deneme@shop.example";

    /** Opens a product's detail screen from the launched app and waits until its add button shows. */
    static Activity productDetail(String productId) {
        // The detail screen is started from the launched activity, and follow then hands back the
        // screen that call opened.
        Activity first = launch();
        NavigationHelper.getInstance().startProductDetailActivity(first, productId, "", 0);
        Activity detail = follow();
        // Waiting for the add button to be shown keeps callers from clicking before the detail
        // screen has laid it out.
        waitFor(() -> detail.findViewById(R.id.btnAddToBasket).isShown());
        return detail;
    }

    static Dialog dialogWith(int viewId) {
        // Checking for the given view, not only for a showing dialog, means a showing dialog
        // without that view is not returned. Callers can therefore wait for one specific dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The cast to TextView also covers EditText fields, since EditText extends TextView.
     */
    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void job07_addToBasketLoggedOutLogsInFirst() {
        // While logged out, tapping add is expected to open the login dialog. After a successful
        // login the app goes on to the basket screen with the item added.
        Activity detail = productDetail("1001");
        detail.findViewById(R.id.btnAddToBasket).performClick();
        Dialog login = dialogWith(R.id.btnLogin);
        type(login, R.id.etLoginEmail, EMAIL);
        type(login, R.id.etLoginPassword, "Deneme123");
        login.findViewById(R.id.btnLogin).performClick();
        Activity basket = follow();
        assertTrue(basket instanceof BasketActivity);
        waitFor(() -> texts(basket).contains("Kruvaze Ceket"));
        assertFalse(login.isShowing());
        // The server basket holds the variant 1001-1-1, not the product id 1001 that was opened.
        assertEquals("1001-1-1", serverBasket().getAsJsonArray("product_items").get(0).getAsJsonObject().get("product_id").getAsString());
    }

    @Test
    public void job07_addToBasketLoggedOutSignsUpFirst() {
        Activity detail = productDetail("1005");
        detail.findViewById(R.id.btnAddToBasket).performClick();
        // The sign-up button in the same login dialog leads to the registration screen instead of
        // logging in.
        dialogWith(R.id.btnSignUp).findViewById(R.id.btnSignUp).performClick();
        Activity registration = follow();
        fillRegistration(registration, "Ada", "Kaya", "ada@shop.example", "Sifre123");
        registration.findViewById(R.id.btnSignUpRegister).performClick();
        waitFor(registration::isFinishing);
        // Robolectric does not hand a finished activity's result to its caller by itself.
        // receiveResult passes the registration's result code and intent to the detail screen so
        // it can continue to the basket.
        shadowOf(detail).receiveResult(registration.getIntent(), shadowOf(registration).getResultCode(),
                shadowOf(registration).getResultIntent());
        Activity basket = follow();
        assertTrue(basket instanceof BasketActivity);
        waitFor(() -> texts(basket).contains("Oxford Gömlek"));
        // The item lands in the newly registered customer's basket, so it is read by that address
        // rather than through serverBasket.
        assertEquals("1005-1-1", StubServer.basketOf("ada@shop.example").getAsJsonArray("product_items").get(0)
                .getAsJsonObject().get("product_id").getAsString());
    }

    /**
     * Fills every field and ticks both agreement boxes, so a test can blank or spoil one value to
     * check a single rule. job12 does this with the name and with a password containing a space.
     */
    static void fillRegistration(Activity registration, String name, String lastName, String email, String password) {
        ((TextView) registration.findViewById(R.id.etNameRegister)).setText(name);
        ((TextView) registration.findViewById(R.id.etLastNameRegister)).setText(lastName);
        ((TextView) registration.findViewById(R.id.etEmailRegister)).setText(email);
        ((TextView) registration.findViewById(R.id.etPasswordRegister)).setText(password);
        ((CheckBox) registration.findViewById(R.id.chkAgreement)).setChecked(true);
        ((CheckBox) registration.findViewById(R.id.chkAgreementConfirm)).setChecked(true);
    }

    /** Logs the seed customer in, puts the variants in the basket with the app's own call, and opens the home page. */
    static Activity homeWithBasket(String... variantIds) {
        // The customer is logged in before any add, so each item goes into that customer's basket
        // on the server.
        logIn(EMAIL, "Deneme123");
        // Each add is waited on before the next starts, so the server receives the variants one at
        // a time and in the given order. With no ids only the login and the home screen remain.
        for (String id : variantIds) {
            addToBasket(id);
        }
        return AccountJobsTest.home();
    }

    static void addToBasket(String variantId) {
        // A one-element array lets the lambda set the flag, since locals captured by a lambda must
        // be effectively final.
        boolean[] added = new boolean[1];
        ProductItem item = new ProductItem();
        item.setProduct_id(variantId);
        item.setQuantity(1.0);
        // The flag turns true only when the reply carries no error. After a failed add the wait
        // cannot end on this flag.
        BasketManager.getInstance().addProductToBasket(item, r -> added[0] = r.getError() == null);
        waitFor(() -> added[0]);
    }

    /** Taps the header basket button and waits until the basket screen lists its rows. */
    static Activity openBasket(Activity from, int rows) {
        // rlBasketAction is the header basket button; follow returns the basket screen it starts.
        from.findViewById(R.id.rlBasketAction).performClick();
        Activity basket = follow();
        ListView list = basket.findViewById(R.id.lvProductsInBasket);
        // The adapter holds two entries beyond the products: rows = 2 gives a count of 4, and
        // after job08 deletes one row the count drops to 3. The count check waits for the server's
        // basket to be loaded, not just for an empty list to appear.
        waitFor(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
        return basket;
    }

    static JsonObject serverBasket() {
        return StubServer.basketOf(EMAIL);
    }

    static int serverQuantity(int item) {
        // item indexes product_items in server order. A stored quantity of 2.0 reads back as 2.
        return serverBasket().getAsJsonArray("product_items").get(item).getAsJsonObject().get("quantity").getAsInt();
    }

    /** What the basket screen shows as its total, from the server's product total. */
    static String total(JsonObject basket) {
        // Two decimals with the point turned into a comma, so 224.91 becomes "224,91 TL".
        // String.format uses the default locale; where that locale already writes a comma, the
        // replace finds nothing to change.
        return String.format("%.2f", basket.get("product_total").getAsDouble()).replace('.', ',') + " TL";
    }

    static void swipeLeft(ListView list, int position) {
        // getChildAt counts visible children, so position is the row's place on screen. This
        // equals its adapter position only while the list is scrolled to the top.
        View row = list.getChildAt(position);
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // A down 10 px from the right edge, two moves leftwards and an up at x 10, spaced 20 ms
        // apart and all at the row's vertical centre. Together they form one right-to-left drag
        // across the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, list.getWidth() / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, y, 0));
    }

    static View withText(View root, String text) {
        // Depth-first search: the first TextView whose whole text equals the given text wins. It
        // returns null if none matches, and callers that click the result straight away then fail
        // with a NullPointerException.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test in the loop condition makes plain views end the loop at once, with
        // no cast attempted.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void job08_basketBadgeQuantitiesSwipeDeleteAndServerTotals() {
        // Two variants, each added with quantity 1.
        Activity home = homeWithBasket("1005-1-1", "1003-1-2");
        TextView badge = home.findViewById(R.id.tvBasketItemCount);
        // The badge sums quantities, not rows. Two items at quantity 1 show 2, and after the plus
        // tap below, quantities 2 and 1 show 3.
        assertEquals("2", badge.getText().toString());
        assertTrue(badge.isShown());
        Activity basket = openBasket(home, 2);
        ListView list = basket.findViewById(R.id.lvProductsInBasket);
        TextView totalView = basket.findViewById(R.id.totalTextView);
        assertEquals(total(serverBasket()), totalView.getText().toString());

        list.getChildAt(0).findViewById(R.id.plusButton).performClick();
        // The total text changes only after the server replies. The wait therefore needs both the
        // server quantity and the on-screen total to match before going on.
        waitFor(() -> serverQuantity(0) == 2 && total(serverBasket()).equals(totalView.getText().toString()));
        assertEquals("3", ((TextView) basket.findViewById(R.id.tvBasketItemCount)).getText().toString());
        list.getChildAt(0).findViewById(R.id.minesButton).performClick();
        waitFor(() -> serverQuantity(0) == 1 && total(serverBasket()).equals(totalView.getText().toString()));

        // The left swipe on the second row brings up its delete action, labelled "Sil". withText
        // then finds it within that row.
        swipeLeft(list, 1);
        withText(list.getChildAt(1), "Sil").performClick();
        // One product row is left, so the adapter count is 1 + 2 = 3.
        waitFor(() -> serverBasket().getAsJsonArray("product_items").size() == 1 && list.getAdapter().getCount() == 3);
        assertEquals("1005-1-1", serverBasket().getAsJsonArray("product_items").get(0).getAsJsonObject().get("product_id").getAsString());
        assertEquals(total(serverBasket()), totalView.getText().toString());
        assertEquals("1", ((TextView) basket.findViewById(R.id.tvBasketItemCount)).getText().toString());
    }

    /** Waits for a message dialog (not the loading indicator), returns its message and closes it. */
    static String alert() {
        // Scans every dialog shown so far and keeps the last one that is a showing AlertDialog.
        // ProgressDialog is excluded by name because it extends AlertDialog.
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                    shown[0] = (AlertDialog) d;
                }
            }
            return shown[0] != null;
        });
        String message = shadowOf(shown[0]).getMessage().toString();
        // Dismissing matters: the scan only takes showing dialogs, so a later alert() call then
        // waits for a new message instead of returning this one again.
        shown[0].dismiss();
        return message;
    }

    /** Touches the remove icon at the right end of a code row. */
    static void touchRemove(View row) {
        // Only a down event is sent, 5 px inside the right edge at mid height, with no up after
        // it. The tests expect the code row to react to this down alone.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 5, row.getHeight() / 2, 0));
    }

    static JsonArray applied(String key) {
        // key names a basket array such as $coupons or $gifts on the stored basket.
        return serverBasket().getAsJsonArray(key);
    }

    @Test
    public void job09_discountAndGiftCodesAppliedRemovedAndWrongCodeRefused() {
        // One product, so the basket list holds three entries.
        Activity basket = openBasket(homeWithBasket("1001-1-1"), 1);
        View coupons = basket.findViewById(R.id.basketCouponView);
        coupons.performClick();
        // Advancing the main looper's clock by a second runs tasks the click posted with a delay,
        // so the coupon fields exist before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText code = coupons.findViewById(R.id.discountEditText);
        ViewGroup rows = coupons.findViewById(R.id.discountCodeContainer);
        TextView totalView = basket.findViewById(R.id.totalTextView);
        code.requestFocus();
        // A wrong code is refused with an alert and adds nothing to the basket's $coupons.
        code.setText("YANLIS");
        coupons.findViewById(R.id.addDiscountButton).performClick();
        assertEquals("Geçersiz kupon kodu", alert());
        assertEquals(0, applied("$coupons").size());

        // The code is typed in lower case and stored on the server as HOSGELDIN10, with its
        // description shown as the first code row.
        code.setText("hosgeldin10");
        coupons.findViewById(R.id.addDiscountButton).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Hoş geldin indirimi %10", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("[\"HOSGELDIN10\"]", applied("$coupons").toString());
        assertEquals(total(serverBasket()), totalView.getText().toString());

        ListView list = basket.findViewById(R.id.lvProductsInBasket);
        // Scrolling to the last entry brings the coupon area far enough into view for the gift
        // spinner to be shown.
        list.setSelection(list.getCount() - 1);
        Spinner gifts = coupons.findViewById(R.id.discountSpinner);
        waitFor(gifts::isShown);
        // Passing false selects entry 1 without animation. The selection alone applies the gift,
        // with no button tap.
        gifts.setSelection(1, false);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("100 TL üzeri 25 TL hediye çeki", ((TextView) rows.getChildAt(1)).getText().toString());
        assertEquals("[\"HEDIYE25\"]", applied("$gifts").toString());
        assertEquals(total(serverBasket()), totalView.getText().toString());

        // Removing row 0 twice clears both codes, because after the first removal the gift row
        // moves up to index 0.
        touchRemove(rows.getChildAt(0));
        waitFor(() -> rows.getChildCount() == 1);
        touchRemove(rows.getChildAt(0));
        waitFor(() -> rows.getChildCount() == 0);
        assertEquals(0, applied("$coupons").size() + applied("$gifts").size());
        // With both codes gone, the total returns to the stub's plain total for this one item.
        assertEquals("224,91 TL", totalView.getText().toString());
    }

    @Test
    public void job09_couponListAppliesTheChosenGiftCode() {
        Activity basket = openBasket(homeWithBasket("1001-1-1"), 1);
        // The coupon list screen is opened directly from the basket screen, not through a view
        // tap.
        NavigationHelper.getInstance().startCouponListActivity(basket);
        Activity list = follow();
        ListView coupons = list.findViewById(R.id.lvCoupons);
        waitFor(() -> coupons.isShown() && coupons.getChildCount() == 1);
        assertEquals(Arrays.asList("hediye-25", "100 TL üzeri 25 TL hediye çeki", "25.00 TL"), texts(coupons));
        // performItemClick marks the first coupon, and the use button then applies it and closes
        // the list.
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        list.findViewById(R.id.btnUseSelectedCoupons).performClick();
        waitFor(list::isFinishing);
        assertEquals("[\"HEDIYE25\"]", applied("$gifts").toString());
    }

    @Test
    public void job10_myCouponsListsActiveAndWaitingGiftCodes() {
        // With no variants, homeWithBasket only logs in and opens the home page, which is the
        // state the menu path needs.
        homeWithBasket();
        AccountJobsTest.menu("Hesabım", "Kuponlarım");
        Activity mine = follow();
        assertTrue(mine instanceof MyCouponsActivity);
        ListView active = mine.findViewById(R.id.lvActiveCoupons);
        ListView waiting = mine.findViewById(R.id.lvWaitingCoupons);
        // The screen shows one active and one waiting gift code, each row giving code, description
        // and amount.
        waitFor(() -> active.isShown() && active.getChildCount() == 1 && waiting.getChildCount() == 1);
        assertEquals(Arrays.asList("hediye-25", "100 TL üzeri 25 TL hediye çeki", "25.00 TL"), texts(active));
        assertEquals(Arrays.asList("hediye-40", "400 TL üzeri 40 TL hediye çeki", "40.00 TL"), texts(waiting));
    }

    @Test
    public void job11_logInShowsTheWrongPasswordErrorThenOpensTheAskedScreen() {
        Activity home = AccountJobsTest.home();
        // The basket button, tapped while logged out, opens the login dialog instead of the
        // basket.
        home.findViewById(R.id.rlBasketAction).performClick();
        Dialog login = dialogWith(R.id.btnLogin);
        type(login, R.id.etLoginEmail, EMAIL);
        type(login, R.id.etLoginPassword, "Yanlis123");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("E-posta adresi veya şifre hatalı", alert());
        // The refused login leaves the client logged out. The same dialog stays usable for the
        // second try with the right password.
        assertFalse(MarkafoniApplication.getClientPreferences().isLoggedIn());
        type(login, R.id.etLoginPassword, "Deneme123");
        login.findViewById(R.id.btnLogin).performClick();
        Activity basket = follow();
        assertTrue(basket instanceof BasketActivity);
        assertFalse(login.isShowing());
        // A successful login stores the customer's full name in ClientPreferences.
        assertEquals("Deniz Yılmaz", MarkafoniApplication.getClientPreferences().getFullName());
    }

    @Test
    public void job11_forgotPasswordSendsTheResetOrShowsTheFailure() {
        Activity home = AccountJobsTest.home();
        home.findViewById(R.id.rlBasketAction).performClick();
        Dialog login = dialogWith(R.id.tvForgotPassword);
        // The forgot-password link switches the same dialog to its reset form, so the reset fields
        // are found on login.
        login.findViewById(R.id.tvForgotPassword).performClick();
        type(login, R.id.etForgotEmail, "kimse@shop.example");
        login.findViewById(R.id.btnResetPassword).performClick();
        assertEquals("İşlem başarısız. Lütfen e-posta adresinizi doğru giriniz.", alert());
        type(login, R.id.etForgotEmail, EMAIL);
        login.findViewById(R.id.btnResetPassword).performClick();
        assertEquals("İşlem başarılı. Lütfen e-posta adresinizi kontrol ediniz.", alert());
        // Only the registered address reached the server's reset list; the unknown address was
        // refused without being recorded.
        assertEquals(Arrays.asList(EMAIL), StubServer.passwordResets());
    }

    @Test
    public void job11_rememberedEmailLogsBackInAfterLogOut() {
        homeWithBasket();
        AccountJobsTest.menu("Çıkış");
        // Log out from the menu clears the login, but the dialog below still offers the last
        // account.
        waitFor(() -> !MarkafoniApplication.getClientPreferences().isLoggedIn());
        settle();
        Activity home = AccountJobsTest.home();
        home.findViewById(R.id.rlBasketAction).performClick();
        Dialog login = dialogWith(R.id.btnRememberedLogin);
        // The remembered button names the stored e-mail, and the flip button names the stored full
        // name.
        assertEquals(EMAIL + " hesabımla giriş yap", ((TextView) login.findViewById(R.id.btnRememberedLogin)).getText().toString());
        assertEquals("Ben Deniz Yılmaz değilim", ((TextView) login.findViewById(R.id.btnFlipToLogin)).getText().toString());
        login.findViewById(R.id.btnRememberedLogin).performClick();
        // Logging in through the remembered account needs no typing and goes straight to the
        // basket.
        assertTrue(follow() instanceof BasketActivity);
        assertTrue(MarkafoniApplication.getClientPreferences().isLoggedIn());
    }

    @Test
    public void job12_registerRefusesAnEmptyRequiredFieldThenOpensTheTargetScreen() {
        AccountJobsTest.home();
        AccountJobsTest.menu("Sepetim");
        // The sign-up button in the login dialog opens registration.
        dialogWith(R.id.btnSignUp).findViewById(R.id.btnSignUp).performClick();
        Activity registration = follow();
        fillRegistration(registration, "", "Kaya", "ada@shop.example", "Sifre123");
        registration.findViewById(R.id.btnSignUpRegister).performClick();
        assertEquals("Lütfen zorunlu alanları doldurun!", alert());
        // The password "Sifre 123" contains a space, which is refused with its own message.
        fillRegistration(registration, "Ada", "Kaya", "ada@shop.example", "Sifre 123");
        registration.findViewById(R.id.btnSignUpRegister).performClick();
        assertEquals("Şifre geçersiz karakterler içermektedir!", alert());
        // Neither refused attempt sent a request to /customers, so both checks run in the app
        // before any network call.
        assertTrue(StubServer.requests().stream().noneMatch(r -> r.contains("/customers")));
        fillRegistration(registration, "Ada", "Kaya", "ada@shop.example", "Sifre123");
        registration.findViewById(R.id.btnSignUpRegister).performClick();
        // After a valid registration the app opens the basket and closes the registration screen,
        // leaving the new customer logged in.
        Activity basket = follow();
        assertTrue(basket instanceof BasketActivity);
        assertTrue(registration.isFinishing());
        assertEquals("Ada", StubServer.customer("ada@shop.example").get("first_name").getAsString());
        assertTrue(MarkafoniApplication.getClientPreferences().isLoggedIn());
    }

    @Test
    public void job13_logOutFromTheMenuClearsTheUserAndTheBasket() {
        Activity home = homeWithBasket("1005-1-1");
        settle();
        AccountJobsTest.menu("Çıkış");
        waitFor(() -> !MarkafoniApplication.getClientPreferences().isLoggedIn());
        settle();
        // Log out empties the stored token, customer id and basket id, and BasketManager drops its
        // basket.
        assertEquals("", MarkafoniApplication.getClientPreferences().getAccessToken());
        assertEquals("", MarkafoniApplication.getClientPreferences().getCustomerId());
        assertEquals("", MarkafoniApplication.getClientPreferences().getBasketID());
        assertEquals(null, BasketManager.getInstance().getBasket());
        assertFalse(home.findViewById(R.id.tvBasketItemCount).isShown());
        List<String> rows = new ArrayList<>();
        // Collects the side menu's titles from its adapter to check that the logged-out entries
        // replaced the logged-in ones.
        for (int i = 0; i < MenuManager.getInstance().getMenuAdapter().getCount(); i++) {
            rows.add(((LeftMenuItem) MenuManager.getInstance().getMenuAdapter().getItem(i)).getTitle());
        }
        assertTrue(rows.contains("Giriş Yap") && !rows.contains("Çıkış"));
    }

    @Test
    public void job11_sessionRenewsAnExpiredTokenAndRecreatesALostBasket() {
        Activity home = homeWithBasket("1005-1-1");
        String token = MarkafoniApplication.getClientPreferences().getAccessToken();
        // Expiring tokens on the server makes the next basket request need a fresh token. The wait
        // below passes only once the stored token has changed.
        StubServer.expireTokens();
        openBasket(home, 1);
        waitFor(() -> !token.equals(MarkafoniApplication.getClientPreferences().getAccessToken()));
        assertTrue(MarkafoniApplication.getClientPreferences().isLoggedIn());

        String lost = BasketManager.getInstance().getCurrentBasketId();
        // The basket is deleted on the server behind the app's back. On the next open the app
        // reports the change, shows an empty basket and works with a newly created one.
        deleteServerBasket(lost);
        home.findViewById(R.id.rlBasketAction).performClick();
        Activity again = follow();
        assertEquals("Sepetinizde değişiklik olmuştur, lütfen kontrol ediniz.", alert());
        waitFor(() -> again.findViewById(R.id.llEmptyBasket).isShown());
        String created = serverBasket().get("basket_id").getAsString();
        assertNotEquals(lost, created);
        assertEquals(created, BasketManager.getInstance().getCurrentBasketId());

        // Deleting the new basket as well and then adding still puts the item in a basket on the
        // server, so an add also recovers from a lost basket.
        deleteServerBasket(created);
        addToBasket("1001-1-1");
        assertEquals("1001-1-1", serverBasket().getAsJsonArray("product_items").get(0).getAsJsonObject().get("product_id").getAsString());
    }

    static void deleteServerBasket(String basketId) {
        // The delete sends BasketManager's current ETag. A failure throws from the callback
        // instead of setting the flag.
        boolean[] deleted = new boolean[1];
        RestControllerFactory.getInstance().getBasketFactory().deleteBasket(basketId, BasketManager.getInstance().getETag(),
                new Callback<Object>() {
                    public void success(Object o, Response response) {
                        deleted[0] = true;
                    }

                    public void failure(RetrofitError error) {
                        throw new AssertionError(error);
                    }
                });
        // serverBasket reads the seed customer's basket, so this wait assumes basketId belongs to
        // that customer.
        waitFor(() -> deleted[0] && serverBasket() == null);
    }
}
