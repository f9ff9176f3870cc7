/*
 * Robolectric tests that drive the account screens through the real UI against StubServer. Each
 * test starts from home or loggedInHome, walks the home page's side menu with menu, and takes each
 * opened screen from follow. It then checks both what the views show and what the server stored,
 * such as StubServer.customer after a save. alert, views, type, close and webPage are shared
 * steps, and alert resets the shadow dialog state it reads.
 */
package com.obvevex.markafoni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvevex.markafoni.activity.ChangePasswordActivity;
import com.obvevex.markafoni.activity.CustomerDetailActivity;
import com.obvevex.markafoni.activity.DrawPageActivity;
import com.obvevex.markafoni.activity.DrawParticipationFormActivity;
import com.obvevex.markafoni.activity.HomepageActivity;
import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.activity.UpdateEMailActivity;
import com.obvevex.markafoni.activity.MyOrdersActivity;
import com.obvevex.markafoni.activity.OrderAgreementsActivity;
import com.obvevex.markafoni.activity.OrderDetailActivity;
import com.obvevex.markafoni.activity.ProductDetailActivity;
import com.obvevex.markafoni.activity.UserAgreementPrivacyIncActivity;
import com.obvevex.markafoni.activity.WalktroughActivity;
import com.obvevex.markafoni.managers.MenuManager;
import com.obvevex.markafoni.model.LeftMenuItem;
import com.obvevex.markafoni.model.Order;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Account jobs 25-31: my orders, order detail, personal details, password, e-mail, legal pages and contact, draw page. */
public class AccountJobsTest extends JobTestBase {

    /**
     * Login of the seeded customer; job27, job28 and the form test look this customer up on the
     * server by it.
     */
    static final String EMAIL = "deneme@shop.example";

    /** Launches the app and closes the walkthrough: the home page with its side menu. */
    static HomepageActivity home() {
        // launch may stop on the walkthrough first; a single ACTION_DOWN touch at 0,0 is
        // dispatched to its close view instead of a click, and follow then gives the screen that
        // opens.
        Activity screen = launch();
        if (screen instanceof WalktroughActivity) {
            screen.findViewById(R.id.ivWalkTroughClose).dispatchTouchEvent(
                    MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
            screen = follow();
        }
        // Throws ClassCastException, failing the test, when neither path lands on the home page.
        return (HomepageActivity) screen;
    }

    static HomepageActivity loggedInHome() {
        HomepageActivity home = home();
        // Logs in once the home page is up; the returned activity is that same home, not a new
        // screen.
        logIn(EMAIL, "Deneme123");
        return home;
    }

    /** Clicks the side menu rows with these titles in turn, as the user does in the home page's drawer. */
    static void menu(String... titles) {
        for (String title : titles) {
            // Each title is looked up again because a click such as Hesabım changes the rows, and
            // the wait also holds off while MarkafoniApplication reports work in progress.
            waitFor(() -> !MarkafoniApplication.isWorkInProgress() && position(title) >= 0);
            // Moving the main looper 50 ms past DEFAULT_MENU_CLICK_TIMEOUT lets that timeout run
            // out before each click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MenuManager.DEFAULT_MENU_CLICK_TIMEOUT + 50));
            assertTrue(MenuManager.getInstance().getContext() instanceof HomepageActivity);
            ListView lv = (ListView) MenuManager.getInstance().getMenuView();
            // The row view passed is null, so the click listener gets only the position and an id
            // of 0.
            lv.performItemClick(null, position(title), 0);
        }
    }

    private static int position(String title) {
        MenuManager m = MenuManager.getInstance();
        // Linear scan over the live adapter; a null adapter or an absent title gives -1, and when
        // titles repeat the first row wins.
        for (int i = 0; m.getMenuAdapter() != null && i < m.getMenuAdapter().getCount(); i++) {
            LeftMenuItem item = (LeftMenuItem) m.getMenuAdapter().getItem(i);
            if (title.equals(item.getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** Numbers of the seed customer's orders on the server with this payment status, newest first. */
    static List<String> orderNumbers(String paymentStatus) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : StubServer.orders()) {
            if (paymentStatus.equals(o.get("payment_status").getAsString())) {
                // Inserting at index 0 reverses the server's order, so a server list that runs
                // oldest first comes out newest first: paid A, B, C become C, B, A.
                out.add(0, o.get("order_no").getAsString());
            }
        }
        return out;
    }

    @Test
    public void job25_myOrdersListsPaidOrdersPageByPage() {
        loggedInHome();
        menu("Siparişlerim");
        Activity orders = follow();
        assertTrue(orders instanceof MyOrdersActivity);
        ListView list = orders.findViewById(R.id.lvMyOrders);
        List<String> paid = orderNumbers("paid");
        // 12 orders on two pages, 3 of them unpaid: the second page is fetched because the first leaves rows to show.
        assertEquals(9, paid.size());
        // The count of 9 can only be reached after the second page has arrived and the unpaid
        // orders are left out.
        waitFor(() -> list.getAdapter().getCount() == paid.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((Order) list.getAdapter().getItem(i)).getOrder_no());
        }
        // The comparison covers order as well, so the list must show the newest paid order first.
        assertEquals(paid, shown);
        // The first row's text ends with the newest paid order number followed by No'lu Sipariş.
        assertTrue(texts(list).get(0).endsWith(" " + paid.get(0) + " No'lu Sipariş"));
    }

    /** Every view with this id under a view, in layout order. */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // Depth-first with the root before its children, and hidden views are included; callers
        // filter with isShown where only visible ones count.
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Opens the newest order's detail from my orders. */
    static Activity newestOrderDetail() {
        loggedInHome();
        menu("Siparişlerim");
        Activity orders = follow();
        ListView list = orders.findViewById(R.id.lvMyOrders);
        // Also waits for laid-out rows, because the click passes child 0 as its view and
        // getChildAt returns null before layout.
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = follow();
        // The product rows arrive after the screen opens, so the wait ends only once a product
        // image view exists for callers to read or click.
        waitFor(() -> !views(detail.getWindow().getDecorView(), R.id.ivOrderProductItem).isEmpty());
        return detail;
    }

    @Test
    public void job26_orderDetailShowsItemStatesAgreementsCargoLinkAndReopensAProduct() {
        Activity detail = newestOrderDetail();
        assertTrue(detail instanceof OrderDetailActivity);
        String no = orderNumbers("paid").get(0);
        List<String> texts = texts(detail);
        assertTrue(texts.contains("SİPARİŞ NO: " + no));
        assertTrue(texts.containsAll(List.of("Deniz Bank", "Bonus", "İstanbul/Kadıköy/Caferağa", "Kargoya verildi", "İptal edildi", "Tedarik sürecinde", "14 Mayıs 2024 tarihinde teslim edildi")));
        // Exactly one tracking label, so only the shipped item offers the Kargom Nerede link.
        assertEquals(1, java.util.Collections.frequency(texts, "Kargom Nerede"));

        // The shipped row's tracking link opens the cargo page in the web view screen.
        views(detail.getWindow().getDecorView(), R.id.shippingCargoTrackTextView).stream().filter(View::isShown).findFirst().get().performClick();
        Activity cargo = follow();
        assertTrue(cargo instanceof UserAgreementPrivacyIncActivity);
        assertTrue(texts(cargo).toString(), texts(cargo).contains("Kargom Nerede"));
        // The cargo address is built from the stub server's base address plus the shipped item's
        // tracking code TRK1001.
        assertEquals(StubServer.start() + "/pages/cargo-tracking?code=TRK1001",
                shadowOf((WebView) cargo.findViewById(R.id.wvUserAgreementPrivacyInc)).getLastLoadedUrl());
        close(cargo);

        // The agreement row shows the order's own agreement text.
        detail.findViewById(R.id.llPreliminaryAgreementForm).performClick();
        Activity agreement = follow();
        assertTrue(agreement instanceof OrderAgreementsActivity);
        // The agreement is loaded as HTML data with a base URL rather than by address, so its text
        // is read from that load.
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.wvAggrement)).getLastLoadDataWithBaseURL().data.contains("Ön Bilgilendirme Formu"));
        close(agreement);

        // An item still in stock opens its product page again.
        views(detail.getWindow().getDecorView(), R.id.ivOrderProductItem).get(0).performClick();
        Activity product = follow();
        assertTrue(product instanceof ProductDetailActivity);
        // Clicking the first product row opens that product by its id.
        assertEquals("1005-1-2", product.getIntent().getStringExtra("productId"));
    }

    /** The message of the alert dialog shown last, once one shows. */
    static String alert() {
        // ProgressDialog is a subclass of AlertDialog, so the wait skips a showing loading dialog
        // and holds out for a real message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        // Dismissing and resetting make the next call wait for a new alert instead of returning
        // this one again.
        ShadowAlertDialog.reset();
        return message;
    }

    /**
     * Sets the text directly, with no key events; EditText fields work here because they are
     * TextViews.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void job27_personalDetailsAndPermissionsAreSavedToTheServer() {
        // Logged in from the side menu's dialog, after a wrong password: the menu answers at once, rebuilt for the customer.
        HomepageActivity home = home();
        // Opens the side drawer from the navigation icon before its login row is clicked.
        home.findViewById(R.id.ivNavigation).performClick();
        menu("Giriş Yap");
        Dialog login = BasketAccountJobsTest.dialogWith(R.id.btnLogin);
        BasketAccountJobsTest.type(login, R.id.etLoginEmail, EMAIL);
        BasketAccountJobsTest.type(login, R.id.etLoginPassword, "Yanlis123");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password must leave the dialog open, so only the password field is retyped
        // below.
        assertEquals("E-posta adresi veya şifre hatalı", alert());
        BasketAccountJobsTest.type(login, R.id.etLoginPassword, "Deneme123");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> !login.isShowing());
        BrowsingJobsTest.frames(home, 500);
        ListView rows = (ListView) MenuManager.getInstance().getMenuView();
        assertEquals("Hoş Geldin Deniz", texts(rows).get(0));
        assertFalse(texts(rows).contains("Giriş Yap"));
        // Scrolls to the last row so it is laid out and texts can read the logout entry, which
        // shows the customer's full name.
        rows.setSelection(rows.getCount() - 1);
        BrowsingJobsTest.frames(home, 100);
        List<String> last = texts(rows);
        assertEquals("Çıkış (Deniz Yılmaz)", last.get(last.size() - 1));
        menu("Hesabım", "Üyelik Bilgilerim");
        Activity details = follow();
        assertTrue(details instanceof CustomerDetailActivity);
        waitFor(() -> texts(details).contains(EMAIL));
        assertEquals("Deniz", ((TextView) details.findViewById(R.id.etCustomerName)).getText().toString());
        // Position 2 matches the gender value 2 the server is checked for after saving.
        assertEquals(2, ((Spinner) details.findViewById(R.id.spGender)).getSelectedItemPosition());
        type(details, R.id.etCustomerName, "Derya");
        ((CheckBox) details.findViewById(R.id.chkSms)).setChecked(true);
        details.findViewById(R.id.btnSaveCustomerDetail).performClick();
        // The save finishes the screen; only after that are the server record and the stored
        // preferences read.
        waitFor(details::isFinishing);
        JsonObject saved = StubServer.customer(EMAIL);
        assertEquals("Derya", saved.get("first_name").getAsString());
        assertEquals("1990-05-17", saved.get("birthday").getAsString());
        assertEquals(2, saved.get("gender").getAsInt());
        assertTrue(saved.get("c_campaignSmsPermitted").getAsBoolean());
        // The stored full name combines the new first name with the unchanged last name.
        assertEquals("Derya Yılmaz", MarkafoniApplication.getClientPreferences().getFullName());
    }

    @Test
    public void job28_changePasswordShowsAWrongCurrentPasswordThenChangesIt() {
        loggedInHome();
        menu("Hesabım", "Şifre Değiştirme");
        Activity screen = follow();
        assertTrue(screen instanceof ChangePasswordActivity);
        type(screen, R.id.etCurrentPassword, "Yanlis123");
        type(screen, R.id.etNewPassword, "Yeni12345");
        type(screen, R.id.etNewPasswordAgain, "Yeni12345");
        screen.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("Üzgünüz. Girdiğiniz şifre hatalı!", alert());
        // Only the current password is retyped before the second attempt; the new password fields
        // keep their values.
        type(screen, R.id.etCurrentPassword, "Deneme123");
        screen.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("İşlem başarılı.", alert());
        // Logging in with the new password proves the server changed it.
        logIn(EMAIL, "Yeni12345");
    }

    @Test
    public void job29_updateEmailNeedsThePasswordThenChangesTheLogin() {
        loggedInHome();
        menu("Hesabım", "E-Posta Güncelle");
        Activity screen = follow();
        assertTrue(screen instanceof UpdateEMailActivity);
        type(screen, R.id.etEmail, "yeni@shop.example");
        type(screen, R.id.etPassword, "Yanlis123");
        screen.findViewById(R.id.btnUpdateEmail).performClick();
        assertEquals("Şifreniz hatalı", alert());
        type(screen, R.id.etPassword, "Deneme123");
        screen.findViewById(R.id.btnUpdateEmail).performClick();
        // The screen finishing marks success; the server then holds the new login, and the app's
        // stored user name follows it.
        waitFor(screen::isFinishing);
        assertEquals("yeni@shop.example", StubServer.customer("yeni@shop.example").get("login").getAsString());
        assertEquals("yeni@shop.example", MarkafoniApplication.getClientPreferences().getUserName());
        // Logging in with the new address and the old password shows that only the e-mail changed.
        logIn("yeni@shop.example", "Deneme123");
    }

    /** What the server answers for a page address the app opens in a web view. */
    static String page(String url) {
        // Reads the page directly over HTTP, outside the web view, decoding it as UTF-8 so Turkish
        // letters survive.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Turns a network failure into a test failure without putting a checked exception on
            // the callers.
            throw new AssertionError(e);
        }
    }

    /** Closes a screen with its header's back arrow and returns to the screen under it. */
    static Activity close(Activity screen) {
        // Uses the header's own back arrow, then hands over to back for the screen below.
        screen.findViewById(R.id.ivNavigationBack).performClick();
        return back();
    }

    /** Follows to the web view screen, checks its title, closes it and returns the address it loaded. */
    static String webPage(String title) {
        Activity screen = follow();
        assertTrue(screen instanceof UserAgreementPrivacyIncActivity);
        assertTrue(texts(screen).contains(title));
        // The address is read before close, so the value belongs to this screen's web view.
        String url = shadowOf((WebView) screen.findViewById(R.id.wvUserAgreementPrivacyInc)).getLastLoadedUrl();
        close(screen);
        return url;
    }

    @Test
    public void job30_legalTextsHelpAndContactDialog() {
        home();
        // Sözleşme ve Yasal Bilgi opens a sub menu whose rows are then clicked in turn; Ana Menü
        // leads back so that Yardım can be reached.
        menu("Sözleşme ve Yasal Bilgi", "Kullanıcı ve Gizlilik Sözleşmesi");
        assertTrue(page(webPage("Kullanıcı ve Gizlilik Sözleşmesi")).contains("Üyelik Sözleşmesi"));
        menu("Çerez ve Cookie");
        assertTrue(page(webPage("Çerez ve Cookie")).contains("Çerez Kullanımı"));
        menu("Kişisel Verilerin Korunması Hakkında Aydınlatma");
        assertTrue(page(webPage("Kişisel Verilerin Korunması Hakkında Aydınlatma")).contains("KVKK"));
        menu("Ana Menü", "Yardım");
        assertTrue(page(webPage("Yardım")).contains("Sıkça Sorulan Sorular"));

        menu("İletişim");
        // The contact dialog appears without a new screen, so the wait is for a dialog that holds
        // the mail row.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rlContactMail) != null);
        Dialog contact = ShadowDialog.getLatestDialog();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        contact.findViewById(R.id.rlContactMail).performClick();
        // The mail click starts a chooser, so the send intent is taken from its EXTRA_INTENT
        // extra.
        Intent mail = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("destek@shop.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        contact.findViewById(R.id.rlContactPhone).performClick();
        Intent dial = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone row opens the dialer with the number and does not place a call.
        assertEquals("tel:08500000000", dial.getDataString());
        contact.findViewById(R.id.rlContactWhatsApp).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The WhatsApp row copies the number, with spaces, to the clipboard and confirms with a
        // toast.
        assertEquals("0850 000 00 00", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("WhatsApp numarası kopyalandı.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job31_drawPagesAreRegisteredAndTheDrawPageOpensInTheWebView() {
        HomepageActivity home = loggedInHome();
        menu("Hesabım", "Çekilişler");
        Activity draw = follow();
        assertTrue(draw instanceof DrawPageActivity);
        assertTrue(texts(draw).contains("Çekiliş Kampanyası"));
        String url = shadowOf((WebView) draw.findViewById(R.id.wvDraw)).getLastLoadedUrl();
        // The draw page loads from the stub server with device_type=native in its query.
        assertEquals(StubServer.start() + "/lottery/?device_type=native", url);
        assertTrue(page(url).contains("Çekiliş Kampanyası"));
        // The participation form is opened through NavigationHelper with the home page as context,
        // not from a view click.
        NavigationHelper.getInstance().startActivity(home, DrawParticipationFormActivity.class, null);
        assertTrue(follow() instanceof DrawParticipationFormActivity);
    }

    @Test
    public void orderedItemOutOfStockNowOpensOnlyItsImage() {
        Activity detail = newestOrderDetail();
        // Clears earlier dialogs so the wait below only sees one that this click shows.
        ShadowDialog.reset();
        // The cancelled row is the jacket variant that has no stock left.
        views(detail.getWindow().getDecorView(), R.id.ivOrderProductItem).get(3).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.previewImageDialogIV) != null);
        // No screen starts: the out-of-stock item only shows its image in a preview dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void accountFormsRejectIncompleteInputWithoutCallingTheServer() {
        loggedInHome();
        menu("Hesabım", "Üyelik Bilgilerim");
        Activity details = follow();
        waitFor(() -> texts(details).contains(EMAIL));
        type(details, R.id.etCustomerLastName, "");
        // An empty last name must be stopped by the screen itself with a toast.
        details.findViewById(R.id.btnSaveCustomerDetail).performClick();
        assertEquals("Kullanıcı bilgilerinin girildiğinden emin olun.", ShadowToast.getTextOfLatestToast());
        // The last name still on the server shows that no save request was sent.
        assertEquals("Yılmaz", StubServer.customer(EMAIL).get("last_name").getAsString());
        close(details);

        menu("Şifre Değiştirme");
        Activity password = follow();
        type(password, R.id.etCurrentPassword, "Deneme123");
        type(password, R.id.etNewPassword, "Yeni12345");
        type(password, R.id.etNewPasswordAgain, "Yeni54321");
        password.findViewById(R.id.btnChangePassword).performClick();
        // Mismatched new passwords are rejected first; after that, equal passwords that contain a
        // space fail the character check.
        assertEquals("Girilen şifreler birbirini tutmuyor.", alert());
        type(password, R.id.etNewPassword, "Yeni 1234");
        type(password, R.id.etNewPasswordAgain, "Yeni 1234");
        password.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("Şifre geçersiz karakter içeriyor.", alert());
        close(password);

        menu("E-Posta Güncelle");
        Activity email = follow();
        // Clicking with every field empty must be stopped before any request is made.
        email.findViewById(R.id.btnUpdateEmail).performClick();
        assertEquals("Gerekli alanları doldurmanız gerekmektedir.", alert());
        // Logging in with the original password shows that nothing was changed on the server.
        logIn(EMAIL, "Deneme123");
    }
}
