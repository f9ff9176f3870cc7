/*
 * Drives the checkout payment screen: it attaches a payment instrument to the shared basket, shows
 * totals, discounts and per-card installment plans, and turns the chosen card into a paid order.
 * Start-up is a callback chain from addDefaultPaymentToBasket through the mobile-preference
 * request to either the Masterpass checks and direct purchase form or the PAYU saved-card list and
 * new-card form. A card's first six digits, kept in cardnum, drive getDiscountPaymentMethod and
 * getCardInstallment. Paying runs makePayment, submit and orderPaidRequest, with 3D secure results
 * arriving through debitReciever or onResume. State is shared through fields: view modes, paired
 * mode flags, the selected card and installment, and tokens.
 */
package com.obvevex.markafoni.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.beldevex.common.Card;
import com.beldevex.common.MfsResponse;
import com.beldevex.mastercard.db.Utils;
import com.beldevex.mfs.IMfsGetCardsResponse;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.InstallmentAdapter;
import com.obvevex.markafoni.adapter.OtherDiscountsAdapter;
import com.obvevex.markafoni.adapter.SavedCreditCardInPaymentAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.MasterpassTokenResponse;
import com.obvevex.markafoni.connection.response.PaymentPreference;
import com.obvevex.markafoni.connection.response.PaymentReferenceResponse;
import com.obvevex.markafoni.listener.BasketUpdateListener;
import com.obvevex.markafoni.listener.OrderUpdateListener;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.managers.ProductUtil;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.BasketManagerOrderResult;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.C_response;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.model.CustomerPaymentInstrumentResult;
import com.obvevex.markafoni.model.Details;
import com.obvevex.markafoni.model.Installment;
import com.obvevex.markafoni.model.InstallmentModel;
import com.obvevex.markafoni.model.MasterpassCard;
import com.obvevex.markafoni.model.MobilePreference;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.Payment;
import com.obvevex.markafoni.model.PaymentCard;
import com.obvevex.markafoni.model.PaymentInstrument;
import com.obvevex.markafoni.model.PriceAdjustment;
import com.obvevex.markafoni.model.ShippingItem;
import com.obvevex.markafoni.model.client.DiscountData;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.CustomIMfsAction;
import com.obvevex.markafoni.util.CustomIMfsGetCardsResponse;
import com.obvevex.markafoni.util.PaymentManager;
import com.obvevex.markafoni.util.ResizeHeightAnimation;
import com.obvevex.markafoni.util.TypedTextView;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class PaymentActivity extends BaseActivity implements PaymentModeListener {

    /**
     * Agreement texts copied from the basket after each successful basket update. refreshContract
     * hands them to the agreement screen, and they stay null until the first update returns.
     */
    private String orderAgreement;
    private String preliminaryAgreement;
    /**
     * Set by selectCardItem so further taps on the saved-card list are ignored.
     * getCardInstallment's callback sets it back to false on its error and normal paths.
     */
    private boolean workInProgress = false;
    /**
     * True from the moment submit opens the 3D secure page. onResume then resolves the order
     * through failureDebitBasketAction, and each callback of that chain and of debitReciever sets
     * it back to false.
     */
    private boolean isDebitWindowOpen = false;
    /**
     * Only set, to true, by getCardInstallment once the typed number passes its length check.
     * makePayment and refreshContract require it before they build a new-card payment.
     */
    private boolean isCardReal = false;
    /**
     * Lets the two onFragmentShow callbacks start countDownTimer only when no countdown is
     * running. They clear it when they start the timer, and the timer's onFinish sets it again.
     */
    private boolean isTimerDone = true;
    /**
     * Built in onCreateFinished and attached to checkTerms by
     * directPurchaseListener.onFragmentShow. It keeps btnPurchase enabled only while both
     * checkTerms and chkAgreement are checked.
     */
    public CompoundButton.OnCheckedChangeListener mpTermsListener;
    private boolean isItemExist;
    /**
     * Filled from the first entries of the mobile-preference response in
     * addDefaultPaymentToBasket. A missing Boolean counts as false, and all of them stay false
     * when the request fails or holds no preference.
     */
    private boolean payuEnableCreditCardSaving = false;
    private boolean payuUseSavedCreditCards = false;
    private boolean isPayuActive = false;
    private boolean isMasterpassActive = false;
    private boolean isMasterpassActiveForAndroid = false;
    /**
     * The instrument last sent with orderPaidRequest in submit. debitReciever and
     * failureDebitBasketAction send it again after the 3D secure page closes.
     */
    private PaymentInstrument currentPaymentinstrument = null;
    /**
     * isMasterpassCardExist is set by getMPCardsListener and picks the saved tab in
     * directPurchaseListener.onFragmentShow. isMasterpassCardFound is set when checkMPListener
     * opens the link panel, and it tells onBackPressed which fragment listener to cancel.
     */
    private boolean isMasterpassCardExist = false;
    private boolean isMasterpassCardFound = false;
    private boolean isMasterpassCardLinkCompleted = false;
    private boolean isMasterpassPhoneNumberInAdress = false;
    /**
     * The four mode flags are set in pairs by currentPaymentMethod: one pair for saved cards and
     * one for new cards. Each pair changes independently of the other.
     */
    private boolean isPaymentModeNewCardPAYU = false;
    private boolean isPaymentModeSavedPAYUCard = false;
    private boolean isPaymentModeSavedMasterpassCard = false;
    private boolean isPaymentModeNewCardDirectPurchase = false;
    /**
     * Set once the direct purchase form has been shown. After that masterpassDirectPurchase does
     * nothing, so the many fallback calls to it cannot start the form a second time.
     */
    private boolean isDirectpurchaseShown = false;
    private boolean isSavedCardExist = false;
    /**
     * Snapshot of currentPaymentViewMode taken by makePayment, refreshContract and
     * getCardInstallment. submit branches on it and passes it on to the confirmation screen.
     */
    private PaymentModes lastPaymentMode;
    /**
     * Written only inside the Runnable in setCurrentPaymentViewMode. When that method is called on
     * the UI thread, runOnUiThread runs the Runnable at once, so a read straight after the call
     * sees the new mode.
     */
    private PaymentModes currentPaymentViewMode;
    /**
     * First six digits of the chosen or typed card, or null when there is none.
     * getDiscountPaymentMethod and onBasketUpdated reload installments only when it is set.
     */
    private String cardnum;
    /**
     * Token handed back by the Masterpass SDK when a purchase completes. makePayment,
     * refreshContract and submit put it on the instrument as c_paymentToken.
     */
    private String paymentToken;
    /**
     * Phone number sent with every customer-specific Masterpass token request. It comes from the
     * stored customer when that value is longer than ten characters; otherwise
     * addDefaultPaymentToBasket builds it from the first shipment's address.
     */
    private String phoneMasterPass;
    private String customer_no;
    /**
     * Last six-digit prefix reported by the direct purchase form through onGetFirst6Digit.
     * Comparing against it avoids fetching installments again for the same prefix.
     */
    private String currentCardFirst6Digits;
    /**
     * Order number returned by the last orderPaidRequest in submit; the 3D secure follow-ups
     * reload this order.
     */
    private String currentOrderNo;
    /**
     * Row chosen in lvInstallment by selectItem. onBasketUpdated passes it back to
     * getCardInstallment so that a reload keeps the same row.
     */
    private int selectedInstallmentPosition;
    /**
     * Three-minute countdown created in masterpassCallbacksInit and shown while an SDK fragment is
     * open. It is null until that method has run.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept so getCardInstallment can remove the previous CVC watcher before adding a new one.
     * Without the removal, each lookup would stack one more watcher on etCvc2.
     */
    private TextWatcher etCvc2TextChangeListener;
    /**
     * The five SDK listeners below are created by masterpassCallbacksInit. They stay null when the
     * preferences lead straight to the PAYU path.
     */
    private IMfsGetCardsResponse getMPCardsListener;
    private CustomIMfsAction checkMPListener;
    private CustomIMfsAction linkCardtoMPListener;
    private CustomIMfsAction directPurchaseListener;
    private CustomIMfsAction purchaseListener;
    private Installment selectedInstallment;
    /**
     * Rows of the saved-card list. Masterpass cards, wrapped as instruments by getMPCardsListener,
     * come first; getSavedPAYUCards then appends the customer's saved instruments when
     * payuUseSavedCreditCards is true.
     */
    private ArrayList<PaymentInstrument> customerSavedCreditCardMergedList;
    SavedCreditCardInPaymentAdapter savedCreditCardInPaymentAdapter;
    private InstallmentAdapter installmentAdapter;
    /**
     * Saved-card row the user picked, or null. clearInstallmentlistAndInputs and
     * clickbtnNewCardPayment reset it.
     */
    PaymentInstrument selectedPaymentCard;
    private Customer currentCustomer;
    /**
     * Working instrument created in addDefaultPaymentToBasket and replaced by makePayment's
     * new-card branch. chkMasterpassStoreCardRequestCheckedChanged and selectCardItem change its
     * method id and number before re-pricing the basket.
     */
    private PaymentInstrument paymentInstrument;
    /**
     * True when the basket's card info contains "amex". It selects a 4-digit CVC and an
     * 18-character formatted number instead of 3 digits and 19 characters.
     */
    private boolean isAmex;
    /**
     * Copy of the card list from the last successful GetCards reply.
     */
    private ArrayList<Card> mpCards;

    @InjectView(R.id.tvSum)
    TextView tvSum;

    @InjectView(R.id.lvInstallment)
    ListView lvInstallment;

    @InjectView(R.id.tvExpirySum)
    TextView tvExpirySum;

    @InjectView(R.id.tvInstallment_warning)
    TypedTextView tvInstallmentWarning;

    @InjectView(R.id.llInstallment_warning_container)
    LinearLayout llInstallmentWarningContainer;

    @InjectView(R.id.lvOtherDiscounts)
    ListView lvOtherDiscounts;

    @InjectView(R.id.lvSavedCreditCardsPayment)
    ListView lvSavedCreditCardsPayment;

    @InjectView(R.id.tvProductSum)
    TextView tvProductSum;

    @InjectView(R.id.tvShippingSum)
    TextView tvShippingSum;

    @InjectView(R.id.spinnerCardLastUsingDateYear)
    AppCompatSpinner spinnerCardLastUsingDateYear;

    @InjectView(R.id.spinnerCardLastUsingDateMonth)
    AppCompatSpinner spinnerCardLastUsingDateMonth;

    @InjectView(R.id.etCardNumber)
    EditText etCardNumber;

    @InjectView(R.id.ivLastUsingDate)
    ImageView ivLastUsingDate;

    @InjectView(R.id.ivCardLogo)
    ImageView ivCardLogo;

    @InjectView(R.id.ivBankLogo)
    ImageView ivBankLogo;

    @InjectView(R.id.ivCardInfo)
    ImageView ivCardInfo;

    @InjectView(R.id.ivCvc2)
    ImageView ivCvc2;

    @InjectView(R.id.etCvc2)
    EditText etCvc2;

    @InjectView(R.id.llInstallmentContainer)
    LinearLayout llInstallmentContainer;

    @InjectView(R.id.btnPay)
    Button btnPay;

    @InjectView(R.id.btnPurchase)
    Button btnPurchase;

    @InjectView(R.id.btnPurchaseWithSavedCard)
    Button btnPurchaseWithSavedCard;

    @InjectView(R.id.chkAgreement)
    CheckBox chkAgreement;

    @InjectView(R.id.chkMasterpassStoreCardRequest)
    CheckBox chkMasterpassStoreCardRequest;

    @InjectView(R.id.btnContinue)
    Button btnContinue;

    @InjectView(R.id.btnOK)
    Button btnOK;

    @InjectView(R.id.btnCloseDialog)
    ImageButton btnCloseDialog;

    @InjectView(R.id.llNewCardTab)
    LinearLayout llNewCardTab;

    @InjectView(R.id.llNewCardTabMasterpass)
    LinearLayout llNewCardTabMasterpass;

    @InjectView(R.id.llSavedCardTab)
    RelativeLayout llSavedCardTab;

    @InjectView(R.id.llMasterpassStoreCardExtension)
    LinearLayout llMasterpassStoreCardExtension;

    @InjectView(R.id.btnCloseDialog2)
    ImageButton btnCloseDialog2;

    @InjectView(R.id.btnSavedCardPayment)
    Button btnSavedCardPayment;

    @InjectView(R.id.btnNewCardPayment)
    Button btnNewCardPayment;

    @InjectView(R.id.llMasterpassPayment)
    LinearLayout llMasterpassPayment;

    @InjectView(R.id.rlInstallmentTitle)
    RelativeLayout rlInstallmentTitle;

    @InjectView(R.id.llbtnPurchaseMasterpass)
    LinearLayout llbtnPurchaseMasterpass;

    @InjectView(R.id.llMasterpassCheckTerms)
    LinearLayout llMasterpassCheckTerms;

    @InjectView(R.id.tvNoSavedCardText)
    TextView tvNoSavedCardText;

    /**
     * Its id matches the container name "embedded" that masterpassDirectPurchase passes to
     * Utils.setFragmentContainerLayoutName. flSecondEmbedded matches "secondEmbedded", the
     * container used for the purchase and card-link fragments.
     */
    @InjectView(R.id.embedded)
    FrameLayout flEmbedded;

    @InjectView(R.id.secondEmbedded)
    FrameLayout flSecondEmbedded;

    @InjectView(R.id.btnContractsRegister2)
    ImageButton btnContractsRegister2;

    @InjectView(R.id.checkTerms)
    CheckBox checkTerms;

    @InjectView(R.id.checkTermsLink)
    TextView checkTermsLink;

    @InjectView(R.id.llMasterpassCompleteSucceed)
    LinearLayout llMasterpassCompleteSucceed;

    @InjectView(R.id.llMasterpassFragment)
    LinearLayout llMasterpassFragment;

    @InjectView(R.id.llFullCardInfo)
    LinearLayout llFullCardInfo;

    @InjectView(R.id.llMasterpassExistingCard)
    LinearLayout llMasterpassExistingCard;


    /**
     * Looked up with findViewById by the SDK listeners and the countdown rather than injected.
     */
    public LinearLayout llTimer;
    public TextView tvTimer;

    /**
     * Copies cardnum into the working instrument, using an empty string when it is null, and
     * switches the instrument's method id. getDiscountPaymentMethod then re-prices the basket with
     * it. clickbtnNewCardPayment also calls this after it has reconciled cardnum.
     */
    @OnCheckedChanged(R.id.chkMasterpassStoreCardRequest)
    public void chkMasterpassStoreCardRequestCheckedChanged() {
        if (cardnum != null) {
            paymentInstrument.getPayment_card().setNumber(cardnum);
        } else {
            paymentInstrument.getPayment_card().setNumber("");
        }
        // Asking to store the card shows the terms box unchecked, so mpTermsListener keeps
        // btnPurchase off until the box is ticked. Otherwise the box is hidden and pre-checked,
        // which leaves chkAgreement as the only condition.
        if (chkMasterpassStoreCardRequest.isChecked()) {
            paymentInstrument.setPayment_method_id("MASTERPASS_CREDIT_CARD");
            llMasterpassCheckTerms.setVisibility(View.VISIBLE);
            checkTerms.setChecked(false);
        } else {
            paymentInstrument.setPayment_method_id("CREDIT_CARD");
            llMasterpassCheckTerms.setVisibility(View.GONE);
            checkTerms.setChecked(true);
        }
        getDiscountPaymentMethod(paymentInstrument);
    }

    /**
     * Opens the terms page in an external browser; the address goes through BuildConfig.url before
     * it is parsed.
     */
    @OnClick(R.id.btnContractsRegister2)
    public void btnContractsRegister2Click(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(com.obvevex.markafoni.BuildConfig.url("https://www.masterpassturkiye.com/TermsAndConditions.aspx")));
        startActivity(browserIntent);

    }

    /**
     * Before the agreement screen opens, refreshContract may push the current card and installment
     * to the basket, so the agreement texts are read from the updated basket.
     */
    @OnClick(R.id.btnContractsRegister)
    public void btnContractsRegisterClick(){
        refreshContract();
    }

    /**
     * Picks an installment row. tvSum shows its amount with a decimal comma, and Utils.setAmount
     * gets the same amount with the dot dropped: "149.25" becomes "149,25 TL" on screen and
     * "14925" for Utils. A null or empty cost shows "0,00 TL".
     */
    @OnItemClick(R.id.lvInstallment)
    public void selectItem(int position, View view) {

        installmentAdapter.setSelectedPosition(position);
        selectedInstallmentPosition = position;
        selectedInstallment = ((Installment) lvInstallment.getAdapter().getItem(position));
        lvInstallment.setSelected(true);
        // tvSum now shows the chosen installment's amount instead of the basket order total;
        // clearInstallmentlistAndInputs restores the order total.
        tvSum.setText(selectedInstallment.getAmount().replace(".", ",") + " TL");
        Utils.setAmount(selectedInstallment.getAmount().toString().replace(".", ""));
        if (selectedInstallment.getCost() != null && !selectedInstallment.getCost().isEmpty())
            tvExpirySum.setText(selectedInstallment.getCost().replace(".", ",") + " TL");
        else
            tvExpirySum.setText("0,00 TL");
        installmentAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a tap in the saved-card list. workInProgress drops taps while a lookup runs. It is
     * cleared by getCardInstallment, which getDiscountPaymentMethod reaches after the basket
     * update.
     */
    @OnItemClick(R.id.lvSavedCreditCardsPayment)
    public void selectCardItem(int position) {

        if (!workInProgress) {
            workInProgress = true;

            // Clearing focus from the new-card fields runs the focus listeners set by
            // focusListener, so their blur validation runs before the list takes over.
            if (etCardNumber.hasFocus()) {
                etCardNumber.clearFocus();
            }
            if (llNewCardTabMasterpass.hasFocus()) {
                llNewCardTabMasterpass.clearFocus();
            }

            savedCreditCardInPaymentAdapter.setSelectedPosition(position);
            selectedPaymentCard = ((PaymentInstrument) lvSavedCreditCardsPayment.getAdapter().getItem(position));
            lvSavedCreditCardsPayment.setSelected(true);
            savedCreditCardInPaymentAdapter.notifyDataSetChanged();

            // A Masterpass row switches to SAVED_MASTERPASS_CARD and uses the first six characters
            // of the card number; for example, "123456******7890" gives "123456".
            if (selectedPaymentCard.getMasterpass_card() != null) {
                setCurrentPaymentViewMode(PaymentModes.SAVED_MASTERPASS_CARD);
                currentPaymentMethod(PaymentModes.SAVED_MASTERPASS_CARD);
                cardnum = selectedPaymentCard.getMasterpass_card().getCardNo();

                if (cardnum != null && cardnum != "" && cardnum.length() > 5) {
                    cardnum = cardnum.substring(0, 6);
                    paymentInstrument.setPayment_method_id("MASTERPASS_CREDIT_CARD");
                    paymentInstrument.getPayment_card().setNumber(cardnum);
                    getDiscountPaymentMethod(paymentInstrument);
                }
                AppcentLogger.debugLog(cardnum);
            } else {
                // Other rows are saved PAYU cards. Dashes and spaces are stripped from the mask
                // before six characters are taken, so "1234-56**-****-7890" gives "123456".
                setCurrentPaymentViewMode(PaymentModes.SAVED_PAYU_CARD);
                currentPaymentMethod(PaymentModes.SAVED_PAYU_CARD);
                cardnum = selectedPaymentCard.getC_payuCardNumberMask().replace("-", "").replace(" ", "").substring(0, 6);
                if (cardnum != null && cardnum != "") {
                    paymentInstrument.setPayment_method_id("CREDIT_CARD");
                    paymentInstrument.getPayment_card().setNumber(cardnum);
                    getDiscountPaymentMethod(paymentInstrument);
                }
                AppcentLogger.debugLog(cardnum);
            }
        }
    }

    /**
     * Drops the installment list and the selection. The list loses its adapter and collapses to
     * height 0 through a 5 ms ResizeHeightAnimation, warnings are cleared, tvSum falls back to the
     * basket order total, and the saved-card highlight is removed by setting position -1.
     */
    private void clearInstallmentlistAndInputs() {
        // With no adapter attached, clickbtnNewCardPayment keeps the installment section hidden,
        // because it tests lvInstallment.getAdapter() for null.
        lvInstallment.setAdapter(null);
        installmentAdapter = new InstallmentAdapter(this, new ArrayList<Installment>());
        installmentAdapter.notifyDataSetChanged();
        llInstallmentContainer.setVisibility(View.GONE);
        rlInstallmentTitle.setVisibility(View.GONE);
        ResizeHeightAnimation anim = new ResizeHeightAnimation(lvInstallment, 0);
        anim.setDuration(5);
        lvInstallment.startAnimation(anim);
        clearInstallmentWarnings();
        selectedInstallment = null;
        selectedPaymentCard = null;
        // The total is restored only when a basket with an order total exists; otherwise tvSum and
        // tvExpirySum keep their text.
        if (BasketManager.getInstance().getBasket() != null && BasketManager.getInstance().getBasket().getOrder_total() != null) {
            tvSum.setText(com.obvevex.markafoni.util.Utils.formatDoublePrice(BasketManager.getInstance().getBasket().getOrder_total()));
            tvExpirySum.setText("0,00 TL");
        }
        if (savedCreditCardInPaymentAdapter != null) {
            savedCreditCardInPaymentAdapter.setSelectedPosition(-1);
            savedCreditCardInPaymentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both tab handlers also call this directly to recompute button state. In
     * NEW_CARD_DIRECTPURCHASE mode, btnPurchase also needs checkTerms, the same rule
     * mpTermsListener applies, and btnPay and btnPurchaseWithSavedCard are left as they are. In
     * other modes all three buttons follow chkAgreement.
     */
    @OnCheckedChanged(R.id.chkAgreement)
    public void onChkAgreementCheckedChanged() {
        MarkafoniApplication.getAnalyticsManager().sendGAEvent("Checkout - Ödeme", "Önbilgilendirme formunu okudum ve kabul ediyorum", "Önbilgilendirme formunu okudum ve kabul ediyorum", "Checkout - Ödeme");
        if (chkAgreement.isChecked()) {
            if (getCurrentPaymentViewMode() == PaymentModes.NEW_CARD_DIRECTPURCHASE) {
                if (checkTerms.isChecked()) {
                    btnPurchase.setEnabled(true);
                } else {
                    btnPurchase.setEnabled(false);
                }
            } else {
                btnPay.setEnabled(true);
                btnPurchaseWithSavedCard.setEnabled(true);
                btnPurchase.setEnabled(true);
            }
        } else {
            btnPurchase.setEnabled(false);
            btnPurchaseWithSavedCard.setEnabled(false);
            btnPay.setEnabled(false);
        }
    }

    /**
     * directPurchaseListener and purchaseListener also call this once paymentToken is set, so SDK
     * purchases end in makePayment too.
     */
    @OnClick(R.id.btnPay)
    public void clickbtnPay() {
        MarkafoniApplication.getAnalyticsManager().sendGAEvent("Checkout - Ödeme", "Satın Al", "Satın Al", "Checkout - Ödeme");
        makePayment();
    }

    /**
     * Pays with a saved Masterpass card. After the agreement check it fetches a token for
     * phoneMasterPass and customer_no. It then starts the SDK Purchase fragment in the
     * secondEmbedded container with purchaseListener, which calls clickbtnPay when it receives a
     * payment token. Every failure path re-enables btnPurchaseWithSavedCard.
     */
    @OnClick(R.id.btnPurchase)
    public void clickbtnPurchase() {
        btnPurchaseWithSavedCard.setEnabled(false);
        if (selectedPaymentCard != null && selectedPaymentCard.getMasterpass_card() != null) {
            if (!chkAgreement.isChecked()) {
                ViewManager.showSimpleDialog(this, "Hata", "Ön Bilgilendirme Formu ve Mesafeli Satış Sözleşmesini kabul etmediniz!", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnPurchaseWithSavedCard.setEnabled(true);
                    }
                });
            } else {
                // Customer-specific token request. masterpassDirectPurchase makes the same call
                // with an empty phone and customer number and true as the third argument.
                RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken(phoneMasterPass, customer_no, false, new Callback<MasterpassTokenResponse>() {
                    @Override
                    public void success(final MasterpassTokenResponse masterpassTokenResponse, Response response) {
                        String tempToken = masterpassTokenResponse.getToken();
                        if (tempToken != null && tempToken.length() > 0) {
                            showLoadingIndicator();
                            // Clears the submit button, terms box and link that
                            // masterpassDirectPurchase handed to Utils for the direct purchase
                            // form.
                            Utils.setSubmitButton(null);
                            Utils.setAcceptTermsCheckBox(null);
                            Utils.setAcceptTermsLink(null);
                            Utils.setFragmentContainerLayoutName("secondEmbedded");
                            String cardName = selectedPaymentCard.getMasterpass_card().getCardName();
                            // The purchase uses the token just received, phoneMasterPass and the
                            // selected row's card name.
                            PaymentManager.getInstance().getMasterpass().Purchase(PaymentActivity.this, tempToken, purchaseListener, phoneMasterPass, "", cardName, "", null);
                        } else {
                            showToast("Ödeme Başarısız.");
                            btnPurchaseWithSavedCard.setEnabled(true);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoadingIndicator();
                        if (error != null && error.getResponse() != null) {
                            localizedErrorPopup(error);
                        }
                        btnPurchaseWithSavedCard.setEnabled(true);
                        showToast("Ödeme Başarısız.");
                    }
                });

            }

        } else
            ViewManager.showSimpleDialog(this, "Hata", "Kart Seçiniz!", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    btnPurchaseWithSavedCard.setEnabled(true);
                }
            });
    }

    /**
     * Builds a PaymentInstrument from the current inputs, attaches it to the basket and, on
     * success, passes it to submit. Saved-card modes need a card, an installment and the
     * agreement. New-card modes need isCardReal and, for PAYU, expiry, CVC and the agreement.
     * Failing inputs end in an error dialog that keeps btnPay disabled until the dialog is
     * dismissed.
     */
    private void makePayment() {

        // submit reads this snapshot later to pick its branch, so it must be taken before any
        // basket call.
        lastPaymentMode = this.getCurrentPaymentViewMode();


        if (lastPaymentMode != PaymentModes.NEW_CARD_DIRECTPURCHASE && lastPaymentMode != PaymentModes.NEW_CARD_PAYU) {

            // Saved-card path. The NEW_CARD modes are excluded above, so only the saved Masterpass
            // and saved PAYU modes, or a null mode, reach here.
            if (selectedPaymentCard != null && selectedInstallment != null && chkAgreement.isChecked()) {

                btnPay.setEnabled(false);
                showLoadingIndicator();
                //checkBasketProductItemsExistence

                isItemExist = checkBasketProductItemsExistence(BasketManager.getInstance().getBasket(), false, false);

                // When the existence check returns false, no instrument is built and no request is
                // sent from here.
                if (isItemExist) {
                    PaymentCard paymentCard = new PaymentCard();
                    // A local instrument that shadows the field, so the field paymentInstrument
                    // keeps the value used for discount lookups.
                    final PaymentInstrument paymentInstrument = new PaymentInstrument();

                    // Saved Masterpass card: the card carries cardnum, or six zeros when it is
                    // null, together with an empty CVC, expiry 0/0 and the Masterpass method id.
                    // The SDK token is added when one was received.
                    if (isPaymentModeSavedMasterpassCard) {
                        if (cardnum != null) {
                            paymentCard.setNumber(cardnum);
                        } else {
                            paymentCard.setNumber("000000");
                        }
                        paymentCard.setSecurity_code("");
                        paymentCard.setCard_type("Visa");
                        paymentCard.setExpiration_month(Integer.valueOf("0"));
                        paymentCard.setExpiration_year(Integer.valueOf("0"));
                        paymentInstrument.setPayment_method_id("MASTERPASS_CREDIT_CARD");

                        // The token is set only when the SDK has returned one; otherwise the
                        // instrument goes without it.
                        if (paymentToken != null) {
                            paymentInstrument.setC_paymentToken(paymentToken);
                        }
                    } else {
                        // Saved PAYU card: only the first six characters of the mask, with dashes
                        // removed, are sent. Expiry and CVC stay null and the method is
                        // CREDIT_CARD.
                        String creditCardNumber = selectedPaymentCard.getC_payuCardNumberMask().replace("-", "").substring(0, 6);
                        paymentCard.setNumber(creditCardNumber);

                        paymentCard.setCard_type("Visa");

                        paymentCard.setExpiration_month(null);
                        paymentCard.setExpiration_year(null);
                        paymentCard.setSecurity_code(null);

                        paymentInstrument.setPayment_method_id("CREDIT_CARD");
                        paymentInstrument.setC_paymentToken(null);
                    }


                    // The amount starts as the basket order total. It is replaced by the
                    // installment's amount, and the cost is added, when an installment is
                    // selected; for example, an installment amount of "152.40" is sent as 152.4.
                    paymentInstrument.setAmount(BasketManager.getInstance().getBasket().getOrder_total());
                    if (selectedInstallment != null) {
                        paymentInstrument.setC_creditCardInstallmentCount(selectedInstallment.getInstallment());
                        paymentInstrument.setC_creditCardInstallmentCost(Double.valueOf(selectedInstallment.getCost()));
                        paymentInstrument.setAmount(Double.valueOf((selectedInstallment.getAmount())));
                    }
                    paymentInstrument.setPayment_card(paymentCard);

                    // The instrument is attached to the basket first. Only a successful update
                    // goes on to submit; an error re-enables btnPay.
                    BasketManager.getInstance().setPaymentInstrumentToBasket(paymentInstrument,new BasketUpdateListener() {
                        @Override
                        public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                            if (basketManagerResult.getError() != null) {
                                btnPay.setEnabled(true);
                                hideLoadingIndicator();
                                if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                                    localizedErrorPopup(basketManagerResult.getError());
                                }

                            } else {
                                submit(paymentInstrument);
                            }
                        }
                    });
                }

            } else if (selectedPaymentCard == null) {
                // No card chosen: btnPay stays disabled until the dialog is dismissed.
                btnPay.setEnabled(false);
                ViewManager.showSimpleDialog(this, "Hata", "Kart Seçiniz!", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnPay.setEnabled(true);
                    }
                });
            }

            // In this saved-card path the agreement is checked on its own, after the card checks.
            if (!chkAgreement.isChecked()) {
                btnPay.setEnabled(false);
                ViewManager.showSimpleDialog(this, "Hata", "Ön Bilgilendirme Formu ve Mesafeli Satış Sözleşmesini kabul etmediniz!", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnPay.setEnabled(true);
                    }
                });
            }

        } else if (isCardReal && (isPaymentModeNewCardDirectPurchase || (isPaymentModeNewCardPAYU && spinnerCardLastUsingDateMonth.getSelectedItem() != null && spinnerCardLastUsingDateMonth.getSelectedItemPosition() > 0 && spinnerCardLastUsingDateYear.getSelectedItem() != null && spinnerCardLastUsingDateYear.getSelectedItemPosition() > 0 && etCvc2.getText() != null && !etCvc2.getText().toString().trim().equals("") && chkAgreement.isChecked()))) {

            // New-card path. Direct purchase needs only isCardReal here. PAYU also needs month and
            // year spinner positions above 0, because position 0 counts as no choice, plus a
            // non-blank CVC and the agreement.
            showLoadingIndicator();
            btnPay.setEnabled(false);

            isItemExist = checkBasketProductItemsExistence(BasketManager.getInstance().getBasket(), false, false);

            if (isItemExist) {
                PaymentCard paymentCard = new PaymentCard();
                // Unlike the saved-card path, this assigns the field, so later store-card toggles
                // change this instrument.
                paymentInstrument = new PaymentInstrument();

                // Direct purchase sends the same card shape as a saved Masterpass card: the
                // prefix, an empty CVC, expiry 0/0 and the SDK token.
                if (isPaymentModeNewCardDirectPurchase) {
                    if (cardnum != null) {
                        paymentCard.setNumber(cardnum);
                    } else {
                        paymentCard.setNumber("000000");
                    }

                    paymentCard.setSecurity_code("");
                    paymentCard.setCard_type("Visa");

                    paymentCard.setExpiration_month(Integer.valueOf("0"));
                    paymentCard.setExpiration_year(Integer.valueOf("0"));
                    // Asking to store the card switches the method to MASTERPASS_CREDIT_CARD.
                    if (chkMasterpassStoreCardRequest.isChecked()) {
                        paymentInstrument.setPayment_method_id("MASTERPASS_CREDIT_CARD");
                    } else {
                        paymentInstrument.setPayment_method_id("CREDIT_CARD");
                    }
                    if (paymentToken != null) {
                        paymentInstrument.setC_paymentToken(paymentToken);
                    }

                } else {
                    // PAYU new card: the full number without spaces, the CVC, and the expiry
                    // parsed from the spinner text; for example, "07" becomes 7.
                    String creditCardNumber = etCardNumber.getText().toString().replace(" ", "");
                    paymentCard.setNumber(creditCardNumber);

                    paymentCard.setSecurity_code(etCvc2.getText().toString());
                    paymentCard.setCard_type("Visa");

                    paymentCard.setExpiration_month(Integer.parseInt(spinnerCardLastUsingDateMonth.getSelectedItem().toString()));
                    paymentCard.setExpiration_year(Integer.parseInt(spinnerCardLastUsingDateYear.getSelectedItem().toString()));
                    paymentInstrument.setPayment_method_id("CREDIT_CARD");
                    paymentInstrument.setC_paymentToken(null);
                }


                paymentInstrument.setAmount(BasketManager.getInstance().getBasket().getOrder_total());
                if (selectedInstallment != null) {
                    paymentInstrument.setC_creditCardInstallmentCount(selectedInstallment.getInstallment());
                    paymentInstrument.setC_creditCardInstallmentCost(Double.valueOf(selectedInstallment.getCost()));
                    paymentInstrument.setAmount(Double.valueOf((selectedInstallment.getAmount())));
                }
                paymentInstrument.setPayment_card(paymentCard);

                BasketManager.getInstance().setPaymentInstrumentToBasket(paymentInstrument,new BasketUpdateListener() {
                    @Override
                    public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                        if (basketManagerResult.getError() != null) {
                            btnPay.setEnabled(true);
                            hideLoadingIndicator();
                            if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                                localizedErrorPopup(basketManagerResult.getError());
                            }

                        } else {
                            submit(paymentInstrument);
                        }
                    }
                });
            }

        } else if (isPaymentModeNewCardPAYU && (spinnerCardLastUsingDateMonth.getSelectedItem() == null || spinnerCardLastUsingDateMonth.getSelectedItemPosition() < 1)) {
            // Reports the first missing PAYU input, checked in the order month, year, CVC. A
            // missing agreement is reported last and applies to either new-card mode.
            btnPay.setEnabled(false);
            ViewManager.showSimpleDialog(this, "Hata", "Ay seçtiğinizden emin olun!", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    btnPay.setEnabled(true);
                }
            });
        } else if (isPaymentModeNewCardPAYU && (spinnerCardLastUsingDateYear.getSelectedItem() == null || spinnerCardLastUsingDateYear.getSelectedItemPosition() < 1)) {
            btnPay.setEnabled(false);
            ViewManager.showSimpleDialog(this, "Hata", "Yıl seçtiğinizden emin olun!", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    btnPay.setEnabled(true);
                }
            });
        } else if (isPaymentModeNewCardPAYU && (etCvc2.getText() == null || etCvc2.getText().toString().trim().equals(""))) {
            btnPay.setEnabled(false);
            ViewManager.showSimpleDialog(this, "Hata", "CVC2 Kodunu girdiğinizden emin olun!", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    btnPay.setEnabled(true);
                }
            });
        } else if (!chkAgreement.isChecked()) {
            btnPay.setEnabled(false);
            ViewManager.showSimpleDialog(this, "Hata", "Ön Bilgilendirme Formu ve Mesafeli Satış Sözleşmesini kabul etmediniz!", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    btnPay.setEnabled(true);
                }
            });
        }
    }

    /**
     * Switches to the new-card tab. The mode follows the new-card flavour set by
     * currentPaymentMethod, the saved selection is dropped and button state is recomputed.
     * getSavedPAYUCards and directPurchaseListener also call this when they pick the starting tab.
     */
    @OnClick(R.id.btnNewCardPayment)
    public void clickbtnNewCardPayment() {
        // Highlights the new-card tab and greys out the saved-card tab.
        btnNewCardPayment.setBackgroundResource(R.color.occ_selected_tab_color);
        btnNewCardPayment.setTextColor(getResources().getColor(R.color.occ_selected_tab_text_color));
        btnSavedCardPayment.setBackgroundResource(R.color.occ_tab_color);
        btnSavedCardPayment.setTextColor(getResources().getColor(R.color.occ_tab_text_color));
        if (isPaymentModeNewCardDirectPurchase) {
            setCurrentPaymentViewMode(PaymentModes.NEW_CARD_DIRECTPURCHASE);
        } else if (isPaymentModeNewCardPAYU) {
            setCurrentPaymentViewMode(PaymentModes.NEW_CARD_PAYU);
        }
        selectedPaymentCard = null;
        if (savedCreditCardInPaymentAdapter != null) {
            savedCreditCardInPaymentAdapter.setSelectedPosition(-1);
            savedCreditCardInPaymentAdapter.notifyDataSetChanged();
        }

        lvSavedCreditCardsPayment.setSelected(false);
        onChkAgreementCheckedChanged();

        // The installment section is shown only when a list is attached;
        // clearInstallmentlistAndInputs detaches it.
        if (lvInstallment.getAdapter() != null) {
            rlInstallmentTitle.setVisibility(View.VISIBLE);
            llInstallmentContainer.setVisibility(View.VISIBLE);
        } else {
            rlInstallmentTitle.setVisibility(View.GONE);
            llInstallmentContainer.setVisibility(View.GONE);
        }

        // Re-aligns cardnum with the new-card source: either the prefix reported by the direct
        // purchase form or the first six digits typed into etCardNumber. A different prefix clears
        // the old installments first. No prefix clears them and sets cardnum to null.
        if (isPaymentModeNewCardDirectPurchase) {
            if (currentCardFirst6Digits != null && !"".equals(currentCardFirst6Digits) && currentCardFirst6Digits.length() >= 6) {
                if (!(cardnum.equals(currentCardFirst6Digits))) {
                    clearInstallmentlistAndInputs();
                }
                cardnum = currentCardFirst6Digits;
            } else {
                clearInstallmentlistAndInputs();
                cardnum = null;
            }
        } else if (isPaymentModeNewCardPAYU) {
            if (etCardNumber != null && etCardNumber.getText() != null && !"".equals(etCardNumber.getText().toString().replace(" ", "")) && etCardNumber.getText().toString().length() >= 6) {
                String tempCardNum = etCardNumber.getText().toString().replace(" ", "").substring(0, 6);
                if (!(cardnum.equals(tempCardNum))) {
                    clearInstallmentlistAndInputs();
                }
                cardnum = tempCardNum;
            } else {
                clearInstallmentlistAndInputs();
                cardnum = null;
            }
        } else {
            clearInstallmentlistAndInputs();
            cardnum = null;
        }
        // Re-prices the basket for the new tab. When cardnum is set, getDiscountPaymentMethod also
        // reloads its installments.
        chkMasterpassStoreCardRequestCheckedChanged();
        MarkafoniApplication.getAnalyticsManager().sendGAEvent("Checkout - Ödeme", "Yeni Kartla Öde", "Yeni Kartla Öde", "Checkout - Ödeme");
    }

    /**
     * Switches to the saved-card tab with SAVED_PAYU_CARD as the view mode. selectCardItem
     * switches to SAVED_MASTERPASS_CARD when a Masterpass row is tapped. The mode flags are not
     * touched here.
     */
    @OnClick(R.id.btnSavedCardPayment)
    public void clickbtnSavedCardPayment() {
        btnSavedCardPayment.setBackgroundResource(R.color.occ_selected_tab_color);
        btnSavedCardPayment.setTextColor(getResources().getColor(R.color.occ_selected_tab_text_color));
        btnNewCardPayment.setBackgroundResource(R.color.occ_tab_color);
        btnNewCardPayment.setTextColor(getResources().getColor(R.color.occ_tab_text_color));
        setCurrentPaymentViewMode(PaymentModes.SAVED_PAYU_CARD);
        onChkAgreementCheckedChanged();

        // A typed or reported prefix is kept in cardnum, but the installment section is hidden.
        // The saved tab shows installments only after a card is picked.
        if (isPaymentModeNewCardDirectPurchase) {
            if (currentCardFirst6Digits != null && !"".equals(currentCardFirst6Digits) && currentCardFirst6Digits.length() >= 6) {
                cardnum = currentCardFirst6Digits;
                llInstallmentContainer.setVisibility(View.GONE);
                rlInstallmentTitle.setVisibility(View.GONE);
            } else {
                clearInstallmentlistAndInputs();
                cardnum = null;
            }
        } else if (isPaymentModeNewCardPAYU) {
            if (etCardNumber != null && etCardNumber.getText() != null && !"".equals(etCardNumber.getText().toString().replace(" ", "")) && etCardNumber.getText().toString().length() >= 6) {

                cardnum = etCardNumber.getText().toString().replace(" ", "").substring(0, 6);
                llInstallmentContainer.setVisibility(View.GONE);
                rlInstallmentTitle.setVisibility(View.GONE);
            } else {
                clearInstallmentlistAndInputs();
                cardnum = null;
            }
        } else {
            clearInstallmentlistAndInputs();
            cardnum = null;
        }
        MarkafoniApplication.getAnalyticsManager().sendGAEvent("Checkout - Ödeme", "Kayıtlı Kartımla Öde", "Kayıtlı Kartımla Öde", "Checkout - Ödeme");
    }

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment;
    }

    /**
     * Wires back navigation and the card-number watcher, builds mpTermsListener, disables the
     * three pay buttons until the agreement is ticked, and starts the loading chain with
     * addDefaultPaymentToBasket.
     */
    @Override
    protected void onCreateFinished(Bundle savedInstance) {

        // The toolbar back arrow closes the screen directly, without the overlay checks in
        // onBackPressed.
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // watchCreditCardText is registered once, here; newCardPAYUInit adds the formatting
        // watcher later through setCreditCardTextType.
        watchCreditCardText();


        mpTermsListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (checkTerms.isChecked()) {
                    if (chkAgreement.isChecked()) {
                        btnPurchase.setEnabled(true);
                    } else
                        btnPurchase.setEnabled(false);
                } else
                    btnPurchase.setEnabled(false);
            }
        };

        // All three pay buttons start disabled; onChkAgreementCheckedChanged enables them once the
        // agreement is ticked.
        btnPay.setEnabled(false);
        btnPurchase.setEnabled(false);
        btnPurchaseWithSavedCard.setEnabled(false);

        //GTM
        MarkafoniApplication.getAnalyticsManager().trackPage("Checkout - Ödeme");

        addDefaultPaymentToBasket();
    }

    /**
     * Attaches a CREDIT_CARD instrument with an empty number and a zero amount, so the basket
     * holds an instrument before any card is chosen. The callback renders totals and discounts,
     * stores the agreements, resolves phoneMasterPass and customer_no, and then asks for the
     * mobile preferences that decide between the Masterpass and PAYU paths.
     */
    private void addDefaultPaymentToBasket() {
        showLoadingIndicator();
        PaymentCard paymentCard = new PaymentCard();
        paymentCard.setNumber("");
        paymentCard.setCard_type("Visa");

        paymentInstrument = new PaymentInstrument();
        paymentInstrument.setPayment_method_id("CREDIT_CARD");
        paymentInstrument.setAmount(0d);
        paymentInstrument.setPayment_card(paymentCard);
        tvPageName.setText("Ödeme");
        rlBasketAction.setVisibility(View.GONE);
        tvPageName.setText("Ödeme");
        setCustomActionBarViews();

        // On error only the popup is shown, and the preference request below is never made.
        BasketManager.getInstance().setPaymentInstrumentToBasket(paymentInstrument,new BasketUpdateListener() {
            @Override
            public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                if (basketManagerResult.getError() != null) {
                    hideLoadingIndicator();
                    if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                        localizedErrorPopup(basketManagerResult.getError());
                    }
                } else {
                    // A basket that needs review is logged and reported, but processing continues
                    // below and the totals are still filled in.
                    if (basketManagerResult.isReviewRequired()) {
                        //LOG to crashlytics
                        Answers.getInstance().logCustom(new CustomEvent("BasketIsNotValid")
                                .putCustomAttribute("basket_ETag", BasketManager.getInstance().getETag())
                                .putCustomAttribute("basket_id", basketManagerResult.getBasket().getBasket_id())
                                .putCustomAttribute("method_name", "onCreate(setPaymentInstrumentToBasket)"));
                        hideLoadingIndicator();
                        showBasketInvalidPopup();
                    }


                    Basket basket = basketManagerResult.getBasket();
                    // Details is parsed from the JSON string in c_details. The product subtotal is
                    // printed with two decimals and a comma, so 149.9 shows as "149,90 TL" when
                    // the default locale uses a dot.
                    Details details = GsonBuilder.getGsonInstance().fromJson(basket.getC_details(), Details.class);
                    orderAgreement = basket.getC_orderAgreement();
                    preliminaryAgreement = basket.getC_preliminaryAgreement();
                    listOtherDiscounts(basket.getOrder_price_adjustments());
                    tvProductSum.setText(String.format("%.2f", details.getProduct_sub_total()).replace(".", ",") + " TL");

                    // Shipping shows the first shipping item's price when it is positive,
                    // otherwise the basket shipping total.
                    ShippingItem shippingItem = null;
                    if (BasketManager.getInstance().getBasket().getShipping_items() != null && BasketManager.getInstance().getBasket().getShipping_items().size() > 0)
                        shippingItem = BasketManager.getInstance().getBasket().getShipping_items().get(0);
                    if (shippingItem != null && shippingItem.getPrice() > 0)
                        tvShippingSum.setText(com.obvevex.markafoni.util.Utils.formatDoublePrice(shippingItem.getPrice()));
                    else
                        tvShippingSum.setText(com.obvevex.markafoni.util.Utils.formatDoublePrice(basket.getShipping_total()));

                    tvSum.setText(com.obvevex.markafoni.util.Utils.formatDoublePrice(basket.getOrder_total()));
                    // Utils.setAmount gets the total as String.valueOf text with the dot removed;
                    // for example, 149.25 becomes "14925".
                    Utils.setAmount(String.valueOf(basket.getOrder_total()).replace(".", ""));

                    //GTM
                    if (basket.getProduct_items() != null) {
                        MarkafoniApplication.getAnalyticsManager().trackBasketActionGTM(basket.getProduct_items(), AnalyticsManager.GTMCheckoutProcess.CHECKOUT_PAYMENT, null, basket.getOrder_total());
                        MarkafoniApplication.getAnalyticsManager().trackBasketEnhanced(basket.getProduct_items(), "Payment", 3);
                    }

                    // A stored phone longer than ten characters wins. Otherwise the number is "9"
                    // followed by the GSM operator code and the number from the first shipment's
                    // address, and the result is also written to the stored customer.
                    if (MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass() != null && MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass().length() > 10) {
                        phoneMasterPass = MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass();
                        isMasterpassPhoneNumberInAdress = false;
                    } else {
                        // The address fallback needs a first shipment whose address holds both a
                        // GSM number and an operator. Without them nothing is set here, and
                        // checkCustomerForMasterpass falls back to direct purchase when
                        // phoneMasterPass is missing or ten characters or shorter.
                        if (basket.getShipments() != null && basket.getShipments().get(0) != null && basket.getShipments().get(0).getShipping_address() != null && basket.getShipments().get(0).getShipping_address().getC_gsm() != null && basket.getShipments().get(0).getShipping_address().getC_gsmOperator() != null) {
                            phoneMasterPass = "9" + basket.getShipments().get(0).getShipping_address().getC_gsmOperator() + basket.getShipments().get(0).getShipping_address().getC_gsm();
                            MarkafoniApplication.getClientPreferences().getCustomer().setPhoneMasterPass(phoneMasterPass);
                            isMasterpassPhoneNumberInAdress = true;
                        }
                    }

                    if (MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no() != null && MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no().length() > 0)
                        customer_no = MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no();

                    // Only the first entry of the payments list and of the mobile-preferences list
                    // is read; a null Boolean counts as false.
                    RestControllerFactory.getInstance().getCustomObjectFactory().getMobilePreferences(new Callback<PaymentReferenceResponse>() {
                        @Override
                        public void success(PaymentReferenceResponse paymentReferenceResponse, Response response) {
                            PaymentPreference paymentPreference;
                            paymentPreference = paymentReferenceResponse.getPaymentPreference();
                            if (paymentPreference != null) {
                                isMasterpassActive = ((Payment) paymentPreference.getPayments().get(0)).getMasterpassCreditCard() == null ? false : ((Payment) paymentPreference.getPayments().get(0)).getMasterpassCreditCard();
                                isPayuActive = ((Payment) paymentPreference.getPayments().get(0)).getCreditCard() == null ? false : ((Payment) paymentPreference.getPayments().get(0)).getCreditCard();

                                payuEnableCreditCardSaving = ((MobilePreference) paymentPreference.getMobilePreferences().get(0)).getPayuEnableCreditCardSaving() == null ? false : ((MobilePreference) paymentPreference.getMobilePreferences().get(0)).getPayuEnableCreditCardSaving();
                                payuUseSavedCreditCards = ((MobilePreference) paymentPreference.getMobilePreferences().get(0)).getPayuUseSavedCreditCards() == null ? false : ((MobilePreference) paymentPreference.getMobilePreferences().get(0)).getPayuUseSavedCreditCards();
                                isMasterpassActiveForAndroid = ((MobilePreference) paymentPreference.getMobilePreferences().get(0)).getMasterPassActiveForAndroid() == null ? false : ((MobilePreference) paymentPreference.getMobilePreferences().get(0)).getMasterPassActiveForAndroid();

                                // Masterpass is tried only when it is enabled both in general and
                                // for Android. Otherwise PAYU is used if enabled. If the
                                // preference request fails or holds no preference, the PAYU saved
                                // cards and form are set up anyway.
                                if (isMasterpassActive && isMasterpassActiveForAndroid) {
                                    checkCustomerForMasterpass();
                                } else if (isPayuActive) {
                                    getSavedPAYUCards();
                                    newCardPAYUInit();
                                }
                            } else {
                                getSavedPAYUCards();
                                newCardPAYUInit();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            getSavedPAYUCards();
                            newCardPAYUInit();
                        }
                    });
                }
            }
        });
    }

    /**
     * Formats etCardNumber into groups of four separated by spaces. Each edit inside
     * afterTextChanged fires the watcher again, and a second pass over already formatted text
     * changes nothing, so the recursion stops. Deleting the last digit of "1234 5" leaves a
     * trailing space, which the first loop removes. A 16-digit number ends up as 19 characters and
     * a 15-digit one as 18, the lengths getCardInstallment checks.
     */
    private void setCreditCardTextType() {
        etCardNumber.addTextChangedListener(new TextWatcher() {
            private static final char space = ' ';

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remove spacing chars that are not at a group boundary or are trailing
                int pos = 0;
                while (pos < s.length()) {
                    // A space stays only where it ends a group of four, at positions 4, 9, 14 and
                    // so on, and never as the last character; "12 34" becomes "1234".
                    if (space == s.charAt(pos) && ((pos + 1) % 5 != 0 || pos + 1 == s.length())) {
                        s.delete(pos, pos + 1);
                        continue;
                    }
                    pos++;
                }
                // Insert a space before every digit that starts a new group of four
                for (pos = 4; pos < s.length(); pos += 5) {
                    // Positions 4, 9 and 14 are the group boundaries. A digit found there gets a
                    // space inserted before it, so "12345" becomes "1234 5".
                    char c = s.charAt(pos);
                    if ("0123456789".indexOf(c) >= 0) {
                        s.insert(pos, String.valueOf(space));
                    }
                }
            }
        });
    }


    /**
     * Turns the basket into an order and sends the paid request. The new-card branch can hand off
     * to the 3D secure page. The saved-card branch adds the saved card's token and id and goes
     * straight to the result. Both update the basket ETag from the response and open the
     * confirmation screen only when the order's payment status is "paid".
     */
    private void submit(final PaymentInstrument paymentInstrument) {
        showLoadingIndicator();
        if ((lastPaymentMode == PaymentModes.NEW_CARD_DIRECTPURCHASE) || (lastPaymentMode == PaymentModes.NEW_CARD_PAYU)) {
            BasketManager.getInstance().submitBasket(new OrderUpdateListener() {
                @Override
                public void onOrderCreated(BasketManagerOrderResult basketManagerOrderResult) {
                    if (basketManagerOrderResult.getError() != null) {
                        btnPay.setEnabled(true);
                        hideLoadingIndicator();
                        if (basketManagerOrderResult.getError() != null && basketManagerOrderResult.getError().getResponse() != null) {
                            localizedErrorPopup(basketManagerOrderResult.getError());
                        }
                    } else {
                        AppcentLogger.debugLog(basketManagerOrderResult.getOrder().getPayment_status());
                        AppcentLogger.debugLog(basketManagerOrderResult.getOrder().getStatus());
                        if (selectedInstallment != null) {
                            paymentInstrument.setC_creditCardInstallmentCount(selectedInstallment.getInstallment());
                            paymentInstrument.setC_creditCardInstallmentCost(Double.valueOf(selectedInstallment.getCost()));
                        }
                        // The name, masked number, last digits and instrument id are cleared
                        // before the paid request. The card data, method, amount and installment
                        // fields remain.
                        paymentInstrument.setC_name(null);
                        paymentInstrument.getPayment_card().setMasked_number(null);
                        paymentInstrument.getPayment_card().setNumber_last_digits(null);
                        paymentInstrument.setPayment_instrument_id(null);

                        currentPaymentinstrument = paymentInstrument;
                        // The instrument id of the order's first payment instrument identifies the
                        // instrument being paid.
                        RestControllerFactory.getInstance().getOrderFactory().orderPaidRequest(
                                BasketManager.getInstance().getETag(),
                                basketManagerOrderResult.getOrder().getOrder_no(),
                                basketManagerOrderResult.getOrder().getPayment_instruments().get(0).getPayment_instrument_id(),
                                currentPaymentinstrument,


                                new Callback<Order>() {
                                    @Override
                                    public void success(Order order, Response response) {

                                        // Keeps BasketManager's ETag in step with the response so
                                        // later requests send the current value. The header name
                                        // match is case-sensitive.
                                        List<Header> headerList = response.getHeaders();

                                        for (Header header : headerList) {
                                            if (header.getName().equals("ETag")) {
                                                BasketManager.getInstance().setETag(header.getValue());
                                            }
                                        }

                                        currentOrderNo = order.getOrder_no();
                                        // With a secure URL this callback does not hide the
                                        // loading indicator; debitReciever or onResume finish the
                                        // flow.
                                        if (order.getPayment_instruments().get(0).getC_secureURL() != null) {
                                            // 3D secure: the result arrives later as a local broadcast
                                            isDebitWindowOpen = true;
                                            // The receiver is registered only here, just before
                                            // the secure page opens.
                                            LocalBroadcastManager.getInstance(PaymentActivity.this).registerReceiver(debitReciever, new IntentFilter("3D_secure_event"));
                                            NavigationHelper.getInstance().startPaymentSecureWebActivity(PaymentActivity.this, order.getPayment_instruments().get(0).getC_secureURL());
                                        } else {
                                            // Any status other than "paid" refreshes the basket
                                            // and shows the error message parsed from the
                                            // instrument's c_response JSON, when there is one.
                                            if ("paid".equals(order.getPayment_status())) {
                                                NavigationHelper.getInstance().startReviewAndConfirmationActivity(PaymentActivity.this, order, paymentInstrument, chkMasterpassStoreCardRequest.isChecked(), paymentToken, lastPaymentMode, payuEnableCreditCardSaving);
                                            } else {
                                                AppcentLogger.debugLog("not_paid");
                                                BasketManager.getInstance().refreshBasket();
                                                C_response c_response = GsonBuilder.getGsonInstance().fromJson(order.getPayment_instruments().get(0).getC_response(), C_response.class);
                                                if (c_response != null && c_response.getError_message() != null) {
                                                    ErrorManager.getInstance().logError("Payment Status", c_response.getError_message());
                                                    ViewManager.showSimpleDialog(PaymentActivity.this, "Hata", c_response.getError_message());
                                                }
                                            }
                                            hideLoadingIndicator();
                                        }
                                        // btnPay is re-enabled after every successful paid reply,
                                        // whether or not the 3D page opened.
                                        btnPay.setEnabled(true);

                                    }

                                    @Override
                                    public void failure(RetrofitError error) {

                                        btnPay.setEnabled(true);
                                        BasketManager.getInstance().refreshBasket();
                                        if (error != null && error.getResponse() != null) {
                                            localizedErrorPopup(error);
                                        }
                                        hideLoadingIndicator();

                                    }
                                });
                    }

                }
            });
        } else {

            // Saved-card branch. makePayment reaches it only with selectedPaymentCard and
            // selectedInstallment set, and the lines below depend on both.
            BasketManager.getInstance().submitBasket(new OrderUpdateListener() {
                @Override
                public void onOrderCreated(BasketManagerOrderResult basketManagerOrderResult) {
                    if (basketManagerOrderResult.getError() != null) {
                        btnPay.setEnabled(true);
                        hideLoadingIndicator();
                        if (basketManagerOrderResult.getError() != null && basketManagerOrderResult.getError().getResponse() != null) {
                            localizedErrorPopup(basketManagerOrderResult.getError());
                        }
                    } else {
                        if (isPaymentModeSavedMasterpassCard) {
                            paymentInstrument.setPayment_method_id("MASTERPASS_CREDIT_CARD");
                            if (paymentToken != null) {
                                paymentInstrument.setC_paymentToken(paymentToken);
                            }
                        } else {
                            paymentInstrument.setPayment_method_id("CREDIT_CARD");
                            // A saved PAYU card is charged through its stored token instead of a
                            // card number.
                            paymentInstrument.getPayment_card().setCredit_card_token(selectedPaymentCard.getC_payuToken());
                        }
                        // Links the payment to the customer's saved instrument.
                        paymentInstrument.setCustomer_payment_instrument_id(selectedPaymentCard.getPayment_instrument_id());
                        paymentInstrument.getPayment_card().setCard_type("Visa");
                        // The installment fields are set without a null check here, because
                        // makePayment's saved-card path requires an installment.
                        paymentInstrument.setC_creditCardInstallmentCount(selectedInstallment.getInstallment());
                        paymentInstrument.setC_creditCardInstallmentCost(Double.valueOf(selectedInstallment.getCost()));
                        paymentInstrument.setAmount(Double.parseDouble(selectedInstallment.getAmount()));

                        paymentInstrument.getPayment_card().setMasked_number(null);
                        paymentInstrument.getPayment_card().setNumber_last_digits(null);
                        paymentInstrument.setPayment_instrument_id(null);

                        currentPaymentinstrument = paymentInstrument;
                        AppcentLogger.debugLog("PAYMENT STATUS : " + basketManagerOrderResult.getOrder().getPayment_status());
                        AppcentLogger.debugLog("STATUS : " + basketManagerOrderResult.getOrder().getStatus());

                        RestControllerFactory.getInstance().getOrderFactory().orderPaidRequest(
                                BasketManager.getInstance().getETag(),
                                basketManagerOrderResult.getOrder().getOrder_no(),
                                basketManagerOrderResult.getOrder().getPayment_instruments().get(0).getPayment_instrument_id(),
                                currentPaymentinstrument,


                                new Callback<Order>() {
                                    @Override
                                    public void success(Order paidOrder, Response response) {

                                        // Same ETag refresh as in the new-card branch above.
                                        List<Header> headerList = response.getHeaders();

                                        for (Header header : headerList) {
                                            if (header.getName().equals("ETag")) {
                                                BasketManager.getInstance().setETag(header.getValue());
                                            }
                                        }

                                        currentOrderNo = paidOrder.getOrder_no();
                                        // This branch has no secure-URL step: the reply either
                                        // leads to the confirmation screen as "paid" or shows the
                                        // c_response error.
                                        if ("paid".equals(paidOrder.getPayment_status())) {
                                            NavigationHelper.getInstance().startReviewAndConfirmationActivity(PaymentActivity.this, paidOrder, paymentInstrument, chkMasterpassStoreCardRequest.isChecked(), paymentToken, lastPaymentMode, payuEnableCreditCardSaving);
                                        } else {
                                            AppcentLogger.debugLog("not_paid");
                                            BasketManager.getInstance().refreshBasket();
                                            C_response c_response = GsonBuilder.getGsonInstance().fromJson(paidOrder.getPayment_instruments().get(0).getC_response(), C_response.class);
                                            if (c_response != null && c_response.getError_message() != null) {
                                                ErrorManager.getInstance().logError("Payment Status", c_response.getError_message());
                                                ViewManager.showSimpleDialog(PaymentActivity.this, "Hata", c_response.getError_message());
                                            }
                                        }
                                        btnPay.setEnabled(true);
                                        hideLoadingIndicator();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {

                                        hideLoadingIndicator();
                                        if (error != null && error.getResponse() != null) {
                                            localizedErrorPopup(error);
                                        }

                                    }
                                });
                    }

                }
            });

        }
    }

    /**
     * Sets the focus behaviour shared by the card-number and CVC fields. isCard and isCvc2 choose
     * the extra checks, and the three drawables are shown for the focused, empty and filled
     * states.
     */
    private void focusListener(final EditText et, final ImageView iv, final int greenImage, final int redImage, final int normalImage, final boolean isCard, final boolean isCvc2) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et.setBackgroundResource(R.drawable.textfield_focused_holo_light);
                    iv.setImageResource(greenImage);
                    // Every field except the card number is emptied when it gains focus, so the
                    // CVC has to be typed again each time.
                    if (!isCard) {
                        et.setText("");
                    }
                    // CVC length is capped at 4 digits for cards detected as amex and 3 otherwise.
                    if (isCvc2) {
                        if (isAmex) {
                            int maxLengthofEditText = 4;
                            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthofEditText)});
                        } else {
                            int maxLengthofEditText = 3;
                            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthofEditText)});
                        }
                    }
                } else {
                    if (!hasFocus) {
                        et.setBackgroundResource(R.drawable.textfield_default_holo_light);
                        // An empty field is marked as required and shows the red icon; a field
                        // with text shows the normal icon.
                        if (et.getText().length() == 0) {
                            et.setError("Bu alan zorunludur.");
                            iv.setImageResource(redImage);
                        } else
                            iv.setImageResource(normalImage);
                        // On leaving the card field, text longer than six characters, spaces
                        // included, supplies the first six digits for an installment lookup; "1234
                        // 56" gives "123456". Shorter or empty text gets the required-field error.
                        if (isCard) {
                            if (etCardNumber.getText().length() > 6) {
                                cardnum = etCardNumber.getText().toString().replace(" ", "").substring(0, 6);
                                getCardInstallment(cardnum, 0);
                            } else if (etCardNumber.getText().length() == 0)
                                et.setError("Bu alan zorunludur.");
                            else
                                et.setError("Bu alan zorunludur.");
                        }
                        // A CVC whose length is not 4 (amex) or 3 (otherwise) gets an error.
                        if (isCvc2) {
                            if (isAmex && et.getText().toString().length() != 4)
                                et.setError("güvenlik kodu giriniz.");
                            else if (!isAmex && et.getText().toString().length() != 3)
                                et.setError("güvenlik kodu giriniz.");
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks BasketManager for the installments of the prefix in cardNum, sent as c_cardInfo, and
     * rebuilds the installment section from the basket's c_cardInfo JSON. selectedPosition picks
     * the row to preselect when it is above 0 and inside the list; otherwise row 0 is used. It
     * also sets isCardReal, isAmex and lastPaymentMode, and clears workInProgress on the error and
     * normal paths.
     */
    private void getCardInstallment(final String cardNum, final int selectedPosition) {

        showLoadingIndicator();

        Map<String, String> cardNumberDict = new HashMap<>();
        cardNumberDict.put("c_cardInfo", cardNum);

        // Old warnings are cleared first; generateInstallmentWarnings adds new ones only after a
        // list has been built.
        clearInstallmentWarnings();

        BasketManager.getInstance().getInstallments(cardNumberDict, new BasketUpdateListener() {
            @Override
            public void onBasketUpdated(BasketManagerResult basketManagerResult) {

                // An error with a server response shows a popup and resets workInProgress, so the
                // saved-card list accepts taps again.
                if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                    hideLoadingIndicator();
                    localizedErrorPopup(basketManagerResult.getError());
                    workInProgress = false;
                } else if (basketManagerResult.isReviewRequired()) {
                    // A basket that needs review drops the selected saved card and shows the
                    // invalid-basket popup instead of any installments.
                    hideLoadingIndicator();
                    selectedPaymentCard = null;
                    if (savedCreditCardInPaymentAdapter != null) {
                        savedCreditCardInPaymentAdapter.notifyDataSetChanged();
                    }
                    showBasketInvalidPopup();
                } else {
                    Basket basket = BasketManager.getInstance().getBasket();

                    // For PAYU new cards the CVC watcher is replaced, so its length cap follows
                    // the isAmex value just computed.
                    if (isPaymentModeNewCardPAYU) {
                        // Detection is a substring test on the raw c_cardInfo text.
                        isAmex = (basket.getC_cardInfo() != null && basket.getC_cardInfo().contains("amex"));
                        etCvc2.removeTextChangedListener(etCvc2TextChangeListener);
                        etCvc2TextChangeListener = new TextWatcher() {
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            public void afterTextChanged(Editable s) {
                                if (isAmex) {
                                    int maxLengthofEditText = 4;
                                    etCvc2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthofEditText)});
                                } else {
                                    int maxLengthofEditText = 3;
                                    etCvc2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthofEditText)});
                                }
                            }
                        };
                        etCvc2.addTextChangedListener(etCvc2TextChangeListener);
                    }
                    lastPaymentMode = getCurrentPaymentViewMode();
                    // A PAYU new-card number must be 19 formatted characters, or 18 for amex,
                    // before installments are shown. Other modes skip this check.
                    if ((lastPaymentMode == PaymentModes.NEW_CARD_PAYU) && ((!isAmex && etCardNumber.getText().toString().length() != 19) || (isAmex && etCardNumber.getText().toString().length() != 18))) {
                        if (isPaymentModeNewCardPAYU && etCardNumber.getText().toString().length() == 0) {
                            etCardNumber.setError("Bu alan zorunludur.");
                            ivCardInfo.setImageResource(R.drawable.credit_card_red);
                            ivCardLogo.setVisibility(View.GONE);
                            ivBankLogo.setVisibility(View.GONE);
                        } else if (isPaymentModeNewCardPAYU) {
                            etCardNumber.setError("Kredi kartı numarası hatalı!");
                            ivCardInfo.setImageResource(R.drawable.credit_card_red);
                            ivCardLogo.setVisibility(View.GONE);
                            ivBankLogo.setVisibility(View.GONE);
                        }
                    } else {
                        // Reaching here marks the number as accepted. Installments are built only
                        // for a six-character prefix whose card info is not "undefined".
                        isCardReal = true;
                        if (((cardNum.length() == 6 && !"undefined".equals(basket.getC_cardInfo())) && !basket.getC_cardInfo().equals(null))) {
                            InstallmentModel installmentModel = GsonBuilder.getGsonInstance().fromJson(basket.getC_cardInfo(), InstallmentModel.class);
                            // Bank and card logos load through Picasso only for PAYU new cards. A
                            // failure is logged and the logos stay as they were.
                            if (isPaymentModeNewCardPAYU) {
                                try {
                                    MarkafoniApplication.getInstance().getPicasso().load(installmentModel.getBankLogo()).fit().into(ivBankLogo);
                                    MarkafoniApplication.getInstance().getPicasso().load(installmentModel.getCardLogo()).fit().into(ivCardLogo);
                                    ivBankLogo.setVisibility(View.VISIBLE);
                                    ivCardLogo.setVisibility(View.VISIBLE);
                                } catch (Exception ex) {
                                    AppcentLogger.debugLog(ex.getMessage());
                                }
                            }

                            // A missing or empty installments array hides the section instead.
                            if (installmentModel != null && installmentModel.getInstallments() != null && installmentModel.getInstallments().size() != 0) {
                                rlInstallmentTitle.setVisibility(View.VISIBLE);
                                installmentAdapter = new InstallmentAdapter(PaymentActivity.this, installmentModel.getInstallments());
                                lvInstallment.setAdapter(installmentAdapter);
                                installmentAdapter.setSelectedPosition(selectedPosition);
                                installmentAdapter.notifyDataSetChanged();
                                final int listSize = installmentModel.getInstallments().size();
                                if (listSize > 0) {
                                    llInstallmentContainer.setVisibility(View.VISIBLE);
                                    // For example, with six installments a selectedPosition of 3
                                    // keeps row 3, while 0 or 7 fall back to row 0 and reset
                                    // selectedInstallmentPosition.
                                    if (installmentAdapter.getBaseList().size() > selectedPosition && selectedPosition > 0) {
                                        installmentAdapter.setSelectedPosition(selectedPosition);
                                        selectedInstallment = ((Installment) lvInstallment.getAdapter().getItem(selectedPosition));
                                    } else {
                                        selectedInstallmentPosition = 0;
                                        installmentAdapter.setSelectedPosition(selectedInstallmentPosition);
                                        selectedInstallment = ((Installment) lvInstallment.getAdapter().getItem(selectedInstallmentPosition));
                                    }

                                    // tvExpirySum and tvSum follow the preselected row as in
                                    // selectItem, and Utils.setAmount gets its amount without the
                                    // dot.
                                    if (selectedInstallment.getCost() != null && !selectedInstallment.getCost().isEmpty())
                                        tvExpirySum.setText(selectedInstallment.getCost().replace(".", ",") + " TL");
                                    else
                                        tvExpirySum.setText("0,00 TL");
                                    lvInstallment.setSelected(true);
                                    tvSum.setText(selectedInstallment.getAmount().replace(".", ",") + " TL");
                                    Utils.setAmount(selectedInstallment.getAmount().toString().replace(".", ""));
                                    installmentAdapter.notifyDataSetChanged();
                                }
                                // The list is sized as the number of rows times the measured
                                // height of row 0. measure(0, 0) uses unspecified specs, so 4 rows
                                // of 60 px give 240 px.
                                LinearLayout llItem = ((LinearLayout) installmentAdapter.getView(0, null, lvInstallment).findViewById(R.id.llInstallmentItem));
                                llItem.measure(0, 0);
                                final int height = listSize * llItem.getMeasuredHeight();
                                ResizeHeightAnimation anim = new ResizeHeightAnimation(lvInstallment, height);
                                anim.setDuration(5);
                                lvInstallment.startAnimation(anim);

                                generateInstallmentWarnings(basket);

                            } else {
                                // No installments: the section is hidden and the list is collapsed
                                // to height 0.
                                llInstallmentContainer.setVisibility(View.GONE);
                                rlInstallmentTitle.setVisibility(View.GONE);
                                ResizeHeightAnimation anim = new ResizeHeightAnimation(lvInstallment, 0);
                                anim.setDuration(5);
                                lvInstallment.startAnimation(anim);
                            }
                        } else if ((isPaymentModeNewCardPAYU && cardNum.equals("")) || "undefined".equals(basket.getC_cardInfo()) || !basket.getC_cardInfo().equals(null)) {
                            ivBankLogo.setVisibility(View.GONE);
                            ivCardLogo.setVisibility(View.GONE);
                        }
                    }

                    hideLoadingIndicator();
                    workInProgress = false;
                }
            }
        });

    }

    /**
     * Collects discounts from three places into one list through ProductUtil.editOrAddDiscount:
     * order-level adjustments except those with coupon text vade_farki, then every product item's
     * adjustments and every shipping item's adjustments. The list view is sized to the number of
     * rows times the measured height of row 0, or collapsed to 0 when nothing was found.
     */
    private void listOtherDiscounts(List<PriceAdjustment> price_adjustments) {
        List<DiscountData> listOfOtherDiscounts = new ArrayList<>();

        if (price_adjustments != null && price_adjustments.size() > 0) {
            for (PriceAdjustment priceAdjustment :
                    price_adjustments) {
                // Order-level adjustments with this coupon text are left out. Product and shipping
                // adjustments are taken without this filter.
                if (!"vade_farki".equals(priceAdjustment.getCoupon_text())) {
                    ProductUtil.editOrAddDiscount(listOfOtherDiscounts, priceAdjustment);
                }
            }
        }

        List<ProductItem> productItems = BasketManager.getInstance().getBasket().getProduct_items();
        if (productItems != null) {
            for (ProductItem productItem : productItems) {
                if (productItem.getPrice_adjustments() != null) {
                    for (PriceAdjustment priceAdjustment : productItem.getPrice_adjustments()) {
                        ProductUtil.editOrAddDiscount(listOfOtherDiscounts, priceAdjustment);
                    }
                }
            }
        }

        List<ShippingItem> shippingItems = BasketManager.getInstance().getBasket().getShipping_items();
        if (shippingItems != null) {
            for (ShippingItem shippingItem : shippingItems) {
                if (shippingItem.getPrice_adjustments() != null) {
                    for (PriceAdjustment priceAdjustment : shippingItem.getPrice_adjustments()) {
                        ProductUtil.editOrAddDiscount(listOfOtherDiscounts, priceAdjustment);
                    }
                }
            }
        }

        if (listOfOtherDiscounts.size() > 0) {
            OtherDiscountsAdapter discountAdapter = new OtherDiscountsAdapter(this, listOfOtherDiscounts);
            lvOtherDiscounts.setAdapter(discountAdapter);
            // Same sizing rule as the installment list; for example, 3 discounts of 50 px give 150
            // px.
            LinearLayout llItem = ((LinearLayout) discountAdapter.getView(0, null, lvOtherDiscounts).findViewById(R.id.llDiscountItem));
            llItem.measure(0, 0);
            final int height = (listOfOtherDiscounts.size() * llItem.getMeasuredHeight());
            ResizeHeightAnimation anim = new ResizeHeightAnimation(lvOtherDiscounts, height);
            anim.setDuration(5);
            lvOtherDiscounts.startAnimation(anim);
        } else {
            ResizeHeightAnimation anim = new ResizeHeightAnimation(lvOtherDiscounts, 0);
            anim.setDuration(5);
            lvOtherDiscounts.startAnimation(anim);
        }
    }

    /**
     * Refreshes the phone and customer number from stored preferences, which linkCardtoMPListener
     * may have updated. Returning from the 3D secure page leaves isDebitWindowOpen true, so the
     * order result is also resolved here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass() != null && MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass().length() > 10) {
            phoneMasterPass = MarkafoniApplication.getClientPreferences().getCustomer().getC_PhoneMasterPass();
        }
        if (MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no() != null && MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no().length() > 0)
            customer_no = MarkafoniApplication.getClientPreferences().getCustomer().getCustomer_no();

        if (isDebitWindowOpen) {
            failureDebitBasketAction();
        }
    }

    /**
     * While the SDK overlay is visible, Back closes the visible panel through the same handler as
     * its close button, or through the fragment's cancel callback. isMasterpassCardFound tells
     * which fragment is open. If no panel inside the overlay is visible, Back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (llMasterpassPayment.getVisibility() == View.VISIBLE) {
            if (llMasterpassExistingCard.getVisibility() == View.VISIBLE)
                btnCloseDialog.callOnClick();
            else if (llMasterpassCompleteSucceed.getVisibility() == View.VISIBLE)
                btnCloseDialog2.callOnClick();
            else if (llMasterpassFragment.getVisibility() == View.VISIBLE)
                if (isMasterpassCardFound)
                    linkCardtoMPListener.onCancel();
                else
                    purchaseListener.onCancel();
        } else {
            // The countdown is stopped before the screen finishes.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoadingIndicator();
    }

    /**
     * Releases the SDK object before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        PaymentManager.getInstance().getMasterpass().destroy();
        super.onDestroy();
    }

    /**
     * Receives the "status" extra sent with "3D_secure_event". "success" reloads currentOrderNo,
     * repeats orderPaidRequest with currentPaymentinstrument and opens the confirmation screen
     * when the status is "paid". "fail" goes through failureDebitBasketAction, and any other
     * status is ignored. Every path through the callbacks clears isDebitWindowOpen.
     */
    private BroadcastReceiver debitReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");
            if ("success".equals(status)) {
                RestControllerFactory.getInstance().getOrderFactory().getOrder(BasketManager.getInstance().getETag(), currentOrderNo, new Callback<Order>() {
                    @Override
                    public void success(Order order, Response response) {
                        RestControllerFactory.getInstance().getOrderFactory().orderPaidRequest(BasketManager.getInstance().getETag(), order.getOrder_no(), order.getPayment_instruments().get(0).getPayment_instrument_id(),
                                currentPaymentinstrument, new Callback<Order>() {
                            @Override
                            public void success(Order order, Response response) {
                                isDebitWindowOpen = false;
                                if ("paid".equals(order.getPayment_status())) {
                                    // Here the confirmation screen receives the order's own first
                                    // instrument, not currentPaymentinstrument.
                                    NavigationHelper.getInstance().startReviewAndConfirmationActivity(PaymentActivity.this, order, order.getPayment_instruments().get(0), chkMasterpassStoreCardRequest.isChecked(), paymentToken, lastPaymentMode, payuEnableCreditCardSaving);
                                    hideLoadingIndicator();
                                } else {
                                    AppcentLogger.debugLog("not_paid");
                                    C_response c_response = GsonBuilder.getGsonInstance().fromJson(order.getPayment_instruments().get(0).getC_response(), C_response.class);
                                    if (c_response != null && c_response.getError_message() != null) {
                                        ViewManager.showSimpleDialog(PaymentActivity.this, "Hata", c_response.getError_message());
                                    }
                                    hideLoadingIndicator();
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                isDebitWindowOpen = false;
                                AppcentLogger.debugLog(error.getMessage());
                                localizedErrorPopup(error);

                            }
                        });
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isDebitWindowOpen = false;
                        AppcentLogger.debugLog(error.getMessage());
                    }
                });
            } else if ("fail".equals(status)) {
                failureDebitBasketAction();
            }
        }
    };

    /**
     * Resolves the order after the 3D secure page has closed or reported failure. It reloads
     * currentOrderNo, repeats orderPaidRequest, fetches the current basket, and only then decides
     * from the paid request's order status. Each callback that ends the chain clears
     * isDebitWindowOpen and hides the loading indicator.
     */
    private void failureDebitBasketAction() {

        RestControllerFactory.getInstance().getOrderFactory().getOrder(BasketManager.getInstance().getETag(), currentOrderNo, new Callback<Order>() {
            @Override
            public void success(Order order, Response response) {
                RestControllerFactory.getInstance().getOrderFactory().orderPaidRequest(BasketManager.getInstance().getETag(), order.getOrder_no(), order.getPayment_instruments().get(0).getPayment_instrument_id(),
                        currentPaymentinstrument, new Callback<Order>() {
                    @Override
                    public void success(final Order order, Response response) {
                        RestControllerFactory.getInstance().getBasketFactory().getBasket(BasketManager.getInstance().getCurrentBasketId(),new Callback<Basket>() {

                            @Override
                            public void success(Basket basket, Response response) {
                                if ("paid".equals(order.getPayment_status())) {
                                    NavigationHelper.getInstance().startReviewAndConfirmationActivity(PaymentActivity.this, order, order.getPayment_instruments().get(0), chkMasterpassStoreCardRequest.isChecked(), paymentToken, lastPaymentMode, payuEnableCreditCardSaving);
                                } else {
                                    AppcentLogger.debugLog("not_paid");
                                    C_response c_response = GsonBuilder.getGsonInstance().fromJson(order.getPayment_instruments().get(0).getC_response(), C_response.class);
                                    if (c_response != null && c_response.getError_message() != null) {
                                        ViewManager.showSimpleDialog(PaymentActivity.this, "Hata", c_response.getError_message());
                                    }
                                }
                                hideLoadingIndicator();
                                isDebitWindowOpen = false;
                            }
                            @Override
                            public void failure(RetrofitError error) {
                                isDebitWindowOpen = false;
                                AppcentLogger.debugLog(error.getMessage());
                                hideLoadingIndicator();
                                if (error != null && error.getResponse() != null) {
                                    localizedErrorPopup(error);
                                }
                            }
                        });
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isDebitWindowOpen = false;
                        AppcentLogger.debugLog(error.getMessage());
                        hideLoadingIndicator();
                        if (error != null && error.getResponse() != null) {
                            localizedErrorPopup(error);
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingIndicator();
                isDebitWindowOpen = false;
                AppcentLogger.debugLog(error.getMessage());
            }
        });

    }

    /**
     * Any edit of the card number resets both expiry spinners to position 0 and empties the CVC,
     * so expiry and CVC have to be entered again for the changed number. It also fires for the
     * spaces inserted by setCreditCardTextType.
     */
    private void watchCreditCardText() {
        etCardNumber.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // Position 0 is what makePayment treats as no choice.
                if (spinnerCardLastUsingDateYear.getSelectedItem().toString() != null && !"".equals(spinnerCardLastUsingDateYear.getSelectedItem().toString())) {
                    spinnerCardLastUsingDateYear.setSelection(0);
                }
                if (spinnerCardLastUsingDateMonth.getSelectedItem().toString() != null && !"".equals(spinnerCardLastUsingDateMonth.getSelectedItem().toString())) {
                    spinnerCardLastUsingDateMonth.setSelection(0);
                }
                if (etCvc2.getText() != null && !"".equals(etCvc2.getText().toString())) {
                    etCvc2.setText("");
                }
            }
        });
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    /**
     * Opens the agreement screen. When the inputs allow a payment to be built, the same instrument
     * as in makePayment is attached to the basket first, and the agreement texts are read from the
     * returned basket. Otherwise the stored texts are shown as they are. Locals are used, so the
     * field paymentInstrument is not changed.
     */
    private void refreshContract() {
        lastPaymentMode = this.getCurrentPaymentViewMode();


        if (lastPaymentMode == PaymentModes.NEW_CARD_DIRECTPURCHASE || lastPaymentMode == PaymentModes.NEW_CARD_PAYU) {
            // Same input test as makePayment's new-card branch.
            if (isCardReal && (isPaymentModeNewCardDirectPurchase || (isPaymentModeNewCardPAYU && spinnerCardLastUsingDateMonth.getSelectedItem() != null && spinnerCardLastUsingDateMonth.getSelectedItemPosition() > 0 && spinnerCardLastUsingDateYear.getSelectedItem() != null && spinnerCardLastUsingDateYear.getSelectedItemPosition() > 0 && etCvc2.getText() != null && !etCvc2.getText().toString().trim().equals("") && chkAgreement.isChecked()))) {
                showLoadingIndicator();
                isItemExist = checkBasketProductItemsExistence(
                        BasketManager.getInstance().getBasket(),
                        false,
                        false);

                if (isItemExist) {
                    // Refreshes the product subtotal from the current basket before the request.
                    Details details = GsonBuilder.getGsonInstance().fromJson(BasketManager.getInstance().getBasket().getC_details(), Details.class);
                    tvProductSum.setText(String.format("%.2f", details.getProduct_sub_total()).replace(".", ",") + " TL");
                    PaymentCard paymentCard = new PaymentCard();
                    PaymentInstrument paymentInstrument = new PaymentInstrument();

                    if (isPaymentModeNewCardDirectPurchase) {
                        if (cardnum != null) {
                            paymentCard.setNumber(cardnum);
                        } else {
                            paymentCard.setNumber("000000");
                        }

                        paymentCard.setSecurity_code("");
                        paymentCard.setCard_type("Visa");

                        paymentCard.setExpiration_month(Integer.valueOf("0"));
                        paymentCard.setExpiration_year(Integer.valueOf("0"));
                        if (chkMasterpassStoreCardRequest.isChecked()) {
                            paymentInstrument.setPayment_method_id("MASTERPASS_CREDIT_CARD");
                        } else {
                            paymentInstrument.setPayment_method_id("CREDIT_CARD");
                        }
                        if (paymentToken != null) {
                            paymentInstrument.setC_paymentToken(paymentToken);
                        }

                    } else {
                        String creditCardNumber = etCardNumber.getText().toString().replace(" ", "");
                        paymentCard.setNumber(creditCardNumber);

                        paymentCard.setSecurity_code(etCvc2.getText().toString());
                        paymentCard.setCard_type("Visa");

                        paymentCard.setExpiration_month(Integer.parseInt(spinnerCardLastUsingDateMonth.getSelectedItem().toString()));
                        paymentCard.setExpiration_year(Integer.parseInt(spinnerCardLastUsingDateYear.getSelectedItem().toString()));
                        paymentInstrument.setPayment_method_id("CREDIT_CARD");
                        paymentInstrument.setC_paymentToken(null);
                    }


                    paymentInstrument.setAmount(BasketManager.getInstance().getBasket().getOrder_total());
                    if (selectedInstallment != null) {
                        paymentInstrument.setC_creditCardInstallmentCount(selectedInstallment.getInstallment());
                        paymentInstrument.setC_creditCardInstallmentCost(Double.valueOf(selectedInstallment.getCost()));
                        paymentInstrument.setAmount(Double.valueOf((selectedInstallment.getAmount())));
                    }
                    paymentInstrument.setPayment_card(paymentCard);

                    BasketManager.getInstance().setPaymentInstrumentToBasket(paymentInstrument,new BasketUpdateListener() {
                        @Override
                        public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                            if (basketManagerResult.getError() != null) {
                                hideLoadingIndicator();
                                if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                                    localizedErrorPopup(basketManagerResult.getError());
                                }

                            } else {
                                orderAgreement = basketManagerResult.getBasket().getC_orderAgreement();
                                preliminaryAgreement = basketManagerResult.getBasket().getC_preliminaryAgreement();
                                // Opens the agreement screen with the texts taken from the basket
                                // returned by this update.
                                NavigationHelper.getInstance().startPaymentAgreementActivity(PaymentActivity.this, orderAgreement, preliminaryAgreement);
                            }
                        }
                    });
                }
            } else {
                NavigationHelper.getInstance().startPaymentAgreementActivity(this, orderAgreement, preliminaryAgreement);
            }

        } else {
            // Saved-card mode needs both a card and an installment; without them the stored texts
            // open directly.
            if (selectedPaymentCard != null && selectedInstallment != null) {

                isItemExist = checkBasketProductItemsExistence(BasketManager.getInstance().getBasket(), false, false);

                if (isItemExist) {
                    PaymentCard paymentCard = new PaymentCard();
                    PaymentInstrument paymentInstrument = new PaymentInstrument();

                    if (isPaymentModeSavedMasterpassCard) {
                        if (cardnum != null) {
                            paymentCard.setNumber(cardnum);
                        } else {
                            paymentCard.setNumber("000000");
                        }
                        paymentCard.setSecurity_code("");
                        paymentCard.setCard_type("Visa");
                        paymentCard.setExpiration_month(Integer.valueOf("0"));
                        paymentCard.setExpiration_year(Integer.valueOf("0"));
                        paymentInstrument.setPayment_method_id("MASTERPASS_CREDIT_CARD");

                        if (paymentToken != null) {
                            paymentInstrument.setC_paymentToken(paymentToken);
                        }
                    } else {
                        String creditCardNumber = selectedPaymentCard.getC_payuCardNumberMask().replace("-", "").substring(0, 6);
                        paymentCard.setNumber(creditCardNumber);

                        paymentCard.setCard_type("Visa");

                        paymentCard.setExpiration_month(null);
                        paymentCard.setExpiration_year(null);
                        paymentCard.setSecurity_code(null);

                        paymentInstrument.setPayment_method_id("CREDIT_CARD");
                        paymentInstrument.setC_paymentToken(null);
                    }

                    paymentInstrument.setAmount(BasketManager.getInstance().getBasket().getOrder_total());
                    if (selectedInstallment != null) {
                        paymentInstrument.setC_creditCardInstallmentCount(selectedInstallment.getInstallment());
                        paymentInstrument.setC_creditCardInstallmentCost(Double.valueOf(selectedInstallment.getCost()));
                        paymentInstrument.setAmount(Double.valueOf((selectedInstallment.getAmount())));
                    }
                    paymentInstrument.setPayment_card(paymentCard);

                    BasketManager.getInstance().setPaymentInstrumentToBasket(paymentInstrument,new BasketUpdateListener() {
                        @Override
                        public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                            if (basketManagerResult.getError() != null) {
                                hideLoadingIndicator();
                                if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                                    localizedErrorPopup(basketManagerResult.getError());
                                }

                            } else {
                                orderAgreement = basketManagerResult.getBasket().getC_orderAgreement();
                                preliminaryAgreement = basketManagerResult.getBasket().getC_preliminaryAgreement();
                                NavigationHelper.getInstance().startPaymentAgreementActivity(PaymentActivity.this, orderAgreement, preliminaryAgreement);
                            }
                        }
                    });
                }

            } else
                NavigationHelper.getInstance().startPaymentAgreementActivity(this, orderAgreement, preliminaryAgreement);
        }
    }

    /**
     * Builds the SDK listeners first, since every later SDK call needs them. A phone longer than
     * ten characters, a customer number and a non-empty token lead to CheckMasterPassEndUser with
     * checkMPListener. Any missing piece or failed request falls back to masterpassDirectPurchase.
     */
    private void checkCustomerForMasterpass() {

        masterpassCallbacksInit();
        if (phoneMasterPass != null && phoneMasterPass.length() > 10) {
            if (customer_no != null && customer_no.length() > 0) {
                showLoadingIndicator();

                RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken(phoneMasterPass, customer_no, false, new Callback<MasterpassTokenResponse>() {
                    @Override
                    public void success(MasterpassTokenResponse masterpassTokenResponse, Response response) {
                        String tempToken = masterpassTokenResponse.getToken();
                        if (tempToken != null && tempToken.length() > 0) {
                            PaymentManager.getInstance().getMasterpass().CheckMasterPassEndUser(PaymentActivity.this, tempToken, phoneMasterPass, checkMPListener, true);
                        } else
                            masterpassDirectPurchase();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoadingIndicator();
                        if (error != null && error.getResponse() != null) {
                            localizedErrorPopup(error);
                        }
                        // A failed token request shows the server error and still continues with
                        // direct purchase.
                        masterpassDirectPurchase();
                    }
                });
            } else {
                masterpassDirectPurchase();
            }
        } else {
            masterpassDirectPurchase();
        }
    }

    //Show to user Masterpass SDK error messages
    private void masterpassError(final String errorDescription, final String message) {
        // Response code "1078" is skipped entirely: nothing is logged, no dialog appears and the
        // loading indicator is left as it is.
        if (!"1078".equals(errorDescription)) {
            String errorMessage = PaymentManager.getInstance().masterpassErrorDescriptions(errorDescription, message);
            ErrorManager.getInstance().logError("MasterpassError", errorMessage);
            ViewManager.showSimpleDialog(this, "Hata", errorMessage);
            hideLoadingIndicator();
        }
    }

    /**
     * Creates the five SDK listeners and the countdown timer. checkMPListener may fetch cards or
     * offer linking, linkCardtoMPListener fetches cards after a link, and getMPCardsListener fills
     * the saved list; their fallbacks call masterpassDirectPurchase. directPurchaseListener and
     * purchaseListener turn a returned token into clickbtnPay.
     */
    private void masterpassCallbacksInit() {

        // On success the merged list is rebuilt from scratch, with each card copied into a
        // MasterpassCard wrapped in a PaymentInstrument. masterpassDirectPurchase, called after
        // every outcome, then runs getSavedPAYUCards until the direct purchase form has shown, and
        // that call appends the PAYU cards.
        getMPCardsListener = new CustomIMfsGetCardsResponse() {
            @Override
            public void onCardsFetch(Object o, MfsResponse mfsResponse) {
                if (mfsResponse.getResult()) {
                    if (mfsResponse.getCards() != null && mfsResponse.getCards().size() > 0) {
                        // mpCards keeps the SDK's card objects; the merged list below holds copies
                        // in the app's own model.
                        mpCards = new ArrayList<>(mfsResponse.getCards());
                        customerSavedCreditCardMergedList = new ArrayList<>();
                        for (Card c :
                                mpCards) {
                            MasterpassCard mpCard = new MasterpassCard();
                            PaymentInstrument mpPaymentInstrument = new PaymentInstrument();

                            mpCard.setCardId(c.getCardId());
                            mpCard.setBankIca(c.getBankIca());
                            mpCard.setCardName(c.getCardName());
                            mpCard.setCardNo(c.getCardNo());
                            mpCard.setCardStatus(c.getCardStatus());
                            mpCard.setLoyalityCode(c.getLoyaltyCode());
                            mpCard.setMasterPass(c.isMasterPass());
                            mpCard.setProductName(c.getProductName());

                            mpPaymentInstrument.setMasterpass_card(mpCard);
                            customerSavedCreditCardMergedList.add(mpPaymentInstrument);
                        }
                        isMasterpassCardExist = true;

                    } else {
                        // An empty card list is reported with the code E_NO_CARD_FOUND.
                        masterpassError("E_NO_CARD_FOUND", "");
                        isMasterpassCardExist = false;
                    }
                } else if (!StringUtils.isBlank(mfsResponse.getResponseCode())) {
                    masterpassError(mfsResponse.getResponseCode(), "");
                }
                masterpassDirectPurchase();
            }
        };

        checkMPListener = new CustomIMfsAction() {
            @Override
            public void onComplete(MfsResponse mfsResponse) {
                if (mfsResponse.getResult()) {
                    // Branches on characters 1 to 3 of the card status string, which must be
                    // longer than five characters. When characters 1 and 2 are both non-'0' and at
                    // least one of them is '1', character 3 decides: '1' fetches the card list and
                    // '0' opens the existing-card panel for linking. For example, "0111xx" fetches
                    // cards and "0110xx" offers linking. Statuses that fail the first two tests,
                    // and failed replies, go to masterpassDirectPurchase.
                    if (mfsResponse.getCardStatus() != null && mfsResponse.getCardStatus().length() > 5) {
                        final ArrayList<Character> digits = new ArrayList<>();
                        for (char c : mfsResponse.getCardStatus().toCharArray()) {
                            digits.add(c);
                        }
                        if (!"0".equals(digits.get(1).toString()) && !"0".equals(digits.get(2).toString())) {
                            if ("1".equals(digits.get(1).toString()) || "1".equals(digits.get(2).toString())) {
                                if ("1".equals(digits.get(3).toString())) {

                                    RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken(phoneMasterPass, customer_no, false, new Callback<MasterpassTokenResponse>() {
                                        @Override
                                        public void success(MasterpassTokenResponse masterpassTokenResponse, Response response) {
                                            String tempToken = masterpassTokenResponse.getToken();
                                            if (tempToken != null && tempToken.length() > 0) {
                                                PaymentManager.getInstance().getMasterpass().GetCards(phoneMasterPass, tempToken, getMPCardsListener, true);
                                            } else
                                                masterpassDirectPurchase();
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            hideLoadingIndicator();
                                            if (error != null && error.getResponse() != null) {
                                                localizedErrorPopup(error);
                                            }
                                            masterpassDirectPurchase();
                                        }
                                    });


                                } else if ("0".equals(digits.get(3).toString())) {
                                    isMasterpassCardFound = true;
                                    // Closing the panel with any of its three buttons continues
                                    // with direct purchase and hides the overlay.
                                    View.OnClickListener completeSucceedListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            masterpassDirectPurchase();
                                            View transparentView = findViewById(R.id.transparent_view);
                                            transparentView.setVisibility(View.GONE);
                                            llMasterpassPayment.setVisibility(View.GONE);
                                        }
                                    };
                                    btnCloseDialog.setOnClickListener(completeSucceedListener);
                                    btnCloseDialog2.setOnClickListener(completeSucceedListener);
                                    btnOK.setOnClickListener(completeSucceedListener);
                                    // Continue links the found card. A new token starts
                                    // LinkCardToMasterPass in the secondEmbedded container with
                                    // linkCardtoMPListener. An empty token or a failed request
                                    // marks the link as not completed and falls back to direct
                                    // purchase.
                                    btnContinue.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken(phoneMasterPass, customer_no, false, new Callback<MasterpassTokenResponse>() {
                                                @Override
                                                public void success(MasterpassTokenResponse masterpassTokenResponse, Response response) {
                                                    String tempToken = masterpassTokenResponse.getToken();
                                                    if (tempToken != null && tempToken.length() > 0) {
                                                        Utils.setFragmentContainerLayoutName("secondEmbedded");
                                                        // The link fragment opens in the secondEmbedded
                                                        // container, the same one clickbtnPurchase uses.
                                                        PaymentManager.getInstance().getMasterpass().LinkCardToMasterPass(PaymentActivity.this, tempToken, "", phoneMasterPass, linkCardtoMPListener, true);
                                                    } else {
                                                        isMasterpassCardLinkCompleted = false;
                                                        masterpassDirectPurchase();
                                                    }
                                                }

                                                @Override
                                                public void failure(RetrofitError error) {
                                                    isMasterpassCardLinkCompleted = false;
                                                    masterpassDirectPurchase();
                                                }
                                            });
                                        }
                                    });

                                    // Shows the existing-card panel and hides the indicator; the
                                    // flow then waits for one of its buttons.
                                    View transparentView = findViewById(R.id.transparent_view);
                                    transparentView.setVisibility(View.VISIBLE);
                                    llMasterpassPayment.setVisibility(View.VISIBLE);
                                    llMasterpassExistingCard.setVisibility(View.VISIBLE);
                                    hideLoadingIndicator();
                                }
                            } else {
                                masterpassDirectPurchase();
                            }
                        } else
                            masterpassDirectPurchase();
                    } else
                        masterpassDirectPurchase();
                } else
                    masterpassDirectPurchase();

            }

            @Override
            public void onFragmentShow(MfsResponse mfsResponse) {
                hideLoadingIndicator();
            }

            @Override
            public void onShowProgress() {
                showLoadingIndicator();
            }

            @Override
            public void onShowTermsAndConditions() {

            }

            @Override
            public void onMobileNoEntered(String s) {

            }

            @Override
            public void onGetCardTyp(int i) {

            }

            @Override
            public void onGetFirst6Digit(String s) {

            }

            @Override
            public void onCancel() {

            }
        };

        // After a successful link the fragment closes, the phone number is saved on the customer
        // record, and the card list is fetched again with a new token and handed to
        // getMPCardsListener. The customer update and the card fetch start without waiting for
        // each other, and a failed customer read or update is ignored.
        linkCardtoMPListener = new CustomIMfsAction() {
            @Override
            public void onComplete(MfsResponse mfsResponse) {
                if (mfsResponse.getResult()) {

                    llMasterpassFragment.setVisibility(View.GONE);
                    isMasterpassCardLinkCompleted = true;
                    currentCustomer = MarkafoniApplication.getClientPreferences().getCustomer();
                    // Reads the customer back by id before updating it.
                    RestControllerFactory.getInstance().getCustomerFactory().getCustomer(currentCustomer.getCustomer_id(), new Callback<Customer>() {
                        @Override
                        public void success(Customer customer, Response response) {
                            // A fresh Customer carrying only the phone and the gender read back is
                            // sent; the stored customer gets the phone only after the update
                            // succeeds.
                            final Customer customerNew = new Customer();
                            customerNew.setPhoneMasterPass(phoneMasterPass);
                            customerNew.setGender(customer.getGender());

                            RestControllerFactory.getInstance().getCustomerFactory().updateCustomer(BasketManager.getInstance().getETag(), currentCustomer.getCustomer_id(), customerNew, new Callback<Customer>() {
                                @Override
                                public void success(Customer customer, Response response) {
                                    currentCustomer.setPhoneMasterPass(phoneMasterPass);
                                    MarkafoniApplication.getClientPreferences().setCustomer(currentCustomer);
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                }
                            });
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });

                    RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken(phoneMasterPass, customer_no, false, new Callback<MasterpassTokenResponse>() {
                        @Override
                        public void success(MasterpassTokenResponse masterpassTokenResponse, Response response) {
                            String tempToken = masterpassTokenResponse.getToken();
                            if (tempToken != null && tempToken.length() > 0) {
                                PaymentManager.getInstance().getMasterpass().GetCards(phoneMasterPass, tempToken, getMPCardsListener, true);
                            } else
                                masterpassDirectPurchase();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            masterpassDirectPurchase();
                        }
                    });
                } else if (!StringUtils.isBlank(mfsResponse.getResponseCode())) {
                    masterpassError(mfsResponse.getResponseCode(), "");
                }
            }

            @Override
            public void onFragmentShow(MfsResponse mfsResponse) {
                // Blank codes and the codes 5001, 5007 and 5008 are not reported here. The
                // countdown starts only when none is running; then the overlay shows the fragment
                // panel and hides the other two panels.
                if (!StringUtils.isBlank(mfsResponse.getResponseCode()) && !"5001".equals(mfsResponse.getResponseCode()) && !"5007".equals(mfsResponse.getResponseCode()) && !"5008".equals(mfsResponse.getResponseCode())) {
                    masterpassError(mfsResponse.getResponseCode(), "");
                }
                if (isTimerDone) {
                    countDownTimer.start();
                    isTimerDone = false;
                    llTimer = (LinearLayout) findViewById(R.id.llTimer);
                    llTimer.setVisibility(View.VISIBLE);
                }
                View transparentView = findViewById(R.id.transparent_view);
                transparentView.setVisibility(View.VISIBLE);
                llMasterpassPayment.setVisibility(View.VISIBLE);
                llMasterpassFragment.setVisibility(View.VISIBLE);
                llMasterpassExistingCard.setVisibility(View.GONE);
                llMasterpassCompleteSucceed.setVisibility(View.GONE);

                hideLoadingIndicator();
            }

            @Override
            public void onShowProgress() {
                showLoadingIndicator();
            }

            @Override
            public void onShowTermsAndConditions() {

            }

            @Override
            public void onMobileNoEntered(String s) {

            }

            @Override
            public void onGetCardTyp(int i) {

            }

            @Override
            public void onGetFirst6Digit(String s) {

            }

            // Cancelling the link continues with direct purchase and hides the overlay.
            @Override
            public void onCancel() {
                isMasterpassCardLinkCompleted = false;
                masterpassDirectPurchase();
                View transparentView = findViewById(R.id.transparent_view);
                transparentView.setVisibility(View.GONE);
                llMasterpassPayment.setVisibility(View.GONE);
            }
        };

        // Listens to the direct purchase form. A completed form with a token stores paymentToken
        // and pays through clickbtnPay, which runs makePayment's new-card branch. The card-prefix
        // callbacks keep cardnum and the installment list in step with what is typed in the form.
        directPurchaseListener = new CustomIMfsAction() {
            @Override
            public void onComplete(MfsResponse mfsResponse) {
                if (mfsResponse.getResult()) {
                    // A token from the completed form goes straight to payment. Without a token
                    // the event is logged to Answers and, when a code came with it, reported.
                    if (mfsResponse.getToken() != null) {
                        paymentToken = mfsResponse.getToken();
                        clickbtnPay();
                    } else {
                        Answers.getInstance().logCustom(new CustomEvent("NullPaymentToken")
                                .putCustomAttribute("method_name", "directPurchase(onComplete)"));
                        if (!StringUtils.isBlank(mfsResponse.getResponseCode())) {
                            hideLoadingIndicator();
                            masterpassError(mfsResponse.getResponseCode(), "Ödeme Başarısız.");
                        }
                    }
                } else if (!StringUtils.isBlank(mfsResponse.getResponseCode())) {
                    hideLoadingIndicator();
                    masterpassError(mfsResponse.getResponseCode(), "");
                }
            }

            @Override
            public void onFragmentShow(MfsResponse mfsResponse) {
                // Once the form shows, masterpassDirectPurchase stops starting it, and the
                // new-card mode becomes NEW_CARD_DIRECTPURCHASE. The saved tab opens when either
                // Masterpass or PAYU saved cards exist. getSavedPAYUCards, started just before,
                // may switch tabs again when its reply arrives.
                isDirectpurchaseShown = true;
                setCurrentPaymentViewMode(PaymentModes.NEW_CARD_DIRECTPURCHASE);
                currentPaymentMethod(PaymentModes.NEW_CARD_DIRECTPURCHASE);
                if (!isMasterpassCardExist && !isSavedCardExist) {
                    clickbtnNewCardPayment();
                } else {
                    clickbtnSavedCardPayment();
                }
                // Shows the link-success panel inside the overlay when the overlay is still open
                // and cards were found.
                if (llMasterpassPayment.getVisibility() == View.VISIBLE && isMasterpassCardExist)
                    llMasterpassCompleteSucceed.setVisibility(View.VISIBLE);
                hideLoadingIndicator();
                // The terms listener is attached only now that the form's checkbox is in use.
                checkTerms.setOnCheckedChangeListener(mpTermsListener);
            }

            @Override
            public void onShowProgress() {
                showLoadingIndicator();
            }

            @Override
            public void onShowTermsAndConditions() {

            }

            @Override
            public void onMobileNoEntered(String s) {

            }

            @Override
            public void onGetCardTyp(int cardType) {
                // A card type of 0 clears cardnum, the stored prefix and the installment list.
                if (cardType == 0) {
                    cardnum = null;
                    currentCardFirst6Digits = null;
                    clearInstallmentlistAndInputs();
                }
            }

            @Override
            public void onGetFirst6Digit(String first6Digits) {
                // Only a new six-character prefix triggers an installment lookup. The same prefix
                // reported again is ignored, and anything that is not six characters long clears
                // the list.
                if (first6Digits != null && first6Digits != "" && first6Digits.length() == 6) {
                    if (currentCardFirst6Digits == null || "".equals(currentCardFirst6Digits) || !(first6Digits.equals(currentCardFirst6Digits))) {
                        currentCardFirst6Digits = first6Digits;
                        cardnum = first6Digits;
                        getCardInstallment(cardnum, 0);
                    }
                } else {
                    cardnum = null;
                    currentCardFirst6Digits = null;
                    clearInstallmentlistAndInputs();
                }
            }

            @Override
            public void onCancel() {
            }
        };

        // Listens to the saved-card Purchase fragment. A token closes the overlay and pays through
        // clickbtnPay, which runs makePayment's saved Masterpass branch. A successful result
        // without a token closes the overlay and reports the response code when there is one.
        purchaseListener = new CustomIMfsAction() {
            @Override
            public void onComplete(MfsResponse mfsResponse) {
                if (mfsResponse.getResult()) {
                    if (mfsResponse.getToken() != null) {
                        paymentToken = mfsResponse.getToken();

                        View transparentView = findViewById(R.id.transparent_view);
                        transparentView.setVisibility(View.GONE);
                        llMasterpassPayment.setVisibility(View.GONE);
                        btnPurchaseWithSavedCard.setEnabled(true);
                        clickbtnPay();

                    } else {
                        View transparentView = findViewById(R.id.transparent_view);
                        transparentView.setVisibility(View.GONE);
                        llMasterpassPayment.setVisibility(View.GONE);
                        btnPurchaseWithSavedCard.setEnabled(true);
                        if (mfsResponse.getResponseCode() != null) {
                            masterpassError(mfsResponse.getResponseCode(), "Ödeme Başarısız.");
                        }
                        Answers.getInstance().logCustom(new CustomEvent("NullPaymentToken")
                                .putCustomAttribute("method_name", "purchase(onComplete)"));
                        hideLoadingIndicator();
                    }
                    // Any successful result stops the countdown, whether or not it carried a
                    // token.
                    countDownTimer.cancel();
                } else if (!StringUtils.isBlank(mfsResponse.getResponseCode())) {
                    // For codes 1408, 1409, 1422, 1430 and E_PINS_LENGTH only the error is shown
                    // and the overlay stays open. Other codes also close the overlay, re-enable
                    // the saved-card button and hide the indicator.
                    if ("1408".equals(mfsResponse.getResponseCode()) || "1409".equals(mfsResponse.getResponseCode()) || "1422".equals(mfsResponse.getResponseCode()) || "1430".equals(mfsResponse.getResponseCode()) || "E_PINS_LENGTH".equals(mfsResponse.getResponseCode())) {
                        masterpassError(mfsResponse.getResponseCode(), "");
                    } else {
                        masterpassError(mfsResponse.getResponseCode(), "Ödeme Başarısız.");
                        View transparentView = findViewById(R.id.transparent_view);
                        transparentView.setVisibility(View.GONE);
                        llMasterpassPayment.setVisibility(View.GONE);
                        btnPurchaseWithSavedCard.setEnabled(true);
                        hideLoadingIndicator();
                    }
                }
            }

            @Override
            public void onFragmentShow(MfsResponse mfsResponse) {
                if (!StringUtils.isBlank(mfsResponse.getResponseCode()) && !"5001".equals(mfsResponse.getResponseCode()) && !"5007".equals(mfsResponse.getResponseCode()) && !"5008".equals(mfsResponse.getResponseCode())) {
                    masterpassError(mfsResponse.getResponseCode(), "");
                }
                if (isTimerDone) {
                    countDownTimer.start();
                    isTimerDone = false;
                    llTimer = (LinearLayout) findViewById(R.id.llTimer);
                    llTimer.setVisibility(View.VISIBLE);
                }
                View transparentView = findViewById(R.id.transparent_view);
                transparentView.setVisibility(View.VISIBLE);
                llMasterpassPayment.setVisibility(View.VISIBLE);
                llMasterpassFragment.setVisibility(View.VISIBLE);
                llMasterpassExistingCard.setVisibility(View.GONE);
                llMasterpassCompleteSucceed.setVisibility(View.GONE);

                hideLoadingIndicator();
            }

            @Override
            public void onShowProgress() {
                showLoadingIndicator();
            }

            @Override
            public void onShowTermsAndConditions() {

            }

            @Override
            public void onMobileNoEntered(String s) {

            }

            @Override
            public void onGetCardTyp(int i) {

            }

            @Override
            public void onGetFirst6Digit(String s) {

            }

            @Override
            public void onCancel() {
                View transparentView = findViewById(R.id.transparent_view);
                transparentView.setVisibility(View.GONE);
                llMasterpassPayment.setVisibility(View.GONE);
                btnPurchaseWithSavedCard.setEnabled(true);
                countDownTimer.cancel();
            }
        };


        // Counts down 180000 ms, three minutes, in one-second ticks, and shows the time left while
        // the fragment panel is visible.
        countDownTimer = new CountDownTimer(180000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Seconds are the remainder within the minute, padded to two digits; minutes get a
                // leading "0". For 125000 ms: 125000 % 60000 = 5000, giving "05", and 125000 /
                // 60000 = 2, giving "02:05".
                String seconds = (String.valueOf((millisUntilFinished % 60000) / 1000).length() == 2) ? (String.valueOf((millisUntilFinished % 60000) / 1000)) : ("0" + (String.valueOf((millisUntilFinished % 60000) / 1000)));
                tvTimer = (TextView) findViewById(R.id.tvTimer);

                if (llMasterpassFragment.getVisibility() == View.VISIBLE) {
                    if (tvTimer != null)
                        tvTimer.setText(String.format(getResources().getString(R.string.masterpass_storecard_waitxmin), ("0" + millisUntilFinished / 60000) + ":" + seconds));
                }
            }

            // Marks the timer as free so the next onFragmentShow can start it again. The timer row
            // is hidden only while the fragment panel is visible.
            public void onFinish() {
                isTimerDone = true;
                llTimer = (LinearLayout) findViewById(R.id.llTimer);
                if (llMasterpassFragment.getVisibility() == View.VISIBLE) {
                    llTimer.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Starts the new-card Masterpass form until the form has shown. It also loads the saved PAYU
     * cards and asks for a token with an empty phone and customer number. It then hands the
     * purchase button, terms box and link to Utils and opens the form in the embedded container
     * with directPurchaseListener. An empty token or a failed request falls back to
     * newCardPAYUInit.
     */
    private void masterpassDirectPurchase() {
        if (!isDirectpurchaseShown) {
            // The indicator call is posted through runOnUiThread because this method is reached
            // from SDK and network callbacks as well as from the UI.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingIndicator();
                }
            });
            getSavedPAYUCards();
            // Token request with an empty phone and customer number and true as the third
            // argument.
            RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken("", "", true, new Callback<MasterpassTokenResponse>() {
                @Override
                public void success(final MasterpassTokenResponse masterpassTokenResponse, Response response) {
                    String tempToken = masterpassTokenResponse.getToken();
                    if (tempToken != null && tempToken.length() > 0) {
                        showLoadingIndicator();
                        // Hands the form the activity's purchase button, terms checkbox and terms
                        // link, and names the embedded container for the fragment.
                        Utils.setSubmitButton(btnPurchase);
                        Utils.setAcceptTermsCheckBox(checkTerms);
                        Utils.setAcceptTermsLink(checkTermsLink);
                        Utils.setFragmentContainerLayoutName("embedded");
                        PaymentManager.getInstance().getMasterpass().directPurchase(PaymentActivity.this, tempToken, "", "", directPurchaseListener, true);
                    } else {
                        newCardPAYUInit();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    hideLoadingIndicator();
                    if (error != null && error.getResponse() != null) {
                        localizedErrorPopup(error);
                    }
                    newCardPAYUInit();
                }
            });
        }
    }

    /**
     * Sets up the PAYU new-card form, but only when isPayuActive. It sets the NEW_CARD_PAYU mode,
     * adds the grouping watcher to the card number, and sets focus handling for the card field and
     * the CVC field with their icons.
     */
    private void newCardPAYUInit() {
        if (isPayuActive) {
            setCurrentPaymentViewMode(PaymentModes.NEW_CARD_PAYU);
            currentPaymentMethod(PaymentModes.NEW_CARD_PAYU);
            setCreditCardTextType();
            focusListener(etCardNumber, ivCardInfo, R.drawable.credit_card_green, R.drawable.credit_card_red, R.drawable.credit_card_gray, true, false);
            focusListener(etCvc2, ivCvc2, R.drawable.ic_ccv_key_selected, R.drawable.ic_ccv_key_red, R.drawable.ic_ccv_key_unselected, false, true);
        }
    }

    /**
     * Loads the customer's saved instruments, using the basket ETag and the stored customer id,
     * into the saved-card list and picks the starting tab. With data, the PAYU cards join the
     * merged list only when payuUseSavedCreditCards is true. Without data, or on failure, the list
     * still shows any Masterpass cards already in it; with none, the new-card tab opens with the
     * no-saved-card text.
     */
    private void getSavedPAYUCards() {
        RestControllerFactory.getInstance().getCustomerFactory().getCustomersCreditCard(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), new Callback<CustomerPaymentInstrumentResult>() {
            @Override
            public void success(CustomerPaymentInstrumentResult customerPaymentInstrumentResult, Response response) {
                // isSavedCardExist is set even when payuUseSavedCreditCards keeps the PAYU cards
                // out of the list, and directPurchaseListener uses it to pick the starting tab.
                if (customerPaymentInstrumentResult.getData() != null && customerPaymentInstrumentResult.getData().size() > 0) {
                    isSavedCardExist = true;
                    if (payuUseSavedCreditCards) {
                        if (customerSavedCreditCardMergedList != null && customerSavedCreditCardMergedList.size() > 0) {
                            // Appends after the Masterpass cards built by getMPCardsListener;
                            // otherwise the merged list starts as a copy of the reply.
                            customerSavedCreditCardMergedList.addAll(customerPaymentInstrumentResult.getData());
                        } else {
                            customerSavedCreditCardMergedList = new ArrayList<>(customerPaymentInstrumentResult.getData());
                        }
                    } else {
                        if (customerSavedCreditCardMergedList == null)
                            customerSavedCreditCardMergedList = new ArrayList<>();
                    }

                    savedCreditCardInPaymentAdapter = new SavedCreditCardInPaymentAdapter(PaymentActivity.this, customerSavedCreditCardMergedList);
                    lvSavedCreditCardsPayment.setAdapter(savedCreditCardInPaymentAdapter);
                    // The list view is sized to the number of rows times the measured height of
                    // row 0, through a 5 ms ResizeHeightAnimation.
                    LinearLayout llItem = ((LinearLayout) savedCreditCardInPaymentAdapter.getView(0, null, lvSavedCreditCardsPayment).findViewById(R.id.llSavedCardItem));
                    llItem.measure(0, 0);
                    final int height = (customerSavedCreditCardMergedList.size() * llItem.getMeasuredHeight());
                    ResizeHeightAnimation anim = new ResizeHeightAnimation(lvSavedCreditCardsPayment, height);
                    anim.setDuration(5);
                    lvSavedCreditCardsPayment.startAnimation(anim);
                    clickbtnSavedCardPayment();
                } else {
                    isSavedCardExist = false;
                    if (customerSavedCreditCardMergedList != null && customerSavedCreditCardMergedList.size() > 0) {
                        savedCreditCardInPaymentAdapter = new SavedCreditCardInPaymentAdapter(PaymentActivity.this, customerSavedCreditCardMergedList);
                        lvSavedCreditCardsPayment.setAdapter(savedCreditCardInPaymentAdapter);
                        LinearLayout llItem = ((LinearLayout) savedCreditCardInPaymentAdapter.getView(0, null, lvSavedCreditCardsPayment).findViewById(R.id.llSavedCardItem));
                        llItem.measure(0, 0);
                        final int height = (customerSavedCreditCardMergedList.size() * llItem.getMeasuredHeight());
                        ResizeHeightAnimation anim = new ResizeHeightAnimation(lvSavedCreditCardsPayment, height);
                        anim.setDuration(5);
                        lvSavedCreditCardsPayment.startAnimation(anim);
                        clickbtnSavedCardPayment();
                    } else {
                        // No saved cards of any kind: the new-card tab opens with the
                        // no-saved-card text.
                        clickbtnNewCardPayment();
                        tvNoSavedCardText.setVisibility(View.VISIBLE);
                    }
                }
                hideLoadingIndicator();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingIndicator();
                if (error != null && error.getResponse() != null) {
                    localizedErrorPopup(error);
                }
                if (customerSavedCreditCardMergedList != null && customerSavedCreditCardMergedList.size() > 0) {
                    savedCreditCardInPaymentAdapter = new SavedCreditCardInPaymentAdapter(PaymentActivity.this, customerSavedCreditCardMergedList);
                    lvSavedCreditCardsPayment.setAdapter(savedCreditCardInPaymentAdapter);
                    LinearLayout llItem = ((LinearLayout) savedCreditCardInPaymentAdapter.getView(0, null, lvSavedCreditCardsPayment).findViewById(R.id.llSavedCardItem));
                    llItem.measure(0, 0);
                    final int height = (customerSavedCreditCardMergedList.size() * llItem.getMeasuredHeight());
                    ResizeHeightAnimation anim = new ResizeHeightAnimation(lvSavedCreditCardsPayment, height);
                    anim.setDuration(5);
                    lvSavedCreditCardsPayment.startAnimation(anim);
                    clickbtnSavedCardPayment();
                } else {
                    clickbtnNewCardPayment();
                    tvNoSavedCardText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Attaches the given instrument to the basket and re-reads the totals, discounts and agreement
     * texts from the returned basket, as the start-up callback in addDefaultPaymentToBasket does.
     * When cardnum is set, the installment list is then reloaded for it.
     */
    private void getDiscountPaymentMethod(PaymentInstrument paymentInstrument) {
        showLoadingIndicator();
        BasketManager.getInstance().setPaymentInstrumentToBasket(paymentInstrument, new BasketUpdateListener() {
            @Override
            public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                if (basketManagerResult.getError() != null) {
                    hideLoadingIndicator();
                    if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                        localizedErrorPopup(basketManagerResult.getError());
                    }
                } else {
                    Basket basket = basketManagerResult.getBasket();
                    Details details = GsonBuilder.getGsonInstance().fromJson(basket.getC_details(), Details.class);
                    orderAgreement = basket.getC_orderAgreement();
                    preliminaryAgreement = basket.getC_preliminaryAgreement();
                    listOtherDiscounts(basket.getOrder_price_adjustments());
                    tvProductSum.setText(String.format("%.2f", details.getProduct_sub_total()).replace(".", ",") + " TL");

                    ShippingItem shippingItem = null;
                    if (BasketManager.getInstance().getBasket().getShipping_items() != null && BasketManager.getInstance().getBasket().getShipping_items().size() > 0)
                        shippingItem = BasketManager.getInstance().getBasket().getShipping_items().get(0);
                    if (shippingItem != null && shippingItem.getPrice() > 0)
                        tvShippingSum.setText(com.obvevex.markafoni.util.Utils.formatDoublePrice(shippingItem.getPrice()));
                    else
                        tvShippingSum.setText(com.obvevex.markafoni.util.Utils.formatDoublePrice(basket.getShipping_total()));
                    tvSum.setText(com.obvevex.markafoni.util.Utils.formatDoublePrice(basket.getOrder_total()));
                    Utils.setAmount(String.valueOf(basket.getOrder_total()).replace(".", ""));
                    // The lookup starts after the totals are shown; getCardInstallment shows its
                    // own loading indicator.
                    if(cardnum!=null){
                        getCardInstallment(cardnum, 0);
                    }
                    hideLoadingIndicator();
                }
            }
        });
    }

    /**
     * Switches which panels and buttons are visible for a mode and stores the mode in
     * currentPaymentViewMode, posted to the UI thread. It does not touch the isPaymentMode flags:
     * selectCardItem, directPurchaseListener and newCardPAYUInit also call currentPaymentMethod,
     * while the tab handlers do not.
     */
    @Override
    public void setCurrentPaymentViewMode(final PaymentModes mode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentPaymentViewMode = mode;
                switch (mode) {
                    case SAVED_MASTERPASS_CARD:
                        llSavedCardTab.setVisibility(View.VISIBLE);
                        llNewCardTabMasterpass.setVisibility(View.GONE);
                        llNewCardTab.setVisibility(View.GONE);
                        llMasterpassStoreCardExtension.setVisibility(View.GONE);
                        // Saved Masterpass cards show btnPurchaseWithSavedCard in place of btnPay;
                        // every other mode hides it.
                        btnPay.setVisibility(View.GONE);
                        btnPurchaseWithSavedCard.setVisibility(View.VISIBLE);
                        llMasterpassCheckTerms.setVisibility(View.GONE);
                        llbtnPurchaseMasterpass.setVisibility(View.GONE);
                        break;
                    case SAVED_PAYU_CARD:
                        llSavedCardTab.setVisibility(View.VISIBLE);
                        llNewCardTabMasterpass.setVisibility(View.GONE);
                        llNewCardTab.setVisibility(View.GONE);
                        llMasterpassStoreCardExtension.setVisibility(View.GONE);
                        btnPay.setVisibility(View.VISIBLE);
                        btnPurchaseWithSavedCard.setVisibility(View.GONE);
                        llMasterpassCheckTerms.setVisibility(View.GONE);
                        llbtnPurchaseMasterpass.setVisibility(View.GONE);
                        break;
                    // Direct purchase shows the Masterpass new-card form with its store-card
                    // option and its own purchase-button row; btnPay is hidden.
                    case NEW_CARD_DIRECTPURCHASE:
                        llSavedCardTab.setVisibility(View.GONE);
                        llNewCardTabMasterpass.setVisibility(View.VISIBLE);
                        llNewCardTab.setVisibility(View.GONE);
                        llMasterpassStoreCardExtension.setVisibility(View.VISIBLE);
                        btnPay.setVisibility(View.GONE);
                        btnPurchaseWithSavedCard.setVisibility(View.GONE);
                        // Same terms-box rule as chkMasterpassStoreCardRequestCheckedChanged: the
                        // terms are shown, and unchecked, only when storing the card is requested.
                        if (chkMasterpassStoreCardRequest.isChecked()) {
                            llMasterpassCheckTerms.setVisibility(View.VISIBLE);
                            checkTerms.setChecked(false);
                        } else {
                            llMasterpassCheckTerms.setVisibility(View.GONE);
                            checkTerms.setChecked(true);
                        }
                        llbtnPurchaseMasterpass.setVisibility(View.VISIBLE);
                        break;
                    case NEW_CARD_PAYU:
                        llSavedCardTab.setVisibility(View.GONE);
                        llNewCardTabMasterpass.setVisibility(View.GONE);
                        llNewCardTab.setVisibility(View.VISIBLE);
                        llMasterpassStoreCardExtension.setVisibility(View.GONE);
                        btnPay.setVisibility(View.VISIBLE);
                        btnPurchaseWithSavedCard.setVisibility(View.GONE);
                        llMasterpassCheckTerms.setVisibility(View.GONE);
                        llbtnPurchaseMasterpass.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public PaymentModes getCurrentPaymentViewMode() {
        return currentPaymentViewMode;
    }

    /**
     * Updates the pair of mode flags that the mode belongs to and leaves the other pair as it was.
     * A saved-card choice therefore keeps isPaymentModeNewCardDirectPurchase or
     * isPaymentModeNewCardPAYU for a later switch back to the new-card tab. An unknown mode
     * changes nothing.
     */
    @Override
    public void currentPaymentMethod(PaymentModes mode) {
        switch (mode) {
            case SAVED_MASTERPASS_CARD:
                isPaymentModeSavedMasterpassCard = true;
                isPaymentModeSavedPAYUCard = false;
                break;
            case SAVED_PAYU_CARD:
                isPaymentModeSavedMasterpassCard = false;
                isPaymentModeSavedPAYUCard = true;
                break;
            case NEW_CARD_DIRECTPURCHASE:
                isPaymentModeNewCardDirectPurchase = true;
                isPaymentModeNewCardPAYU = false;
                break;
            case NEW_CARD_PAYU:
                isPaymentModeNewCardDirectPurchase = false;
                isPaymentModeNewCardPAYU = true;
                break;
            default:
                break;
        }
    }

    /**
     * Builds the installment warning under the list from the basket's non-bonus products, grouped
     * by maximum installment count. Only groups with a count below 2 produce text, using the
     * plural template when a group holds several products. For example, product A with a maximum
     * of 1 and product B with a maximum of 6 give groups 1: {A} and 6: {B}, and only A is named.
     * With no such group the warning area is cleared.
     */
    private void generateInstallmentWarnings(Basket basket) {
        // Group products by their max installment count and warn about those that can't be paid in installments
        Map<Integer, Set<InstallmentWarningItem>> productDictByInstallmentCount = new HashMap<>();
        for (ProductItem productItem :
                basket.getProduct_items()) {
            // Bonus product lines never produce warnings.
            if (!productItem.getBonus_product_line_item()) {
                Details productDetail = GsonBuilder.getGsonInstance().fromJson(productItem.getC_details(), Details.class);
                if (productDetail != null) {
                    // The first product seen for a master id wins; later items with the same id
                    // are skipped in every group.
                    if (productDictByInstallmentCount.get(productDetail.getMaxInstallments()) == null)
                        productDictByInstallmentCount.put(productDetail.getMaxInstallments(), new HashSet<InstallmentWarningItem>());
                    //return true if product added to another list element;
                    if (!isProductAddedToInstallmentWarningItemsBefore(productDetail.getCMasterId(), productDictByInstallmentCount)) {
                        InstallmentWarningItem installmentWarningItem = new InstallmentWarningItem();
                        installmentWarningItem.fullProductName = (StringUtils.isBlank(productDetail.getBrand()) ? "" : productDetail.getBrand()) + (StringUtils.isBlank(productItem.getProduct_name()) ? "" : " " + productItem.getProduct_name());
                        installmentWarningItem.productDetail = productDetail;
                        productDictByInstallmentCount.get(productDetail.getMaxInstallments()).add(installmentWarningItem);
                    }
                }
            }
        }

        if (productDictByInstallmentCount.size() > 0) {
            String content = null;
            // content keeps the text of the last qualifying key visited, in HashMap iteration
            // order.
            for (int key : productDictByInstallmentCount.keySet()) {
                String productList = StringUtils.join(getFullProductNames(productDictByInstallmentCount.get(key)), ", ");
                String templateText = (productDictByInstallmentCount.get(key).size() > 1) ?
                        getString(R.string.payment_installmentcount_warning_template_plural) :
                        getString(R.string.payment_installmentcount_warning_template_singular);
                // Only keys below 2, such as 0 or 1, use the cant_do template; higher counts add
                // no text.
                if (key < 2) {
                    content = getString(R.string.payment_installmentcount_warning_template_cant_do, productList, templateText);
                }
            }

            if (content != null) {
                // The three-space start gives the ImageSpan a first character to replace with the
                // info icon, and the HTML content follows with a trailing line break.
                SpannableStringBuilder builder = new SpannableStringBuilder("   ");
                builder.setSpan(new ImageSpan(this, R.drawable.info_italic, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, 0);
                builder.append(Html.fromHtml(content + "<br/>"));
                llInstallmentWarningContainer.setVisibility(View.VISIBLE);
                tvInstallmentWarning.setText(builder);
            } else
                clearInstallmentWarnings();
        } else
            clearInstallmentWarnings();
    }

    /**
     * Linear scan over every group for an item with the same master id.
     */
    private boolean isProductAddedToInstallmentWarningItemsBefore(String masterId, Map<Integer, Set<InstallmentWarningItem>> source) {
        for (int key : source.keySet()) {
            for (InstallmentWarningItem installmentWarningItem :
                    source.get(key)) {
                if (installmentWarningItem.productDetail.getCMasterId().equals(masterId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The names are collected in a HashSet, so equal names merge and their order in the joined
     * text is not fixed.
     */
    private Set<String> getFullProductNames(Set<InstallmentWarningItem> installmentWarningItems) {
        Set<String> fullProductNames = new HashSet<>();
        for (InstallmentWarningItem installmentWarningItem :
                installmentWarningItems) {
            fullProductNames.add(installmentWarningItem.fullProductName);
        }
        return fullProductNames;
    }

    private void clearInstallmentWarnings() {
        llInstallmentWarningContainer.setVisibility(View.GONE);
        tvInstallmentWarning.setText("");
    }

    /**
     * Handles a basket update delivered to the activity. Discounts are listed when order
     * adjustments exist. An empty adjustment list refreshes the subtotal and total instead, and a
     * null list does neither. When cardnum is set, the installments reload with
     * selectedInstallmentPosition kept.
     */
    @Override
    public void onBasketUpdated(BasketManagerResult basketManagerResult) {
        if (basketManagerResult.getError() != null) {
            hideLoadingIndicator();
            if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                localizedErrorPopup(basketManagerResult.getError());
            }
        } else if (basketManagerResult.isReviewRequired()) {
            //LOG to crashlytics
            Answers.getInstance().logCustom(new CustomEvent("BasketIsNotValid")
                    .putCustomAttribute("basket_id", basketManagerResult.getBasket().getBasket_id())
                    .putCustomAttribute("method_name", "onResume(getBasket)"));
            hideLoadingIndicator();
            showBasketInvalidPopup();
        } else {
            Basket basket = basketManagerResult.getBasket();
            if (basket.getOrder_price_adjustments() != null && basket.getOrder_price_adjustments().size() > 0) {
                listOtherDiscounts(basket.getOrder_price_adjustments());
            } else if (basket.getOrder_price_adjustments() != null && basket.getOrder_price_adjustments().size() == 0) {
                Details details = GsonBuilder.getGsonInstance().fromJson(basket.getC_details(), Details.class);
                tvProductSum.setText(String.format("%.2f", details.getProduct_sub_total()).replace(".", ",") + " TL");
                tvSum.setText(com.obvevex.markafoni.util.Utils.formatDoublePrice(basket.getOrder_total()));
                Utils.setAmount(String.valueOf(basket.getOrder_total()).replace(".", ""));
            }
            if (cardnum != null && cardnum != "") {
                getCardInstallment(cardnum, selectedInstallmentPosition);
            }
        }
    }

    /**
     * One product named in an installment warning. fullProductName is the brand and the product
     * name joined by a space, with either part left out when blank. There is no equals override,
     * so the HashSet groups rely on isProductAddedToInstallmentWarningItemsBefore to avoid
     * duplicates.
     */
    public class InstallmentWarningItem {
        public String fullProductName;
        public Details productDetail;
        public ProductItem product;
    }

    public interface DiscountResponseHandler {
        void onSuccess();

        void onFailure();
    }
}
