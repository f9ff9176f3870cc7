/*
 * Shows the order summary after checkout: it reads the order and payment options from the
 * launching intent, fills order number, totals, installment cost, product list and discount rows,
 * reports the purchase to analytics and refreshes the basket. When the Masterpass save flag is
 * set, a phone-number step requests a Masterpass token and passes it with the direct purchase
 * token to the Masterpass SDK, whose results return through completeRegistrationListener to switch
 * panels and update the stored customer. A one-second timer decides whether the Masterpass panel
 * appears, and a three-minute countdown drives the wait display. Leaving the page sends the user
 * to the homepage with the activity stack above it cleared.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.beldevex.common.MfsResponse;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.BasketAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.MasterpassTokenResponse;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.CrashlyticsManager;
import com.obvevex.markafoni.managers.ProductUtil;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.model.Details;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.PaymentInstrument;
import com.obvevex.markafoni.model.PriceAdjustment;
import com.obvevex.markafoni.model.ShippingItem;
import com.obvevex.markafoni.model.client.DiscountData;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.CustomIMfsAction;
import com.obvevex.markafoni.util.InputTextFieldManager;
import com.obvevex.markafoni.util.PaymentManager;
import com.obvevex.markafoni.util.TypedEditText;
import com.obvevex.markafoni.util.Utils;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReviewAndConfirmationActivity extends BaseActivity
{
    @InjectView(R.id.tvOrderNo)
    TextView tvOrderNo;

    @InjectView(R.id.tvProductTotal)
    TextView tvProductTotal;

    @InjectView(R.id.tvShippingTotal)
    TextView tvShippingTotal;

    @InjectView(R.id.tvOrderTotal)
    TextView tvOrderTotal;

    @InjectView(R.id.tvOrderConfirmed)
    TextView tvOrderConfirmed;

    @InjectView(R.id.lwOrderedProducts)
    ListView lwOrderedProducts;

    @InjectView(R.id.tvCreditCardInstallmentCost)
    TextView tvCreditCardInstallmentCost;

    @InjectView(R.id.discountContainer)
    LinearLayout discountContainer;

    @InjectView(R.id.llMasterpassPhoneNumber)
    LinearLayout llMasterpassPhoneNumber;

    @InjectView(R.id.llMasterpassReviewAndConfirmation)
    LinearLayout llMasterpassReviewAndConfirmation;

    /**
     * Bound to the layout id with suffix 2; its visibility marks that the Masterpass SDK step is
     * on screen and is checked by onBackPressed and both countdown callbacks.
     */
    @InjectView(R.id.llMasterpassFragment2)
    LinearLayout llMasterpassFragment;

    @InjectView(R.id.llMasterpassCompleteSucceed2)
    LinearLayout llMasterpassCompleteSucceed;

    @InjectView(R.id.svReviewAndConfirmation)
    ScrollView svReviewAndConfirmation;

    @InjectView(R.id.etMasterpassCardPhone)
    TypedEditText etMasterpassCardPhone;

    @InjectView(R.id.btnContinue2)
    Button btnContinue;

    @InjectView(R.id.btnOK2)
    Button btnOK;

    @InjectView(R.id.btnCloseDialog3)
    ImageButton btnCloseDialog3;

    @InjectView(R.id.btnCloseDialog4)
    ImageButton btnCloseDialog4;

    @InjectView(R.id.ivMasterpassCardPhoneImage)
    ImageView ivMasterpassCardPhoneImage;

    /**
     * Not injected: llTimer and tvTimer are looked up with findViewById inside the Masterpass
     * callbacks each time they run.
     */
    public LinearLayout llTimer;
    public TextView tvTimer;

    /**
     * Read from the intent in onCreateFinished and dereferenced without a null check, so callers
     * must always pass an "order" extra with product items and payment instruments.
     */
    private Order order;
    private PaymentInstrument paymentInstrument;
    /**
     * Gates the whole Masterpass flow; completeRegistrationListener and countDownTimer are created
     * only when it is true and stay null otherwise.
     */
    private boolean isMPCheckBoxChecked;
    /**
     * Must be non-null for the token response to start registration, and non-blank for the
     * one-second timer to reveal the Masterpass panel.
     */
    private String directPurchaseToken;
    private CustomIMfsAction completeRegistrationListener;
    private CountDownTimer countDownTimer;
    /**
     * Set by the continue button in normalized form and reused by the SDK call and both customer
     * updates.
     */
    private String enteredCustomerPhoneNumber;
    private Customer currentCustomer;
    private boolean payuEnableCreditCardSaving;
    /**
     * Taken from a Serializable extra; when absent it is null, so both comparisons against it
     * simply fail and the default confirmation text is shown.
     */
    private PaymentModes paymentMode;

    @Override
    protected boolean isSlidingMenuEnabled()
    {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_review_and_confirmation;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        setCustomActionBarViews();
        tvPageName.setText("Sipariş Özeti");

        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishShopping();
            }
        });

        // All intent extras are read before any view is filled, since the Masterpass setup, totals
        // and dialogs below depend on them.
        order = getIntent().getParcelableExtra("order");
        paymentInstrument = getIntent().getParcelableExtra("paymentInstrument");
        isMPCheckBoxChecked = getIntent().getBooleanExtra("isMasterpassCardSave", false);
        directPurchaseToken = getIntent().getStringExtra("directPurchaseToken");
        paymentMode = (PaymentModes) getIntent().getSerializableExtra("paymentMode");
        payuEnableCreditCardSaving = getIntent().getBooleanExtra("isPayuSavedEnabled", false);

        // If Save Masterpass Checkbox has been checked, then this block has been executed.
        if (isMPCheckBoxChecked) {
            masterpassCallbacksInit();

            final InputTextFieldManager etPhoneInput = new InputTextFieldManager(etMasterpassCardPhone, ivMasterpassCardPhoneImage,
                    R.drawable.ic_icon_phone_green, R.drawable.ic_icon_phone_red, R.drawable.ic_icon_phone, false, true);

            etPhoneInput.customizeTextField();

            // The watcher formats the typed number with parentheses and spaces, which the continue
            // handler strips again before sending.
            etMasterpassCardPhone.addTextChangedListener(Utils.getPhoneFormatTextWatcher(etMasterpassCardPhone));

            // Continue button of the Masterpass phone number step on the review and confirmation page.
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (etMasterpassCardPhone != null) {

                        String tempPhoneNumber = etMasterpassCardPhone.getText().toString();

                        // Rejects empty input and anything shorter than 13 characters as
                        // formatted, showing an error dialog and leaving the loading indicator
                        // untouched.
                        if ( tempPhoneNumber.isEmpty() || tempPhoneNumber.trim().length() < 13 ) {
                            ViewManager.showSimpleDialog(ReviewAndConfirmationActivity.this, "Hata", "Lütfen geçerli bir telefon numarası giriniz.");
                            return;
                        }

                        enteredCustomerPhoneNumber = tempPhoneNumber.trim();
                        // Strips formatting and adds the 90 prefix; for example "(500) 000 00 00"
                        // becomes "905000000000".
                        enteredCustomerPhoneNumber = "90" + enteredCustomerPhoneNumber.replace("(","").replace(")","").replace(" ","");

                        showLoadingIndicator();

                        // The loading indicator shown above is hidden by the SDK callbacks or by
                        // failure below; success only hands over to CompleteRegistration when a
                        // non-empty token and the direct purchase token are both present.
                        RestControllerFactory.getInstance().getExternalPaymentFactory().getMasterPassToken(enteredCustomerPhoneNumber, order.getCustomer_info().getCustomer_no(), false, new Callback<MasterpassTokenResponse>() {
                            @Override
                            public void success(MasterpassTokenResponse masterpassTokenResponse, Response response) {
                                if (masterpassTokenResponse.getToken() != null && masterpassTokenResponse.getToken().length() > 0 && directPurchaseToken != null) {
                                    PaymentManager.getInstance().getMasterpass().CompleteRegistration(ReviewAndConfirmationActivity.this, enteredCustomerPhoneNumber, masterpassTokenResponse.getToken(), directPurchaseToken, completeRegistrationListener);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A localized popup needs an HTTP response to read, so network
                                // errors without one only get the toast.
                                if (error != null && error.getResponse() != null)
                                    localizedErrorPopup(error);

                                hideLoadingIndicator();
                                showToast("Kart Kaydetme Başarısız.");
                            }
                        });
                    }
                }
            });

            // Shared by both close buttons and OK: it hides the overlay and the whole Masterpass
            // panel without touching the countdown.
            View.OnClickListener completeSucceedListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View transparentView = findViewById(R.id.transparent_view);
                    transparentView.setVisibility(View.GONE);
                    llMasterpassReviewAndConfirmation.setVisibility(View.GONE);
                }
            };

            btnCloseDialog3.setOnClickListener(completeSucceedListener);
            btnCloseDialog4.setOnClickListener(completeSucceedListener);
            btnOK.setOnClickListener(completeSucceedListener);
        }

        final List<String> masterIds = new ArrayList<String>();
        final List<String> productIds = new ArrayList<String>();
        final List<String> productCounts = new ArrayList<String>();
        final List<Double> productPrices = new ArrayList<Double>();

        // productIds, productCounts and productPrices get one entry per item, but masterIds gets
        // one only when the item's details JSON parses to non-null, with "" for a missing master
        // id; the lists stay index-aligned only while every item parses.
        for (ProductItem item : order.getProduct_items()) {
            Details master = GsonBuilder.getGsonInstance().fromJson(item.getC_details(), Details.class);
            if (master != null) {
                if (master.getCMasterId() == null) {
                    masterIds.add("");
                } else {
                    masterIds.add(master.getCMasterId());
                }
            }

            productIds.add(item.getProduct_id());
            productCounts.add(item.getQuantity().toString());
            productPrices.add(item.getPrice());
        }

        final BasketAdapter orderAdapter = new BasketAdapter(this, order.getProduct_items());
        lwOrderedProducts.setAdapter(orderAdapter);

        // The order-level details supply the product subtotal; a null result here would fail at
        // the next format call.
        Details details = GsonBuilder.getGsonInstance().fromJson(order.getC_details(), Details.class);

        tvOrderNo.setText(order.getOrder_no());
        // Only this total swaps the dot for a comma: with a locale that prints a dot, 1234.5
        // becomes "1234,50 TL", while the shipping and order totals below keep the locale's
        // separator.
        tvProductTotal.setText(String.format("%.2f", details.getProduct_sub_total()).replace(".", ",") + " TL");

        // The first shipping item's price takes precedence; the order's shipping total is used
        // only when there are no shipping items.
        if (order.getShipping_items() != null && order.getShipping_items().size() > 0) {
            tvShippingTotal.setText(String.format("%.2f", order.getShipping_items().get(0).getPrice()) + " TL");
        } else {
            tvShippingTotal.setText(String.format("%.2f", order.getShipping_total()) + " TL");
        }

        tvOrderTotal.setText(String.format("%.2f", order.getOrder_total()) + " TL");

        prepareDiscounts(order);

        // The second appended space is the single character replaced by the Masterpass logo image
        // span, placed at the last index before the closing text is appended.
        if (paymentMode == PaymentModes.SAVED_MASTERPASS_CARD) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("SİPARİŞİNİZ ").append(" ");
            ssb.setSpan(
                    new ImageSpan(this, R.drawable.masterpass_logo_only),
                    ssb.length() - 1,
                    ssb.length(),
                    0);
            ssb.append(" İLE BAŞARIYLA TAMAMLANMIŞTIR.");
            tvOrderConfirmed.setText(ssb);
        } else {
            tvOrderConfirmed.setText(R.string.order_confirmed);
        }

        // Defaults to zero when there is no payment instrument or no installment cost, so the row
        // shows a zero amount instead of being hidden.
        double creditCardInstallmentCost = 0.0;
        if (order.getPayment_instruments() != null && order.getPayment_instruments().size() > 0) {
            if (order.getPayment_instruments().get(0).getC_creditCardInstallmentCost() != null) {
                creditCardInstallmentCost = order.getPayment_instruments().get(0).getC_creditCardInstallmentCost();
            }
        }
        String cciCost = String.format("%.2f", creditCardInstallmentCost);

        tvCreditCardInstallmentCost.setText(cciCost + " TL");

        // Reads the first payment instrument directly, so at least one must exist here; the
        // one-second timer starts when OTP was not skipped or card saving was requested.
        if (!order.getPayment_instruments().get(0).isC_otpSkip() || isMPCheckBoxChecked) {
            timer.start();
        }

        // The PayU card saving dialog is offered only for a new PayU card with saving enabled.
        if (payuEnableCreditCardSaving && paymentMode == PaymentModes.NEW_CARD_PAYU) {
            new SaveCardDialog(this, order, paymentInstrument).createOccDialog();
        }

        MarkafoniApplication.getAnalyticsManager().trackPage("Checkout - Onay");
        MarkafoniApplication.getAnalyticsManager().productPurchase(MarkafoniApplication.getClientPreferences().getUserName(), productIds, masterIds, productCounts, productPrices, order.getOrder_no(), order.getCurrency(), order.getOrder_total());
        MarkafoniApplication.getAnalyticsManager().trackPurchaseGTM(order);
        MarkafoniApplication.getAnalyticsManager().trackPaymentEnhanced(order);
        CrashlyticsManager.logPurchase(order);

        // The basket is refreshed after the purchase is reported so later screens load its
        // post-order state.
        BasketManager.getInstance().refreshBasket();
    }

    /**
     * Gathers order-level, product-level and shipping-level price adjustments into one list
     * through ProductUtil.editOrAddDiscount, then inflates one row per resulting entry into
     * discountContainer. The container is never cleared, so a second call would append duplicate
     * rows.
     */
    private void prepareDiscounts(Order order) {
        List<PriceAdjustment> priceAdjustments = order.getOrder_price_adjustments();

        List<DiscountData> discountDatas = new ArrayList<DiscountData>();

        if (priceAdjustments != null) {
            for (PriceAdjustment priceAdjustment : priceAdjustments) {
                // Only order-level adjustments whose coupon text equals "vade_farki" are skipped;
                // the product and shipping loops pass every adjustment through.
                if (!"vade_farki".equals(priceAdjustment.getCoupon_text())) {
                    ProductUtil.editOrAddDiscount(discountDatas, priceAdjustment);
                }
            }
        }

        List<ProductItem> productItems = order.getProduct_items();
        if (productItems != null) {
            for (ProductItem item : productItems) {
                if (item.getPrice_adjustments() != null) {
                    for (PriceAdjustment priceAdjustment : item.getPrice_adjustments()) {
                        ProductUtil.editOrAddDiscount(discountDatas, priceAdjustment);
                    }
                }
            }
        }

        List<ShippingItem> shippingItems = order.getShipping_items();
        if (shippingItems != null) {
            for (ShippingItem item : shippingItems) {
                if (item.getPrice_adjustments() != null) {
                    for (PriceAdjustment priceAdjustment : item.getPrice_adjustments()) {
                        ProductUtil.editOrAddDiscount(discountDatas, priceAdjustment);
                    }
                }
            }
        }

        for (final DiscountData discount : discountDatas) {
            // Inflated against the container for its layout params but not attached, because
            // addView below attaches it.
            View inflatedView = this.getLayoutInflater().inflate(R.layout.order_discount_row_layout, discountContainer, false);

            final TextView nameTextView = ButterKnife.findById(inflatedView, R.id.discountNameTextView);
            final TextView discountTextView = ButterKnife.findById(inflatedView, R.id.discountTextView);

            nameTextView.setText(discount.getName());
            discountTextView.setText(Utils.formatDoublePrice(discount.getPrice()));

            discountContainer.addView(inflatedView);

        }
    }

    /**
     * While the Masterpass panel is open, back acts on whichever step is visible: the phone step
     * and success step run their close buttons' handler, and the SDK step cancels through the
     * listener. Otherwise it only cancels the countdown; super is not called, so this method never
     * finishes the activity itself.
     */
    @Override
    public void onBackPressed() {
        if (llMasterpassReviewAndConfirmation.getVisibility() == View.VISIBLE) {
            if (llMasterpassPhoneNumber.getVisibility() == View.VISIBLE) {
                btnCloseDialog3.callOnClick();
            } else if (llMasterpassCompleteSucceed.getVisibility() == View.VISIBLE) {
                btnCloseDialog4.callOnClick();
            } else if (llMasterpassFragment.getVisibility() == View.VISIBLE) {
                completeRegistrationListener.onCancel();
            }

        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Masterpass instance before the base class teardown runs.
        PaymentManager.getInstance().getMasterpass().destroy();

        super.onDestroy();
    }

    @OnClick(R.id.btnReturnToMainPage)
    public void clickbtnReturnToMainPage() {
        finishShopping();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event (repeat count 0) leaves for the homepage and is consumed;
        // held-key repeats fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finishShopping();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records that the user came from the review page, then opens the homepage with
     * FLAG_ACTIVITY_CLEAR_TOP so activities above an existing homepage are removed, and finishes
     * this one.
     */
    private void finishShopping() {
        MarkafoniApplication.getClientPreferences().setNavigatedFromReviewPage(true);
        Intent intent = new Intent(getApplicationContext(), HomepageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    // Shows the description of a Masterpass response code, except for code 1078.
    private void masterpassError(String errorDescription, String errorMsg) {
        // For code 1078 neither a dialog appears nor is the loading indicator hidden, so any
        // indicator already shown stays visible.
        if (!("1078").equals(errorDescription)) {
            ViewManager.showSimpleDialog(ReviewAndConfirmationActivity.this, "Hata", PaymentManager.getInstance().masterpassErrorDescriptions(errorDescription, errorMsg));
            hideLoadingIndicator();
        }
    }

    // Masterpass SDK callback listener.
    private void masterpassCallbacksInit() {
        // On success it fetches the customer, then updates it with a Customer holding only the
        // entered Masterpass phone and the fetched gender, using the basket ETag. Only a
        // successful update copies the phone onto the cached customer; either failure leaves it
        // unchanged. The success panel is shown and the countdown cancelled at once, without
        // waiting for these requests.
        completeRegistrationListener = new CustomIMfsAction() {
            @Override
            public void onComplete(MfsResponse pResponse) {
                hideLoadingIndicator();

                if (pResponse.getResult()) {
                    currentCustomer = MarkafoniApplication.getClientPreferences().getCustomer();

                    RestControllerFactory.getInstance().getCustomerFactory().getCustomer(currentCustomer.getCustomer_id(), new Callback<Customer>() {
                        @Override
                        public void success(Customer customer, Response response) {
                            Customer customerNew = new Customer();

                            customerNew.setPhoneMasterPass(enteredCustomerPhoneNumber);
                            customerNew.setGender(customer.getGender());

                            // The update only carries the Masterpass phone number and the current gender.
                            RestControllerFactory.getInstance().getCustomerFactory().updateCustomer(BasketManager.getInstance().getETag(),
                                    currentCustomer.getCustomer_id(),
                                    customerNew, new Callback<Customer>() {
                                        @Override
                                        public void success(Customer customer, retrofit.client.Response response) {
                                            currentCustomer.setPhoneMasterPass(enteredCustomerPhoneNumber);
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

                    llMasterpassCompleteSucceed.setVisibility(View.VISIBLE);
                    countDownTimer.cancel();
                    llMasterpassFragment.setVisibility(View.GONE);
                } else if (!StringUtils.isBlank(pResponse.getResponseCode())) {
                    if (("5196").equals(pResponse.getResponseCode())) {
                        currentCustomer = MarkafoniApplication.getClientPreferences().getCustomer();

                        // Response code 5196 still stores the entered phone number on the customer.
                        RestControllerFactory.getInstance().getCustomerFactory().getCustomer(currentCustomer.getCustomer_id(), new Callback<Customer>() {
                            @Override
                            public void success(Customer customer, Response response) {
                                Customer customerNew = new Customer();

                                customerNew.setPhoneMasterPass(enteredCustomerPhoneNumber);
                                customerNew.setGender(customer.getGender());

                                // The update only carries the Masterpass phone number and the current gender.
                                RestControllerFactory.getInstance().getCustomerFactory().updateCustomer(BasketManager.getInstance().getETag(),
                                        currentCustomer.getCustomer_id(),
                                        customerNew, new Callback<Customer>() {
                                            @Override
                                            public void success(Customer customer, retrofit.client.Response response) {
                                                currentCustomer.setPhoneMasterPass(enteredCustomerPhoneNumber);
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
                    }

                    // Runs for every non-blank failure code, including 5196, so that case both
                    // updates the customer and shows an error dialog.
                    masterpassError(pResponse.getResponseCode(), "");
                }
            }

            @Override
            public void onFragmentShow(MfsResponse pResponse) {

                // Codes 5001, 5007 and 5008 are not reported; any other non-blank code shows a
                // dialog, but the fragment is still shown below.
                if (!StringUtils.isBlank(pResponse.getResponseCode()) && !("5001").equals(pResponse.getResponseCode())
                        && !("5007").equals(pResponse.getResponseCode()) && !("5008").equals(pResponse.getResponseCode())) {
                    masterpassError(pResponse.getResponseCode(), "");
                }

                // A non-zero last screen starts the three-minute countdown and shows its timer
                // row; calling start again restarts it from the full duration.
                if (pResponse.getLastScreen() != 0) {
                    countDownTimer.start();
                    llTimer = (LinearLayout) findViewById(R.id.llTimer);
                    llTimer.setVisibility(View.VISIBLE);
                }

                // Switching from the phone step to the SDK step is what lets onBackPressed and the
                // countdown callbacks tell the steps apart.
                llMasterpassPhoneNumber.setVisibility(View.GONE);
                llMasterpassFragment.setVisibility(View.VISIBLE);

                hideLoadingIndicator();
            }

            @Override
            public void onShowProgress() {
                showLoadingIndicator();
            }

            // Hides the overlay and panel, tells the user the card saving was ended, and stops the
            // countdown so it no longer updates the hidden timer.
            @Override
            public void onCancel() {
                View transparentView = findViewById(R.id.transparent_view);

                transparentView.setVisibility(View.GONE);
                llMasterpassReviewAndConfirmation.setVisibility(View.GONE);

                showToast("Masterpass'e Kart Kaydetme İşlemini Sonlandırdınız.");

                countDownTimer.cancel();
            }

            @Override
            public void onShowTermsAndConditions() {

            }

            @Override
            public void onMobileNoEntered(String mobileNo) {

            }

            @Override
            public void onGetCardTyp(int pCardType) {

            }

            @Override
            public void onGetFirst6Digit(String pFirst6Card) {

            }

        };

        // Counts down 180000 ms in 1000 ms ticks. onTick splits the remaining time into minutes
        // and zero-padded seconds: with 125000 ms left, seconds are (125000 % 60000) / 1000 = 5,
        // padded to "05", and minutes are 125000 / 60000 = 2, shown as "02:05". The fixed "0"
        // prefix on minutes fits because the total never exceeds three minutes.
        countDownTimer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long l) {
                String the_last_two_min = String.valueOf((l % 60000) / 1000);

                the_last_two_min = (the_last_two_min.length() == 2) ? (String.valueOf((l % 60000) / 1000)) : "0" + String.valueOf((l % 60000) / 1000);

                tvTimer = (TextView) findViewById(R.id.tvTimer);

                // The text is updated only while the SDK step is visible and the timer view exists
                // in the layout.
                if (llMasterpassFragment.getVisibility() == View.VISIBLE) {
                    if (tvTimer != null) {
                        tvTimer.setText(String.format(getResources().getString(R.string.masterpass_storecard_waitxmin), "0" + (l / 60000) + ":" + the_last_two_min));
                    }
                }

            }

            @Override
            public void onFinish() {
                llTimer = (LinearLayout) findViewById(R.id.llTimer);

                // The timer row is hidden at the end only if the SDK step is still showing;
                // otherwise its visibility is left as it is.
                if (llMasterpassFragment.getVisibility() == View.VISIBLE) {
                    llTimer.setVisibility(View.GONE);
                }
            }
        };
    }

    // Shows or hides the Masterpass card saving dialog one second after the page opens.
    CountDownTimer timer = new CountDownTimer(1000, 1000) {
        public void onTick(long millisUntilFinished) {}

        // With the save flag unset, the overlay and panel are hidden; with it set and a non-blank
        // direct purchase token, the panel opens on the phone step; with the flag set but a blank
        // token, visibility is left unchanged.
        public void onFinish() {
            View transparentView = findViewById(R.id.transparent_view);

            if (!isMPCheckBoxChecked) {
                transparentView.setVisibility(View.GONE);
                llMasterpassReviewAndConfirmation.setVisibility(View.GONE);
            } else if (!StringUtils.isBlank(directPurchaseToken)) {
                transparentView.setVisibility(View.VISIBLE);
                llMasterpassReviewAndConfirmation.setVisibility(View.VISIBLE);
                llMasterpassPhoneNumber.setVisibility(View.VISIBLE);
                llMasterpassCompleteSucceed.setVisibility(View.GONE);
            }
        }
    };
}
