/*
 * Drives the app's payment screen through each way of paying against the stub server, then checks
 * what the server recorded. Each test builds a logged-in basket with CheckoutJobsTest's helpers
 * and reaches the payment screen. It fills the screen through the helpers here (enterCard,
 * payStoringNewCard, bankPage, pay). It then reads the server's last order, its instrument or the
 * customer record. settle() sits between steps that start network calls, so the next tap sees
 * their answers. Tests that use the plain card form call masterpassOff before toPayment; the
 * others leave the wallet on.
 */
package com.obvevex.markafoni;

import static com.obvevex.markafoni.CheckoutJobsTest.LOGIN;
import static com.obvevex.markafoni.CheckoutJobsTest.clickRow;
import static com.obvevex.markafoni.CheckoutJobsTest.loggedInWithBasket;
import static com.obvevex.markafoni.CheckoutJobsTest.settle;
import static com.obvevex.markafoni.CheckoutJobsTest.toPayment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvevex.markafoni.activity.HomepageActivity;
import com.obvevex.markafoni.activity.PaymentSecureWebViewActivity;
import com.obvevex.markafoni.activity.ReviewAndConfirmationActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Payment jobs 18-24: new card with instalments, saved cards, Masterpass, 3-D Secure, agreements, confirmation, saved cards. */
public class PaymentJobsTest extends JobTestBase {

    /** Turns the Masterpass wallet off in the shop's mobile preferences: payment then offers the plain card form. */
    static void masterpassOff() {
        // Edits the first entry of the seed's payments array in place; each test that uses it
        // calls it before toPayment.
        StubServer.seed().getAsJsonObject("mobilepreferences").getAsJsonArray("payments").get(0).getAsJsonObject()
                .addProperty("MASTERPASS_CREDIT_CARD", false);
    }

    /** Types a card into the plain card form as the user does: number, leaving the field (instalments load), expiry, CVC key by key. */
    static void enterCard(Activity payment, String number, String cvc) {
        EditText card = payment.findViewById(R.id.etCardNumber);
        // Focusing the card field and then the CVC field makes the card field lose focus, the
        // moment the doc comment above ties to loading instalments.
        card.requestFocus();
        card.setText(number);
        payment.findViewById(R.id.etCvc2).requestFocus();
        // Waits for the instalment lookup, so the instalment list has rows before a test picks one
        // with clickRow.
        settle();
        ((Spinner) payment.findViewById(R.id.spinnerCardLastUsingDateMonth)).setSelection(12);
        ((Spinner) payment.findViewById(R.id.spinnerCardLastUsingDateYear)).setSelection(10);
        // Appends one character at a time rather than calling setText once, so text watchers fire
        // per key as when typed.
        for (char digit : cvc.toCharArray()) {
            ((EditText) payment.findViewById(R.id.etCvc2)).append(String.valueOf(digit));
        }
    }

    /** Lets the calls a test's last screen started finish, so none answers into the next test. */
    @After
    public void letCallsFinish() {
        // JUnit runs this after every test, failing ones included, so a stray answer cannot land
        // in the next test after its server reset.
        settle();
    }

    /** The last order the server holds. */
    static JsonObject lastOrder() {
        // Throws IndexOutOfBoundsException when the server holds no order, so call it only after a
        // payment was submitted.
        List<JsonObject> orders = StubServer.orders();
        return orders.get(orders.size() - 1);
    }

    /** The payment instrument of the last order. */
    static JsonObject lastPayment() {
        // Reads only the first payment instrument of the order.
        return lastOrder().getAsJsonArray("payment_instruments").get(0).getAsJsonObject();
    }

    /** Ticks the agreement box and pays with the visible pay button, following to the screen it opens. */
    static Activity pay(Activity payment, int button) {
        // Settles first so the screen's pending calls have answered before the box is ticked;
        // follow then waits for the activity the pay button starts.
        settle();
        payment.findViewById(R.id.chkAgreement).performClick();
        payment.findViewById(button).performClick();
        return follow();
    }

    @Test
    public void job18_newCardWithInstalments() {
        masterpassOff();
        Activity payment = toPayment(loggedInWithBasket("1001-1-1", "1005-1-1"));
        enterCard(payment, "4543600000000011", "123");
        // Row 2 is the three-instalment option, as the count of 3 asserted below confirms; row 1
        // gives two in the other tests.
        clickRow(payment, R.id.lvInstallment, 2);
        // With three instalments the sum is 337,80 TL while order_total stays 324.81, so the 12.99
        // difference appears only on the instrument's amount.
        assertEquals("337,80 TL", ((TextView) payment.findViewById(R.id.tvSum)).getText().toString());
        assertTrue(pay(payment, R.id.btnPay) instanceof ReviewAndConfirmationActivity);
        JsonObject order = lastOrder(), pi = lastPayment();
        assertEquals("1001-1-1", order.getAsJsonArray("product_items").get(0).getAsJsonObject().get("product_id").getAsString());
        assertEquals("1005-1-1", order.getAsJsonArray("product_items").get(1).getAsJsonObject().get("product_id").getAsString());
        assertEquals(324.81, order.get("order_total").getAsDouble(), 0.001);
        assertEquals("paid", order.get("payment_status").getAsString());
        assertEquals(3, pi.get("c_creditCardInstallmentCount").getAsInt());
        assertEquals(337.80, pi.get("amount").getAsDouble(), 0.001);
        assertEquals("Marmara Bank", pi.get("c_cardBank").getAsString());
    }

    @Test
    public void job19_savedCardToken() {
        masterpassOff();
        // Stores a card for the customer before the payment screen loads, so the saved-card list
        // can show it.
        StubServer.savedCard(LOGIN, "Maaş Kartım", "4543600000000011");
        Activity payment = toPayment(loggedInWithBasket("1001-1-1"));
        waitFor(() -> texts(payment).contains("Maaş Kartım"));
        clickRow(payment, R.id.lvSavedCreditCardsPayment, 0);
        // Picking a saved card starts its instalment lookup; settle waits for it before row 1, two
        // instalments, is chosen.
        settle();
        clickRow(payment, R.id.lvInstallment, 1);
        assertTrue(pay(payment, R.id.btnPay) instanceof ReviewAndConfirmationActivity);
        JsonObject pi = lastPayment();
        assertEquals("paid", lastOrder().get("payment_status").getAsString());
        // The order refers to the saved card by the id the server gave it, not by a card number.
        assertEquals(StubServer.customer(LOGIN).getAsJsonArray("$cards").get(0).getAsJsonObject().get("payment_instrument_id"),
                pi.get("customer_payment_instrument_id"));
        assertEquals(2, pi.get("c_creditCardInstallmentCount").getAsInt());
    }

    @Test
    public void job19_masterpassWalletCard() {
        // With true the card shows in the saved list directly; job20_linkBankCardsWithSmsCode
        // passes false and reaches the list only after the SMS code step.
        StubServer.walletCard("5321234567", "Bonus Kartım", "5528790000000016", true);
        Activity payment = toPayment(loggedInWithBasket("1001-1-1"));
        waitFor(() -> texts(payment).contains("Bonus Kartım"));
        clickRow(payment, R.id.lvSavedCreditCardsPayment, 0);
        // Waits for the wallet card's instalment text instead of calling settle.
        waitFor(() -> texts(payment).contains("6 Taksit"));
        // A saved wallet card is paid with its own button, not btnPay.
        assertTrue(pay(payment, R.id.btnPurchaseWithSavedCard) instanceof ReviewAndConfirmationActivity);
        JsonObject pi = lastPayment();
        assertEquals("MASTERPASS_CREDIT_CARD", pi.get("payment_method_id").getAsString());
        assertEquals("paid", lastOrder().get("payment_status").getAsString());
    }

    /** The message of the last dialog shown, "" when none has one. */
    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives an empty string both before any dialog and for a dialog without a message, so
        // callers can call startsWith safely.
        return dialog == null || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    /** Whether a dialog with this message has been shown (the app may show another after it). */
    static boolean shown(String text) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && shadowOf((AlertDialog) d).getMessage() != null
                && text.equals(shadowOf((AlertDialog) d).getMessage().toString()));
    }

    /** The views of a type under a view, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Depth-first with the parent before its children, so index 0 is the first match in layout
        // order; unlike texts, hidden views are included.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The Masterpass form shown in a container of the screen, once it is there. */
    static View masterpassForm(Activity activity, int containerId) {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        // The form is a fragment that arrives later, so the wait covers both the fragment being
        // attached and its view being created.
        waitFor(() -> fragments.findFragmentById(containerId) != null && fragments.findFragmentById(containerId).getView() != null);
        return fragments.findFragmentById(containerId).getView();
    }

    /** The button of a Masterpass form with this text. */
    static Button button(View form, String text) {
        // get() throws NoSuchElementException when no button has this label; contentEquals
        // compares against the CharSequence text.
        return views(form, Button.class).stream().filter(b -> text.contentEquals(b.getText())).findFirst().get();
    }

    /** Pays with a new card in the Masterpass form, asking Masterpass to keep it, with two instalments: the order summary. */
    static Activity payStoringNewCard(Activity payment) {
        View form = masterpassForm(payment, R.id.embedded);
        settle();
        // Asks the wallet to keep the card once paid.
        payment.findViewById(R.id.chkMasterpassStoreCardRequest).performClick();
        // The form's first EditText takes the card number and the second the CVC; its first
        // spinner the month and the second the year.
        views(form, EditText.class).get(0).setText("5528790000000016");
        // Lets the instalment lookup for the typed number finish before a row is picked.
        settle();
        clickRow(payment, R.id.lvInstallment, 1);
        views(form, Spinner.class).get(0).setSelection(12);
        views(form, Spinner.class).get(1).setSelection(8);
        views(form, EditText.class).get(1).setText("123");
        payment.findViewById(R.id.checkTerms).performClick();
        return pay(payment, R.id.btnPurchase);
    }

    @Test
    public void job20_masterpassDirectPurchaseStoringTheCard() {
        assertTrue(payStoringNewCard(toPayment(loggedInWithBasket("1001-1-1"))) instanceof ReviewAndConfirmationActivity);
        JsonObject pi = lastPayment();
        assertEquals("MASTERPASS_CREDIT_CARD", pi.get("payment_method_id").getAsString());
        assertEquals(2, pi.get("c_creditCardInstallmentCount").getAsInt());
        // 228.28 is the two-instalment amount for the single item, whose line job22 shows as
        // 224,91 TL.
        assertEquals(228.28, pi.get("amount").getAsDouble(), 0.001);
        assertEquals("paid", lastOrder().get("payment_status").getAsString());
    }

    @Test
    public void job20_linkBankCardsWithSmsCode() {
        StubServer.walletCard("5321234567", "Bonus Kartım", "5528790000000016", false);
        Activity payment = toPayment(loggedInWithBasket("1001-1-1"));
        // Waits for the panel offering the existing wallet card, which appears once the screen has
        // queried the wallet.
        waitFor(() -> payment.findViewById(R.id.llMasterpassExistingCard).isShown());
        payment.findViewById(R.id.btnContinue).performClick();
        View pin = masterpassForm(payment, R.id.secondEmbedded);
        // A two-digit code is rejected, and the wait below reads the error dialog's message.
        views(pin, EditText.class).get(0).setText("12");
        button(pin, "Continue").performClick();
        waitFor(() -> message().startsWith("Doğrulama kodunu yanlış girdiniz."));
        views(pin, EditText.class).get(0).setText("123456");
        button(pin, "Continue").performClick();
        waitFor(() -> texts(payment).contains("Bonus Kartım"));
        // The ten-digit phone is stored on the customer with 90 in front once linking succeeds.
        assertEquals("905321234567", StubServer.customer(LOGIN).get("c_phoneMasterPass").getAsString());
    }

    /** The bank's 3-D Secure page: the user's answer reaches the bank, then the web view finishes loading its result address. */
    static void bankPage(Activity secure, String answer) throws Exception {
        WebView web = secure.findViewById(R.id.wvPaymentSecure);
        // The answer is appended as a path segment to the address the screen loaded.
        String url = shadowOf(web).getLastLoadedUrl() + "/" + answer;
        // Fetches the address for real so the stub server records the bank's decision, because
        // Robolectric's WebView loads nothing itself.
        new URL(url).openStream().close();
        // Calls the client's onPageFinished by hand, as a real page load would, so the screen
        // reacts to the result address.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void job21_threeDSecureSuccess() throws Exception {
        masterpassOff();
        Activity payment = toPayment(loggedInWithBasket("1001-1-1"));
        enterCard(payment, "4022770000000012", "123");
        Activity secure = pay(payment, R.id.btnPay);
        assertTrue(secure instanceof PaymentSecureWebViewActivity);
        // The order already exists unpaid while the bank page is open; only the bank's answer
        // marks it paid.
        assertEquals("not_paid", lastOrder().get("payment_status").getAsString());
        bankPage(secure, "success");
        // On the success address the screen finishes itself, and follow then starts the review
        // screen it asked for.
        assertTrue(secure.isFinishing());
        assertTrue(follow() instanceof ReviewAndConfirmationActivity);
        assertEquals("paid", lastOrder().get("payment_status").getAsString());
        assertEquals("Trakya Bank", lastPayment().get("c_cardBank").getAsString());
    }

    @Test
    public void job21_threeDSecureFailure() throws Exception {
        masterpassOff();
        Activity payment = toPayment(loggedInWithBasket("1001-1-1"));
        enterCard(payment, "4022770000000012", "123");
        Activity secure = pay(payment, R.id.btnPay);
        bankPage(secure, "fail");
        // back waits for the secure screen to finish and resumes the payment screen under it.
        assertEquals(payment, back());
        // Uses shown rather than message because another dialog may follow this one.
        waitFor(() -> shown("3-D Secure doğrulaması başarısız oldu"));
        assertEquals("not_paid", lastOrder().get("payment_status").getAsString());
    }

    /** The HTML a pager page's web view was given. */
    static String page(ViewPager pager, int position) {
        // Pager pages are created lazily, so this waits until the WebView at the position exists.
        waitFor(() -> views(pager, WebView.class).size() > position);
        return shadowOf(views(pager, WebView.class).get(position)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void job22_agreementsBeforePaying() {
        masterpassOff();
        Activity payment = toPayment(loggedInWithBasket("1001-1-1"));
        enterCard(payment, "4543600000000011", "123");
        payment.findViewById(R.id.chkAgreement).performClick();
        // The contracts button opens the agreements screen; afterwards the server basket holds the
        // typed card, as the last assertion checks.
        payment.findViewById(R.id.btnContractsRegister).performClick();
        Activity agreements = follow();
        ViewPager pager = agreements.findViewById(R.id.vpAgreement);
        assertTrue(page(pager, 0).startsWith("<h3>Ön Bilgilendirme Formu</h3><p>Alıcı: Deniz Yılmaz deneme@shop.example</p>"));
        assertTrue(page(pager, 0).contains("<li>Kruvaze Ceket x 1: 224,91 TL</li>"));
        // Tapping the order-agreement row moves the pager to page 1.
        agreements.findViewById(R.id.rlOrderAgreement).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page(pager, 1).startsWith("<h3>Mesafeli Satış Sözleşmesi</h3>"));
        assertEquals("4543600000000011", StubServer.basketOf(LOGIN).getAsJsonArray("$pis").get(0).getAsJsonObject()
                .getAsJsonObject("payment_card").get("number").getAsString());
    }

    @Test
    public void job23_confirmationRegistersTheCardThenHome() {
        Activity review = payStoringNewCard(toPayment(loggedInWithBasket("1001-1-1")));
        assertTrue(texts(review).contains(lastOrder().get("order_no").getAsString()));
        // Runs a second of main-looper time so delayed posts, such as showing the phone panel,
        // take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(review.findViewById(R.id.llMasterpassPhoneNumber).isShown());
        ((EditText) review.findViewById(R.id.etMasterpassCardPhone)).setText("5551234567");
        review.findViewById(R.id.btnContinue2).performClick();
        View form = masterpassForm(review, R.id.embedded);
        views(form, EditText.class).get(0).setText("Alışveriş Kartım");
        button(form, "Save").performClick();
        waitFor(() -> review.findViewById(R.id.llMasterpassCompleteSucceed2).isShown());
        // walletCards gives the stored card names for that phone; the list's toString is compared.
        assertEquals("[Alışveriş Kartım]", StubServer.walletCards("5551234567").toString());
        // The phone reaches the customer record by a separate call, so this waits rather than
        // asserting at once.
        waitFor(() -> "905551234567".equals(StubServer.customer(LOGIN).get("c_phoneMasterPass").getAsString()));
        review.findViewById(R.id.btnOK2).performClick();
        review.findViewById(R.id.btnReturnToMainPage).performClick();
        assertTrue(follow() instanceof HomepageActivity);
        // Going home finishes the review screen.
        assertTrue(review.isFinishing());
        // Opens the saved-cards screen through AccountJobsTest's menu helper.
        AccountJobsTest.menu("Hesabım", "Kayıtlı Kartlarım");
        Activity cards = follow();
        waitFor(() -> texts(cards).contains("Alışveriş Kartım"));
    }

    @Test
    public void job24_saveCardWithSmsCodeThenSavedCards() {
        masterpassOff();
        Activity payment = toPayment(loggedInWithBasket("1001-1-1"));
        enterCard(payment, "4543600000000011", "123");
        pay(payment, R.id.btnPay);
        // The save-card dialog is found among all shown dialogs by its view flipper; get throws if
        // paying did not open it.
        Dialog save = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.vfSaveCard) != null).findFirst().get();
        save.findViewById(R.id.btnGo).performClick();
        ((EditText) save.findViewById(R.id.etSaveCardPhone)).setText("5551234567");
        save.findViewById(R.id.btnSendSms).performClick();
        // The code can only be read from the server after the send call has reached it.
        waitFor(() -> StubServer.smsCode("905551234567") != null);
        settle();
        // The agreement link opens a separate screen; its back icon finishes it and back() resumes
        // the screen under it, with the dialog still open.
        save.findViewById(R.id.tvcheckAgreement).performClick();
        Activity occ = follow();
        assertEquals("file:///android_asset/occ_agreement.html", shadowOf((WebView) occ.findViewById(R.id.wvOccAggremment)).getLastLoadedUrl());
        occ.findViewById(R.id.ivNavigationBack).performClick();
        back();

        EditText code = save.findViewById(R.id.etSaveCardVerificationKey);
        // A leading x makes the code wrong; the dialog reports this in its own text view, not in
        // an alert.
        code.setText("x" + StubServer.smsCode("905551234567"));
        ((EditText) save.findViewById(R.id.etSaveCardCardName)).setText("Maaş Kartım");
        ((CheckBox) save.findViewById(R.id.chkAgreement)).setChecked(true);
        save.findViewById(R.id.btnApproveAndSave).performClick();
        TextView codeMessage = save.findViewById(R.id.tvVerificationCodeMessage);
        waitFor(() -> codeMessage.getText().toString().startsWith("Gönderilen kodu yanlış girdiniz!"));
        code.setText(StubServer.smsCode("905551234567"));
        save.findViewById(R.id.btnApproveAndSave).performClick();
        // Waits on the server's customer record, since the dialog changes only after the save call
        // answers.
        waitFor(() -> StubServer.customer(LOGIN).getAsJsonArray("$cards").size() == 1);
        settle();
        save.findViewById(R.id.btnShowMySavedCards).performClick();

        Activity cards = follow();
        waitFor(() -> texts(cards).contains("Maaş Kartım"));
        ListView list = cards.findViewById(R.id.lvSavedCreditCards);
        // getView builds row 0 from the adapter, so the delete button clicked belongs to that row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnDeleteCreditCard).performClick();
        // Confirms the deletion in the dialog the delete button shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> StubServer.customer(LOGIN).getAsJsonArray("$cards").size() == 0);
        // With no cards left the screen shows its empty-state panel.
        waitFor(() -> cards.findViewById(R.id.llNoSaveCreditCards).isShown());
    }
}
