/*
 * Robolectric tests of the rules under the payment flow, run against StubServer. Each screen test
 * builds a logged-in basket with loggedInWithBasket, moves to the payment screen with toPayment,
 * and then fills fields and taps views as a user would. Dialog text is read through payAndRead,
 * which also clears the dialog so that the next read sees only a new one. Two tests call code
 * directly rather than through the screen: PaymentManager's Masterpass message lookup, and
 * MfsService talking to the stub server with a token fetched by walletToken. settle runs after
 * every test, so calls a test started can finish before the next test begins.
 */
package com.obvevex.markafoni;

import static com.obvevex.markafoni.CheckoutJobsTest.LOGIN;
import static com.obvevex.markafoni.CheckoutJobsTest.loggedInWithBasket;
import static com.obvevex.markafoni.CheckoutJobsTest.settle;
import static com.obvevex.markafoni.CheckoutJobsTest.toPayment;
import static com.obvevex.markafoni.PaymentJobsTest.enterCard;
import static com.obvevex.markafoni.PaymentJobsTest.lastOrder;
import static com.obvevex.markafoni.PaymentJobsTest.masterpassOff;
import static com.obvevex.markafoni.PaymentJobsTest.message;
import static com.obvevex.markafoni.PaymentJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldevex.common.Card;
import com.beldevex.common.MfsResponse;
import com.beldevex.mfs.MfsService;
import com.beldevex.network.HttpClient;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.MasterpassTokenResponse;
import com.obvevex.markafoni.util.PaymentManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import stubserver.StubServer;

/** Rules the payment jobs rest on: the payment screen's checks, modes and instalments, Masterpass messages and requests. */
public class PaymentRulesTest extends JobTestBase {

    @After
    public void letCallsFinish() {
        // Runs after every test, so callbacks of requests the test started are drained here rather
        // than landing in the next test.
        settle();
    }

    /** Taps pay and returns the message of the dialog it shows, closing the dialog as the user does. */
    static String payAndRead(Activity payment) {
        payment.findViewById(R.id.btnPay).performClick();
        // The dialog may appear after the click returns, so this polls until message() has text
        // instead of reading it at once.
        waitFor(() -> !message().isEmpty());
        String text = message();
        // Dismissing and then resetting the shadow clears the latest dialog, so the next call's
        // wait only ends on a dialog raised by its own tap.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowAlertDialog.reset();
        return text;
    }

    @Test
    public void newCardFormRefusesIncompleteOrWrongCards() {
        masterpassOff();
        Activity payment = toPayment(loggedInWithBasket("1001-1-1"));
        EditText card = payment.findViewById(R.id.etCardNumber);
        // The number is checked when the field loses focus: focusing the CVC field and then
        // settling is what puts the error on the card field.
        card.requestFocus();
        card.setText("4543600000");
        payment.findViewById(R.id.etCvc2).requestFocus();
        settle();
        assertEquals("Kredi kartı numarası hatalı!", String.valueOf(card.getError()));
        // Ticks the agreement box so that pay gets past it to the card checks; the second click
        // below unticks it.
        payment.findViewById(R.id.chkAgreement).performClick();
        // The checks run in a fixed order and stop at the first gap: month, then year, then CVC.
        // Each selection below fills one more field, so the next dialog names the next missing
        // one.
        assertEquals("Ay seçtiğinizden emin olun!", payAndRead(payment));
        ((Spinner) payment.findViewById(R.id.spinnerCardLastUsingDateMonth)).setSelection(3);
        assertEquals("Yıl seçtiğinizden emin olun!", payAndRead(payment));
        ((Spinner) payment.findViewById(R.id.spinnerCardLastUsingDateYear)).setSelection(5);
        assertEquals("CVC2 Kodunu girdiğinizden emin olun!", payAndRead(payment));

        // This number passes the form checks, so the payment request is sent, and the reply's
        // error leaves the last order at not_paid.
        enterCard(payment, "4543600000000012", "123");
        payment.findViewById(R.id.btnPay).performClick();
        waitFor(() -> shown("Kart numarası hatalı"));
        assertEquals("not_paid", lastOrder().get("payment_status").getAsString());
        payment.findViewById(R.id.chkAgreement).performClick();
        // With the agreement unticked again, the pay button is disabled rather than showing a
        // dialog.
        assertFalse(payment.findViewById(R.id.btnPay).isEnabled());
    }

    @Test
    public void savedAndNewCardTabsSwitchTheForm() {
        masterpassOff();
        // A saved card for the login makes the screen open on the saved-card tab, with the
        // new-card tab hidden.
        StubServer.savedCard(LOGIN, "Maaş Kartım", "4543600000000011");
        Activity payment = toPayment(loggedInWithBasket("1001-1-1"));
        waitFor(() -> payment.findViewById(R.id.llSavedCardTab).isShown());
        assertFalse(payment.findViewById(R.id.llNewCardTab).isShown());
        payment.findViewById(R.id.chkAgreement).performClick();
        // On the saved-card tab, paying without picking a card is refused before any request is
        // made.
        assertEquals("Kart Seçiniz!", payAndRead(payment));
        payment.findViewById(R.id.btnNewCardPayment).performClick();
        assertTrue(payment.findViewById(R.id.llNewCardTab).isShown());
        assertFalse(payment.findViewById(R.id.llSavedCardTab).isShown());
        settle();
        payment.findViewById(R.id.btnSavedCardPayment).performClick();
        assertTrue(payment.findViewById(R.id.llSavedCardTab).isShown());
        assertTrue(payment.findViewById(R.id.btnPay).isShown());
    }

    @Test
    public void instalmentsFollowTheCardAndTheProducts() {
        masterpassOff();
        // One of the two products is not sold on instalments, so the whole basket gets a single
        // instalment row and a warning naming that product.
        Activity payment = toPayment(loggedInWithBasket("1001-1-1", "1006-1-1"));
        enterCard(payment, "4543600000000011", "123");
        ListView rows = payment.findViewById(R.id.lvInstallment);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("   Corvo Basic Tişört adlı ürün taksitli satışa uygun değildir.\n",
                ((TextView) payment.findViewById(R.id.tvInstallment_warning)).getText().toString());

        enterCard(payment, "375622000000008", "12345");
        // With this card number the CVC field keeps only 4 characters, so "12345" is stored as
        // "1234".
        assertEquals("1234", ((EditText) payment.findViewById(R.id.etCvc2)).getText().toString());

        assertTrue(payment.findViewById(R.id.ivBankLogo).isShown());
        enterCard(payment, "6011000000000004", "123");
        // After this number neither the bank logo nor the card logo is shown.
        assertFalse(payment.findViewById(R.id.ivBankLogo).isShown());
        assertFalse(payment.findViewById(R.id.ivCardLogo).isShown());
    }

    @Test
    public void masterpassCodesGetTheirMessages() {
        // Each message is the code's text, then "(code: N)", then the second argument appended as
        // given. The spacing before "(code" differs between codes, so the expected strings copy it
        // exactly. 777 is a code with no text of its own and gets the general system error
        // message.
        PaymentManager manager = PaymentManager.getInstance();
        assertEquals("Bu kart, hesabınızda zaten kayıtlı.(code: 5196) x", manager.masterpassErrorDescriptions("5196", "x"));
        assertEquals("Doğrulama kodu 3 kez yanlış girildiği için istek limiti doldu. Lütfen 15 dakika sonra tekrar deneyin.(code: 1422) ",
                manager.masterpassErrorDescriptions("1422", ""));
        assertEquals("Zaman aşımı oluştu, lütfen tekrar şifre alınız. (code: 1421) ", manager.masterpassErrorDescriptions("1421", ""));
        assertEquals("Bir sistem hatası oluştu. Lütfen tekrar deneyin. (code: 777) Ödeme Başarısız.",
                manager.masterpassErrorDescriptions("777", "Ödeme Başarısız."));
    }

    /** A wallet token from the shop site's token service, asked for as the payment screen asks. */
    static String walletToken(String phone) {
        // A one-element array lets the anonymous callback store the token, since a captured local
        // must be effectively final.
        String[] token = new String[1];
        RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken(phone, "00001001", false,
                new Callback<MasterpassTokenResponse>() {
                    @Override
                    public void success(MasterpassTokenResponse reply, Response response) {
                        token[0] = reply.getToken();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        throw new AssertionError(error);
                    }
                });
        // Polls until success() has run; a failure throws from the callback instead of setting the
        // token.
        waitFor(() -> token[0] != null);
        return token[0];
    }

    @Test
    public void mfsServiceSendsRequestsAndReadsReplies() {
        launch();
        // The wallet card is seeded under the bare number, while every service call below sends it
        // with "90" in front.
        StubServer.walletCard("5321234567", "Bonus Kartım", "5528790000000016", false);
        MfsService service = new MfsService(BuildConfig.url("https://ui.masterpassturkiye.com/v2"), new HttpClient(), "com.obvevex.markafoni");
        String token = walletToken("905321234567");
        MfsResponse status = service.checkMasterPassEndUser("", null, token, "905321234567");
        assertTrue(status.getResult());
        assertEquals("011000", status.getCardStatus());
        // Card numbers come back masked, keeping the first six and last four digits:
        // 5528790000000016 becomes 552879******0016.
        List<Card> cards = service.getCards("905321234567", token, (o, response) -> { });
        assertEquals("Bonus Kartım 552879******0016", cards.get(0).getCardName() + " " + cards.get(0).getCardNo());

        // Linking does not succeed in one call: linkCard answers 5001 with result false. The token
        // it returns, sent with the code to validateTransaction, completes the link.
        MfsResponse link = service.linkCard("", null, "905321234567", "", token);
        assertEquals("5001", link.getResponseCode());
        assertFalse(link.getResult());
        assertTrue(service.validateTransaction("", null, link.getToken(), "123456").getResult());

        // A service whose base URL is the stub server plus "/none" gets no usable reply and
        // reports E_INTERNET_CONNECTION with result false instead of throwing.
        MfsResponse offline = new MfsService(StubServer.start() + "/none", new HttpClient(), "x").checkMasterPassEndUser("", null, token, "905321234567");
        assertEquals("E_INTERNET_CONNECTION", offline.getResponseCode());
        assertFalse(offline.getResult());
    }
}
