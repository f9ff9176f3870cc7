/*
 * Collects a phone number, a verification code and a card name for the order's payment instrument
 * inside a modal whose ViewFlipper steps through child pages, with a three-minute countdown while
 * a code is expected. Each step sends the same order-paid request carrying the shared
 * paymentInstrument with different fields set: the phone, the key and card name, cleared OTP
 * fields for a new code, or the skip flag. Each successful response refreshes the basket ETag from
 * the response headers, and most also store the returned OTP transaction id. createOccDialog must
 * run first, since it creates the dialog, the progress spinner and the listeners that every other
 * method uses. The isOtpCancel flag links the exit buttons to the dismiss listener: exits that set
 * it make the dismissal send a skip request, while the saved-cards and go-shopping exits clear it
 * so nothing is sent.
 */
package com.obvevex.markafoni.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.model.APIError;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.PaymentInstrument;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The activity passed in hosts the dialog and the spinner, starts the follow-up screens and shows
 * the error popup when the skip request fails.
 */
public class SaveCardDialog {

    /**
     * This single mutable request body is sent by every request in this class; each step sets or
     * clears its OTP fields before sending, so values from an earlier step stay on it unless
     * overwritten.
     */
    private PaymentInstrument paymentInstrument;
    /**
     * Supplies the order number and, from its first payment instrument, the instrument id for
     * every request; an order with an empty payment instrument list makes get(0) throw.
     */
    private Order order;

    /**
     * Null until the first code request succeeds, replaced by each later code request, and
     * cancelled on approval, on a 104 error and on any dismissal.
     */
    CountDownTimer timer;
    Dialog dialog;
    /**
     * Shown around each request and dismissed in both callbacks; it is not cancelable, so the user
     * waits for the response.
     */
    ProgressDialog progress;
    /**
     * Counts 104 responses to the approve request; once it reaches 2, the next approve failure
     * that has a body shows child 5 instead of allowing a retry.
     */
    int tryCount;

    private BaseActivity activity;
    /**
     * Read by the dismiss listener: true makes the dismissal send the skip request. It starts
     * false, so a dismissal before any exit button has set it sends nothing.
     */
    boolean isOtpCancel;

    /**
     * Only stores references; nothing is built or shown until createOccDialog runs.
     */
    public SaveCardDialog(BaseActivity activity, final Order order,
                          PaymentInstrument paymentInstrument) {
        this.activity = activity;
        this.order = order;
        this.paymentInstrument = paymentInstrument;
    }

    /**
     * Builds the dialog, spinner and every listener, then shows the dialog; without a title, with
     * a transparent window background and with touch-outside cancelling off, the layout is the
     * whole visible frame.
     */
    void createOccDialog() {
        dialog = new Dialog(activity);
        dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.save_my_credit_card_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress = new ProgressDialog(activity);
        progress = new ProgressDialog(activity, R.style.MyTheme);
        progress.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.setIndeterminateDrawable(activity.getResources().getDrawable(R.anim.progressbar_handler));

        // Children are reached both by showNext and by the fixed indexes 2, 4 and 5 below, so the
        // layout's child order must stay in step with this code.
        final ViewFlipper vfSaveCard = (ViewFlipper) dialog
                .findViewById(R.id.vfSaveCard);
        final Button btnGo = (Button) dialog.findViewById(R.id.btnGo);
        final Button btnDontInterest = (Button) dialog
                .findViewById(R.id.btnDontInterest);
        final Button btnSendSms = (Button) dialog.findViewById(R.id.btnSendSms);
        final Button btnApproveAndSave = (Button) dialog
                .findViewById(R.id.btnApproveAndSave);
        final Button btnSendNewCode = (Button) dialog
                .findViewById(R.id.btnSendNewCode);
        final Button btnShowMySavedCards = (Button) dialog
                .findViewById(R.id.btnShowMySavedCards);
        final Button btnGoToShopping = (Button) dialog
                .findViewById(R.id.btnGoToShopping);

        final Button btnSaveCardFailedGoToShopping = (Button) dialog
                .findViewById(R.id.btnSaveCardFailedGoToShopping);

        ImageView ivClosePage1 = (ImageView) dialog
                .findViewById(R.id.ivClosePage1);

        ImageView ivClosePage2 = (ImageView) dialog
                .findViewById(R.id.ivClosePage2);

        ImageView ivClosePage3 = (ImageView) dialog
                .findViewById(R.id.ivClosePage3);

        ImageView ivClosePage4 = (ImageView) dialog
                .findViewById(R.id.ivClosePage4);

        ImageView ivClosePage5 = (ImageView) dialog
                .findViewById(R.id.ivClosePage5);

        // All five close icons share one listener that counts as declining, so closing from any
        // page sends the skip request.
        closePageListener(ivClosePage1);
        closePageListener(ivClosePage2);
        closePageListener(ivClosePage3);
        closePageListener(ivClosePage4);
        closePageListener(ivClosePage5);


        final EditText etSaveCardPhone = (EditText) dialog.findViewById(R.id.etSaveCardPhone);
        final EditText etSaveCardVerificationKey = (EditText) dialog
                .findViewById(R.id.etSaveCardVerificationKey);
        final EditText etSaveCardCardName = (EditText) dialog
                .findViewById(R.id.etSaveCardCardName);
        final TextView tvCountDownTimer = (TextView) dialog
                .findViewById(R.id.tvCountDownTimer);
        final TextView tvErrorMessage = (TextView) dialog
                .findViewById(R.id.tvErrorMessage);
        final TextView tvVerificationCodeMessage = (TextView) dialog
                .findViewById(R.id.tvVerificationCodeMessage);
        final CheckBox chkAgreement = (CheckBox) dialog
                .findViewById(R.id.chkAgreement);
        final TextView tvcheckAgreement = (TextView) dialog
                .findViewById(R.id.tvcheckAgreement);

        // Tapping the agreement label opens the agreement text screen and leaves the checkbox as
        // it is.
        tvcheckAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startOccAgreementTextActivity(activity);
            }
        });

        // Keeps the phone field in the (5XX)XXX XXXX layout while the user types; the two flags
        // carry what onTextChanged saw over to afterTextChanged.
        etSaveCardPhone.addTextChangedListener(new TextWatcher() {
            private boolean isDeletingLine = false;
            private boolean isDeletingParentez = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Offset 8 is the space and offset 4 the closing parenthesis in a full number such
                // as (500)111 2233. An edit starting there sets the flag that stops formatNumber
                // from reinserting that separator, so deleting it is not undone. Each of these two
                // offsets leaves the other flag as it was, and any other offset clears both.
                if (start == 8) {

                    isDeletingLine = true;

                } else if (start == 4) {
                    isDeletingParentez = true;
                } else {
                    isDeletingLine = false;

                    isDeletingParentez = false;
                }

            }
            @Override
            public void afterTextChanged(Editable s) {
                float startOpacity = 0.5f;//Opacity at 50%
                float endOpacity = 0.5f;//Use this value to change the ending opacity
                AlphaAnimation opacityAnimation = new AlphaAnimation(startOpacity, endOpacity);
                opacityAnimation.setFillAfter(true);//Freezes the animation in it's end state
                // The listener detaches itself because the setText below would otherwise fire it
                // again and recurse; it is attached again at the end.
                etSaveCardPhone.removeTextChangedListener(this);//Very important

                if (etSaveCardPhone.length() == 13) {
                }
                // Only input starting with 5, with or without the opening parenthesis, is kept;
                // anything else, including an emptied field, is set to empty text, so the first
                // digit must be 5.
                if (etSaveCardPhone.getText().toString().startsWith("5") || etSaveCardPhone.getText().toString().startsWith("(5")) {

                    etSaveCardPhone.setText(formatNumber(
                            etSaveCardPhone.getText().toString(), isDeletingLine, isDeletingParentez));
                } else {

                    etSaveCardPhone.setText("");
                }
                // After the replacement the cursor is placed at the end, so typing continues after
                // the last digit.
                etSaveCardPhone.setSelection(etSaveCardPhone.getText().length());
                etSaveCardPhone.addTextChangedListener(this);
            }
        });


        // Advances the flipper by one child.
        btnGo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                vfSaveCard.showNext();
            }
        });
        // Counts as declining: the flag is set before dismissing so the dismiss listener sends the
        // skip request.
        btnDontInterest.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isOtpCancel = true;
                dialog.dismiss();


            }

        });

        // Runs for every dismissal, whatever caused it; it stops the countdown so its callbacks
        // stop updating the dismissed dialog, then lets the flag decide whether the skip request
        // goes out.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timer != null) {
                    timer.cancel();
                }
                orderPaidReqOtpSkip(isOtpCancel);
            }
        });

        btnSendSms.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clears a skip flag left by an earlier request; this request carries the phone
                // number instead.
                paymentInstrument.setC_otpSkip(false);

                // The formatting added by the text watcher is stripped: (500)111 2233 becomes
                // 5001112233.
                String phone = etSaveCardPhone.getText().toString();

                phone = phone.replace("(", "");

                phone = phone.replace(")", "");

                phone = phone.replace(" ", "");

                // Exactly ten digits are required, and with the 90 prefix the stored phone has
                // twelve, e.g. 905001112233. Any other length puts an error on the field and sends
                // nothing.
                if (phone.length() == 10) {
                    phone = "90" + phone;
                    paymentInstrument.setC_otpPhone(phone);
                } else {
                    etSaveCardPhone.setError("Eksik telefon giri\u015Fi");
                    return;
                }

                progress.show();
                RestControllerFactory
                        .getInstance()
                        .getOrderFactory()
                        .orderPaidRequest(
                                BasketManager.getInstance().getETag(),
                                order.getOrder_no(),
                                order.getPayment_instruments().get(0)
                                        .getPayment_instrument_id(),
                                paymentInstrument,
                                new retrofit.Callback<Order>() {

                                    @Override
                                    public void success(Order o, Response r) {
                                        // The ETag response header is stored as the basket ETag so
                                        // the next request in this flow sends the current value;
                                        // here it is written unconditionally, while the later
                                        // callbacks write it only when it differs.
                                        List<Header> listHeader = r.getHeaders();
                                        Iterator<Header> iHeader = listHeader
                                                .iterator();

                                        // Get E-Tag
                                        while (iHeader.hasNext()) {

                                            Header header = iHeader.next();

                                            if (header.getName().equals("ETag")) {
                                                // BASKET ETAG
                                                BasketManager
                                                        .getInstance()
                                                        .setETag(
                                                                header.getValue());

                                            }

                                        }
                                        AppcentLogger.debugLog("Message : Telefon No G\u00f6nderildi.");
                                        AppcentLogger.debugLog("Phone : 90"
                                                + etSaveCardPhone.getText()
                                                .toString());

                                        // The transaction id from the response's first payment
                                        // instrument is kept on paymentInstrument so the approve
                                        // request sends it together with the code.
                                        paymentInstrument
                                                .setC_otpTransactionId(o
                                                        .getPayment_instruments()
                                                        .get(0)
                                                        .getC_otpTransactionId());

                                        // Advances one child, then starts a 180-second countdown
                                        // that ticks once per second.
                                        vfSaveCard.showNext();

                                        long millisInFuture = 180000;
                                        long countDownInterval = 1000;

                                        timer = new CountDownTimer(
                                                millisInFuture,

                                                countDownInterval) {

                                            public void onTick(
                                                    long millisUntilFinished) {

                                                String seconds = null;

                                                // Shows the remaining time as mm:ss: the seconds are
                                                // zero-padded to two digits, and a literal 0 before
                                                // the minutes is enough because the count never
                                                // exceeds three minutes. For 125000 ms, minutes = 2
                                                // and seconds = 5, giving 02:05.
                                                if (String.valueOf((millisUntilFinished % 60000 / 1000))
                                                        .length() == 2) {
                                                    seconds = String.valueOf((millisUntilFinished % 60000 / 1000));

                                                } else {
                                                    seconds = "0"
                                                            + String.valueOf((millisUntilFinished % 60000 / 1000));
                                                }

                                                tvCountDownTimer.setText("0"
                                                        + millisUntilFinished
                                                        / 60000 + ":" + seconds);
                                            }

                                            // On expiry the timeout message is set and child 4 is
                                            // shown, the same child a 104 approve error shows.
                                            public void onFinish() {
                                                tvErrorMessage
                                                        .setText("S\u00FCre doldu! Kodu tekrar isteyebilirsiniz.");

                                                vfSaveCard
                                                        .setDisplayedChild(4);
                                            }
                                        }.start();

                                        progress.dismiss();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // Any failure of this request, with or without a response
                                        // body, shows child 5.
                                        vfSaveCard
                                                .setDisplayedChild(5);
                                        progress.dismiss();

                                    }
                                });
            }
        });

        btnApproveAndSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are written to paymentInstrument before validation, so even a
                // rejected tap leaves them on the shared object.
                paymentInstrument.setC_otpKey(etSaveCardVerificationKey
                        .getText().toString());

                paymentInstrument.setC_name(etSaveCardCardName.getText()
                        .toString());

                // The code is checked before the name; an empty field gets its own error and the
                // tap ends before any request is sent.
                if (etSaveCardVerificationKey.getText().toString().equals("")
                        || etSaveCardVerificationKey.getText().toString()
                        .equals(null)) {
                    etSaveCardVerificationKey
                            .setError("Do\u011Frulama Kodu girin");

                    return;

                } else if (etSaveCardCardName.getText().toString().equals("")
                        || etSaveCardCardName
                        .getText()
                        .toString()
                        .equals(null)) {

                    etSaveCardCardName
                            .setError("Kart Ad\u0131 girin");
                    return;
                }

                // The request is sent only while the agreement box is checked.
                if (chkAgreement.isChecked()) {
                    progress.show();
                    RestControllerFactory
                            .getInstance()
                            .getOrderFactory()
                            .orderPaidRequest(
                                    BasketManager.getInstance().getETag(),
                                    order.getOrder_no(),
                                    order.getPayment_instruments().get(0)
                                            .getPayment_instrument_id(),
                                    paymentInstrument,
                                    new retrofit.Callback<Order>() {

                                        @Override
                                        public void success(Order o, Response r) {
                                            List<Header> listHeader = r
                                                    .getHeaders();
                                            Iterator<Header> iHeader = listHeader
                                                    .iterator();

                                            // Get E-Tag
                                            while (iHeader.hasNext()) {
                                                Header header = iHeader.next();

                                                // Unlike the phone step, the ETag is written only
                                                // when it differs from the stored value.
                                                if ("ETag".equals(header.getName()))
                                                    if (!BasketManager
                                                            .getInstance()
                                                            .getETag()
                                                            .equals(header
                                                                    .getValue()))
                                                        // BASKET ETAG
                                                        BasketManager
                                                                .getInstance()
                                                                .setETag(
                                                                        header.getValue());
                                            }
                                            // The countdown is stopped first so onFinish cannot
                                            // switch to the timeout child afterwards; then the
                                            // flipper advances one child.
                                            timer.cancel();
                                            progress.dismiss();
                                            AppcentLogger.debugLog("Message : Otp Key G\u00f6nderildi.");
                                            AppcentLogger.debugLog("Phone : 90"
                                                    + etSaveCardPhone
                                                    .getText()
                                                    .toString());

                                            paymentInstrument
                                                    .setC_otpTransactionId(o
                                                            .getPayment_instruments()
                                                            .get(0)
                                                            .getC_otpTransactionId());

                                            vfSaveCard.showNext();

                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            // Without a response body there is no status code to
                                            // act on: the spinner closes, and the current page
                                            // stays with its countdown still running.
                                            if (error == null
                                                    || error.getResponse() == null
                                                    || error.getResponse()
                                                    .getBody() == null) {
                                                progress.dismiss();
                                                return;
                                            }
                                            // The cast requires the error body to be a
                                            // TypedByteArray; its bytes are parsed as an APIError,
                                            // and JSON that cannot be parsed leaves errorObject
                                            // null.
                                            byte[] json = ((TypedByteArray) error
                                                    .getResponse().getBody())
                                                    .getBytes();
                                            String jsonString = new String(json);
                                            Gson mGson = GsonBuilder
                                                    .getGsonInstance();
                                            APIError errorObject = null;
                                            try {
                                                errorObject = (APIError) mGson
                                                        .fromJson(jsonString,
                                                                APIError.class);
                                            } catch (JsonParseException e) {
                                                errorObject = null;
                                            }
                                            // statusCode stays null unless the fault and its
                                            // arguments are present, and a null code matches
                                            // neither check below.
                                            String statusCode = null;
                                            if (errorObject != null
                                                    && errorObject.getFault() != null
                                                    && errorObject.getFault().getArguments() != null) {
                                                statusCode = errorObject.getFault()
                                                        .getArguments().getStatusCode();
                                            }

                                            // While tryCount is below 2, a 106 shows a wrong-code
                                            // message and clears the code field without counting a
                                            // try, staying on the page; a 104 counts a try, clears
                                            // both fields, stops the timer and shows child 4; any
                                            // other code only closes the spinner. Example: after
                                            // two 104 responses tryCount is 2, so the next failure
                                            // with a body shows child 5.
                                            if (tryCount < 2) {
                                                if ("106".equals(statusCode)) {
                                                    tvVerificationCodeMessage
                                                            .setText("G\u00F6nderilen kodu yanl\u0131\u015F girdiniz! Do\u011Fru kodu tekrar girin!");

                                                    etSaveCardVerificationKey
                                                            .setError("Yanl\u0131\u015F kod giri\u015fi");

                                                    etSaveCardVerificationKey
                                                            .setText("");
                                                } else if ("104".equals(statusCode)) {
                                                    tryCount++;
                                                    vfSaveCard
                                                            .setDisplayedChild(4);
                                                    etSaveCardVerificationKey
                                                            .setText("");
                                                    etSaveCardCardName
                                                            .setText("");
                                                    timer.cancel();
                                                }
                                                progress.dismiss();
                                            } else {
                                                progress.dismiss();
                                                vfSaveCard
                                                        .setDisplayedChild(5);

                                            }
                                            progress.dismiss();

                                        }
                                    });
                } else {

                    // Without the agreement no request is sent; the agreement label turns red
                    // instead.
                    tvcheckAgreement.setTextColor(MarkafoniApplication
                            .getInstance().getResources()
                            .getColor(R.color.markafoni_red));
                    chkAgreement
                            .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(
                                        CompoundButton buttonView,
                                        boolean isChecked) {
                                }
                            });
                }
            }
        });

        btnSendNewCode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The old key and transaction id are dropped so this request carries neither, and
                // the skip flag is cleared; the phone stored by the first step is still on
                // paymentInstrument and is sent again.
                paymentInstrument.setC_otpKey(null);

                paymentInstrument.setC_otpTransactionId(null);

                paymentInstrument.setC_otpSkip(false);

                progress.show();
                RestControllerFactory
                        .getInstance()
                        .getOrderFactory()
                        .orderPaidRequest(
                                BasketManager.getInstance().getETag(),
                                order.getOrder_no(),
                                order.getPayment_instruments().get(0)
                                        .getPayment_instrument_id(),
                                paymentInstrument,
                                new retrofit.Callback<Order>() {

                                    @Override
                                    public void success(Order o, Response r) {

                                        List<Header> listHeader = r.getHeaders();
                                        Iterator<Header> iHeader = listHeader
                                                .iterator();

                                        // Get E-Tag
                                        while (iHeader.hasNext()) {
                                            Header header = iHeader.next();

                                            if ("ETag".equals(header.getName()))
                                                if (!BasketManager.getInstance()
                                                        .getETag()
                                                        .equals(header.getValue()))
                                                    // BASKET ETAG
                                                    BasketManager
                                                            .getInstance()
                                                            .setETag(
                                                                    header.getValue());
                                        }

                                        AppcentLogger.debugLog("Message : Otp Key G\u00f6nderildi.");
                                        AppcentLogger.debugLog("Phone : 90"
                                                + etSaveCardPhone.getText()
                                                .toString());

                                        paymentInstrument
                                                .setC_otpTransactionId(o
                                                        .getPayment_instruments()
                                                        .get(0)
                                                        .getC_otpTransactionId());

                                        // Child 2 is set by index rather than by advancing, so the
                                        // result does not depend on which child is showing; a
                                        // fresh 180-second timer then replaces the reference to
                                        // the earlier one.
                                        vfSaveCard.setDisplayedChild(2);

                                        long millisInFuture = 180000;
                                        long countDownInterval = 1000;

                                        timer = new CountDownTimer(
                                                millisInFuture,
                                                countDownInterval) {

                                            public void onTick(
                                                    long millisUntilFinished) {

                                                String seconds = null;

                                                if (String.valueOf((millisUntilFinished % 60000 / 1000))
                                                        .length() == 2) {
                                                    seconds = String
                                                            .valueOf((millisUntilFinished % 60000 / 1000));

                                                } else {
                                                    seconds = "0"
                                                            + String.valueOf((millisUntilFinished % 60000 / 1000));
                                                }

                                                tvCountDownTimer.setText("0"
                                                        + millisUntilFinished
                                                        / 60000 + ":" + seconds);
                                            }

                                            public void onFinish() {
                                                tvErrorMessage
                                                        .setText("S\u00FCre doldu! Kodu tekrar isteyebilirsiniz.");

                                                vfSaveCard
                                                        .setDisplayedChild(4);
                                            }
                                        }.start();

                                        progress.dismiss();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // A failed request for a new code shows child 5, as a
                                        // failed first request does.
                                        vfSaveCard
                                                .setDisplayedChild(5);
                                        progress.dismiss();
                                    }
                                });
            }
        });

        // Counts as declining like the close icons, so the dismissal sends the skip request.
        btnSaveCardFailedGoToShopping.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isOtpCancel = true;
                dialog.dismiss();
            }
        });
        btnShowMySavedCards.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                goToSavedCardActivity();
            }
        });
        btnGoToShopping.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finishShopping();

            }
        });

        dialog.show();
    }

    /**
     * Rebuilds the layout from the digits alone: parentheses and spaces are stripped, ( is
     * prepended, ) follows the third digit and a space the sixth unless the matching flag
     * suppresses it. Example: 5001112233 gives (500)111 2233, or (500)1112233 with isDeletingLine
     * set. Shorter input stops early (5001 gives (500)1), and digits past the tenth are appended
     * unchanged.
     */
    private String formatNumber(String number, boolean isDeletingLine,
                                boolean isDeletingParantez) {

        StringBuilder sb;

        sb = new StringBuilder();
        sb.append('(');

        char digits[] = number.replace("(", "").replace(")", "").replace(" ", "")
                .toCharArray();

        for (int i = 0; i < digits.length; i++) {

            if (i == 2 && !isDeletingParantez) {
                sb.append(digits[i]);
                sb.append(')');

            } else if (i == 5 && !isDeletingLine) {
                sb.append(digits[i]);
                sb.append(' ');

            } else {
                sb.append(digits[i]);

            }
        }
        return sb.toString();

    }


    /**
     * Sends the order-paid request with the skip flag set when istifaarttan is true and does
     * nothing when it is false; it runs from the dismiss listener after the dialog is gone, so
     * results go through the spinner and the host activity.
     */
    private void orderPaidReqOtpSkip(boolean istifaarttan) {
        if (istifaarttan) {
            paymentInstrument.setC_otpSkip(true);
            progress.show();
            RestControllerFactory.getInstance().getOrderFactory().orderPaidRequest(
                    BasketManager.getInstance().getETag(),
                    order.getOrder_no(),
                    order.getPayment_instruments().get(0).getPayment_instrument_id(),
                    paymentInstrument,
                    new retrofit.Callback<Order>() {

                        @Override
                        public void success(Order order, Response response) {
                            List<Header> listHeader = response.getHeaders();
                            Iterator<Header> iHeader = listHeader.iterator();
                            // Get E-Tag
                            while (iHeader.hasNext()) {
                                Header header = iHeader.next();
                                if ("ETag".equals(header.getName()))
                                    if (!BasketManager.getInstance()
                                            .getETag().equals(header.getValue()))
                                        BasketManager.getInstance().setETag(header.getValue());//BASKET ETAG
                            }

                            // On success only the ETag is refreshed and the spinner closed.
                            progress.dismiss();
                            AppcentLogger.debugLog("Skip oldu");


                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            // The failure is reported through the host activity's loading
                            // indicator and error popup, because the save-card dialog is already
                            // dismissed.
                            activity.hideLoadingIndicator();
                            activity.localizedErrorPopup(retrofitError);
                            progress.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * Closing counts as declining, so the dismissal sends the skip request.
     */
    private void closePageListener(ImageView ivClosePage) {
        ivClosePage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isOtpCancel = true;
                dialog.dismiss();
            }

        });

    }


    /**
     * Clears the cancel flag so the dismissal that follows sends no skip request, then opens the
     * saved-cards screen; CLEAR_TOP removes any activities above an existing instance of it in the
     * task.
     */
    private void goToSavedCardActivity() {
        isOtpCancel = false;
        Intent i = new Intent(activity.getApplicationContext(),
                SavedCreditCardsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);

        dialog.dismiss();

    }

    /**
     * Works like goToSavedCardActivity but opens the home screen, again without sending the skip
     * request.
     */
    private void finishShopping() {
        isOtpCancel = false;
        Intent i = new Intent(activity.getApplicationContext(),
                HomepageActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        dialog.dismiss();

    }

    /**
     * Shows a separate alert with the given title and message and one button that only closes that
     * alert; the save-card dialog and its state are left untouched.
     */
    protected void alertDialog(String baslik, String mesaj) {

        new AlertDialog.Builder(activity).setTitle(baslik)
                .setMessage(mesaj)
                .setPositiveButton(android.R.string.yes, new Dialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).show();
    }

}
