/*
 * Most request methods hand a service call to run, which either starts a thread or calls it in
 * place, and then pass the reply to route. Route chooses the PIN fragment, the 3-D Secure web
 * dialog or the callback's onCompleted. GetCards instead gives its callback straight to the
 * service. Forms are Fragment subclasses whose package fields the caller fills before show places
 * them in the container named by Utils. Their views are built in code by the static helpers, and
 * their buttons use listener classes that hold the fragment. One static field tracks the 3-D
 * Secure dialog for showPinDialog3D, ThreeDClient and destroy, so only one dialog is tracked at a
 * time.
 */
package com.beldevex.mastercard.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldevex.common.MfsResponse;
import com.beldevex.mastercard.db.Utils;
import com.beldevex.mfs.IMfsAction;
import com.beldevex.mfs.IMfsGetCardsResponse;
import com.beldevex.network.HttpClient;

import java.util.Calendar;

/**
 * Runs the wallet flows for the app: plain requests on a worker thread, and the card forms, PIN and
 * 3-D Secure steps shown in the app's container (Utils.setFragmentContainerLayoutName). Results go
 * to the IMfsAction / IMfsGetCardsResponse given with each call. The boolean of the request methods
 * tells whether the request runs on a new thread.
 */
public class MfsRunner {
    // Response code and last screen reported when PIN step variant 1 to 4 is shown
    private static final String[] PIN_CODES = {"", "5001", "5002", "5015", "5007"};
    /**
     * PIN_CODES and PIN_SCREENS are both indexed by variant; route passes only variants 1 to 4, so
     * index 0 is never reached from there.
     */
    private static final int[] PIN_SCREENS = {0, 2, 3, 4, 6};

    /**
     * The field is static so that destroy and ThreeDClient, which hold no runner, can dismiss the
     * dialog; a second showPinDialog3D overwrites it.
     */
    private static AlertDialog threeDDialog;

    private MfsFragmentService service;

    public MfsRunner(Context context) {
        // The base URL starts empty until setUrl is called, and the app's package name becomes the
        // service's user id.
        service = new MfsFragmentService("", new HttpClient(), context.getPackageName());
    }

    public void setUrl(String url) {
        // The runner has one service, which every later request and form uses, so the new address
        // applies to all of them.
        service.setBaseUrl(url);
    }

    /** Lets go of the screen's views and closes an open 3-D Secure dialog. */
    public void destroy() {
        // Clearing these static references stops Utils from holding views of a finished screen;
        // forms built afterwards add their own button and check box.
        Utils.setSubmitButton(null);
        Utils.setAcceptTermsCheckBox(null);
        Utils.setAcceptTermsLink(null);
        // Setting the field to null also stops ThreeDClient.finished from dismissing the same
        // dialog a second time.
        if (threeDDialog != null) {
            threeDDialog.dismiss();
            threeDDialog = null;
        }
    }

    // The request methods below pass their values by position: MfsService's request classes send
    // each argument under the JSON key of its position, not of its parameter name.

    public void CheckMasterPassEndUser(final FragmentActivity activity, final String token, final String msisdn,
                                       final IMfsAction callback, boolean async) {
        // UserCardRequest sends the third argument as token and the fourth as userId
        run(async, () -> route(activity, service, service.checkMasterPassEndUser("", callback, token, msisdn), callback));
    }

    public void GetCards(final String msisdn, final String token, final IMfsGetCardsResponse callback, boolean async) {
        // The reply does not go through route: the IMfsGetCardsResponse callback goes directly to
        // service.getCards.
        run(async, () -> service.getCards(msisdn, token, callback));
    }

    /**
     * Unlike GetCards, the reply goes through route, so a code such as 5001 or 5010 opens a
     * further step before onCompleted.
     */
    public void LinkCardToMasterPass(final FragmentActivity activity, final String token, final String cvv,
                                     final String msisdn, final IMfsAction callback, boolean async) {
        // EncryptedCardRequest sends the fourth argument as cvv and the fifth as token
        run(async, () -> route(activity, service, service.linkCard("", callback, msisdn, cvv, token), callback));
    }

    /**
     * The empty strings fill the request's remaining positions; as with the other requests, route
     * decides what follows the reply.
     */
    public void DeleteCard(final FragmentActivity activity, final String token, final String cardName,
                           final String msisdn, final IMfsAction callback, boolean async) {
        // CardManageRequest sends the second argument as msisdn
        run(async, () -> route(activity, service, service.deleteCard(token, msisdn, "", "", cardName, ""), callback));
    }

    /** Pays with a saved card; an empty amount is taken from Utils.getAmount(). */
    public void Purchase(final FragmentActivity activity, final String token, final IMfsAction callback, final String msisdn,
                         String amount, final String cardName, final String orderNo, final String cvc) {
        // Purchase always runs on a new thread, because it takes no async flag. For example,
        // amount "" with a Utils amount of "12.50" sends "12.50", and amount "5" sends "5". A null
        // amount is not replaced.
        final String sum = "".equals(amount) ? Utils.getAmount() : amount;
        // AccountPurchaseRequest sends the fifth argument as msisdn, the sixth as orderNo and the
        // seventh as cvc
        run(true, () -> route(activity, service, service.remotePurchase(token, cardName, sum, "", msisdn, orderNo, cvc), callback));
    }

    /** Shows the new card form; the app's submit button pays. */
    public void directPurchase(FragmentActivity activity, String token, String amount, String orderNo,
                               IMfsAction callback, boolean async) {
        // The fields are set before show because onCreateView reads activity and the other values
        // when it builds the view.
        DirectPurchaseFragment fragment = new DirectPurchaseFragment();
        fragment.activity = activity;
        fragment.service = service;
        fragment.callback = callback;
        fragment.amount = amount;
        fragment.orderNo = orderNo;
        fragment.token = token;
        // No back stack entry is added, so Back does not undo this replacement; the callback's
        // onFragmentShown receives an empty MfsResponse.
        show(activity, fragment, false, callback, new MfsResponse());
    }

    /** Shows the card name step that stores the card of a direct purchase in the wallet. */
    public void CompleteRegistration(FragmentActivity activity, String msisdn, String token, String directPurchaseToken,
                                     IMfsAction callback) {
        CompleteRegistrationFragment fragment = new CompleteRegistrationFragment();
        fragment.activity = activity;
        fragment.service = service;
        fragment.callback = callback;
        fragment.msisdn = msisdn;
        fragment.token = token;
        fragment.directPurchaseToken = directPurchaseToken;
        // This step is added to the back stack, so Back returns to whatever the container showed
        // before.
        show(activity, fragment, true, callback, new MfsResponse());
    }

    /** A number without the country code: ten digits. */
    public static boolean isValidPhoneNumber(String number) {
        // "5321234567" passes, but an eleven-digit number or "532 123 4567" with spaces fails; a
        // null number throws NullPointerException.
        return number.matches("[0-9]{10}");
    }

    /** Luhn check of a 12 to 19 digit card number. */
    public static boolean validateCardNo(String cardNo) {
        // Non-digits, or a length outside 12 to 19, fail at once, so the loop below only ever sees
        // digits.
        if (!cardNo.matches("[0-9]{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            // i counts from the right, so the check digit is at i = 0 and every second digit to
            // its left is doubled.
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                // Subtracting 9 from a doubled value above 9 equals adding its two digits: 7
                // doubles to 14, which becomes 5.
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        // For 4111111111111111, the even positions give 8, six doubled 1s give 12 and the doubled
        // 4 gives 8, for a sum of 28; no, with seven doubled 1s the odd positions give 14, so the
        // total is 8 + 14 + 8 = 30, which passes. Changing the last digit to 2 makes 31, which
        // fails.
        return sum % 10 == 0;
    }

    /**
     * Card scanning needs a camera scanning engine, which this build does not have: the form
     * offers no scan button and the fields stay as typed.
     */
    public static void scanCard(FragmentActivity activity, MfsEditText cardNumberInput, Spinner expireMonth, Spinner expireYear) {
    }

    /**
     * Shows the PIN / one-time code step (variant 1 to 4, as for codes 5001, 5002, 5015 and
     * 5007/5008) for the transaction of token.
     */
    public static void showPinDialog(FragmentActivity activity, MfsFragmentService service, String msisdn, String cardNo,
                                     IMfsAction callback, String expiry, String token, int variant) {
        // The variant chooses the form: only variant 3 adds a field for repeating the code (see
        // PinFragmentRegister).
        PinFragmentRegister fragment = new PinFragmentRegister();
        fragment.activity = activity;
        fragment.service = service;
        fragment.callback = callback;
        fragment.msisdn = msisdn;
        fragment.verificationCode = token;
        fragment.pinType = variant;
        MfsResponse response = new MfsResponse();
        // Variant 2, for example, reports code 5002 and last screen 3, and result is set to true.
        response.setResponseCode(PIN_CODES[variant]);
        response.setToken(token);
        response.setLastScreen(PIN_SCREENS[variant]);
        response.setResult(true);
        // The back stack entry lets Back return to the form that led to this step.
        show(activity, fragment, true, callback, response);
    }

    /** Opens the bank's 3-D Secure page; reaching its success or error address completes the flow. */
    public static void showPinDialog3D(final FragmentActivity activity, MfsFragmentService service, final MfsResponse response,
                                       final IMfsAction callback) {
        // The WebView and dialog must be built on the UI thread, while route usually runs on a
        // worker thread started by run.
        activity.runOnUiThread(() -> {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            ThreeDClient client = new ThreeDClient(response, callback);
            // The client is attached before loadUrl, so even the first address is checked by
            // onPageStarted; it also handles the dialog's cancel, so both paths report to the same
            // callback.
            webView.setWebViewClient(client);
            threeDDialog = new AlertDialog.Builder(activity).setView(webView).setOnCancelListener(client).show();
            webView.loadUrl(response.getUrl3d());
        });
    }

    /**
     * Sends a reply on: PIN codes open the PIN step, 5010 the 3-D Secure page, others complete. A
     * reply the parser could not read (null) completes as it is.
     */
    static void route(FragmentActivity activity, MfsFragmentService service, MfsResponse response, IMfsAction callback) {
        String code = response == null ? "" : response.getResponseCode();
        // "5008" maps to variant 4, the same as "5007"; "5010" maps to 0 and is caught by the next
        // branch.
        int variant = "5001".equals(code) ? 1 : "5002".equals(code) ? 2 : "5015".equals(code) ? 3
                : "5007".equals(code) || "5008".equals(code) ? 4 : 0;
        if (variant > 0) {
            // Only the token is carried into the PIN step; msisdn, card number and expiry are
            // passed empty.
            showPinDialog(activity, service, "", "", callback, "", response.getToken(), variant);
        } else if ("5010".equals(code)) {
            showPinDialog3D(activity, service, response, callback);
        } else {
            // Every other code ends here, whether it means success or error, so the callback has
            // to tell them apart from the response code and result.
            callback.onCompleted(response);
        }
    }

    /**
     * With async false the service call runs on the caller's thread and blocks it until the call
     * returns.
     */
    private static void run(boolean async, Runnable task) {
        if (async) {
            new Thread(task).start();
        } else {
            task.run();
        }
    }

    /** Puts fragment in the app's container on the UI thread and reports it shown. */
    static void show(final FragmentActivity activity, final Fragment fragment, final boolean backStack,
                     final IMfsAction callback, final MfsResponse response) {
        activity.runOnUiThread(() -> {
            // The container id is resolved by name at run time; getIdentifier returns 0 when no
            // "id" resource has that name.
            int id = activity.getResources().getIdentifier(Utils.getFragmentContainerLayoutName(), "id", activity.getPackageName());
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(id, fragment);
            if (backStack) {
                transaction.addToBackStack(null);
            }
            // commitAllowingStateLoss lets the change go through even after the activity has saved
            // its state, where commit would throw.
            transaction.commitAllowingStateLoss();
            // This is called right after the commit is scheduled, and the fragment's view may not
            // be built yet because commits run later.
            callback.onFragmentShown(response);
        });
    }

    // Views of the forms, built in code and added to layout

    static LinearLayout column(Context context) {
        // Forms build their views in code, and this column is the root view of each form.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    static MfsEditText numberInput(LinearLayout layout, String hint) {
        MfsEditText input = new MfsEditText(layout.getContext());
        input.setHint(hint);
        // This limits the keyboard to digits; getRawText still strips any other characters that
        // are pasted in.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(input);
        return input;
    }

    static EditText textInput(LinearLayout layout, String hint, int inputType) {
        EditText input = new EditText(layout.getContext());
        input.setHint(hint);
        input.setInputType(inputType);
        layout.addView(input);
        return input;
    }

    static Button button(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(layout.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
        return button;
    }

    /** Expiry spinners: item 0 is the empty choice, then months 1-12 or the next 20 years. */
    static Spinner expirySpinner(LinearLayout layout, boolean years) {
        int first = years ? Calendar.getInstance().get(Calendar.YEAR) : 1;
        // With the current year Y, the year items are "", Y, Y+1 through Y+19; the month items are
        // "" and then "1" through "12", with no zero padding.
        String[] items = new String[years ? 21 : 13];
        items[0] = "";
        for (int i = 1; i < items.length; i++) {
            items[i] = String.valueOf(first + i - 1);
        }
        Spinner spinner = new Spinner(layout.getContext());
        // Position 0, the empty item, is selected at first, so a form can tell that no choice has
        // been made yet.
        spinner.setAdapter(new ArrayAdapter<String>(layout.getContext(), android.R.layout.simple_spinner_item, items));
        layout.addView(spinner);
        return spinner;
    }

    /** The app's terms check box, or one of the form's own. */
    static CheckBox termsCheckBox(LinearLayout layout) {
        // The app's own check box is used as it is and is not added to this layout, because it
        // already belongs to the app's view.
        CheckBox checkBox = Utils.getAcceptTermsCheckBox();
        if (checkBox == null) {
            checkBox = new CheckBox(layout.getContext());
            checkBox.setText("I accept the terms and conditions");
            layout.addView(checkBox);
        }
        return checkBox;
    }

    /** The app's submit button, or one of the form's own. */
    static Button submitButton(LinearLayout layout, View.OnClickListener listener) {
        // The app's button keeps its place and only receives the listener, and a later form
        // replaces that listener with its own.
        Button button = Utils.getSubmitButton();
        if (button == null) {
            return button(layout, "Continue", listener);
        }
        button.setOnClickListener(listener);
        return button;
    }

    /** Watches the 3-D Secure page for the success and error addresses of the reply. */
    static class ThreeDClient extends WebViewClient implements DialogInterface.OnCancelListener {
        /**
         * finished writes result into this same object and passes it to onCompleted.
         */
        final MfsResponse response;
        final IMfsAction callback;

        ThreeDClient(MfsResponse response, IMfsAction callback) {
            this.response = response;
            this.callback = callback;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the success or error address itself;
            // any other address loads as usual.
            return finished(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // This catches addresses that never pass through shouldOverrideUrlLoading, such as the
            // first load; its return value is ignored here.
            finished(url);
        }

        private boolean finished(String url) {
            // The match is on the prefix, so the success prefix followed by a query string still
            // counts as success; a null prefix never matches.
            boolean success = response.getUrl3dSuccess() != null && url.startsWith(response.getUrl3dSuccess());
            // An address that matches neither prefix is left alone, and false is returned.
            if (!success && (response.getUrl3dError() == null || !url.startsWith(response.getUrl3dError()))) {
                return false;
            }
            // The null check covers a dialog that destroy or a cancel has already cleared.
            if (threeDDialog != null) {
                threeDDialog.dismiss();
                threeDDialog = null;
            }
            // result is true only when the success prefix is reached; reaching the error prefix
            // reports false.
            response.setResult(success);
            callback.onCompleted(response);
            return true;
        }

        public void onCancel(DialogInterface dialog) {
            // Cancel, by Back or a touch outside the dialog, only clears the field because the
            // dialog is already closing; onCompleted is not called on this path.
            threeDDialog = null;
            callback.onCanceled();
        }
    }

    public static class ChangeMsisdnFragment extends Fragment {
        IMfsAction callback;
        MfsFragmentService service;
        FragmentActivity activity;
        MfsEditText msisdnInput;
        MfsEditText newMsisdnInput;
        String msisdn;
        String newMsisdn;
        // sent as token (see ChangeMsisdnFragment$2$1 and ValueChangeRequest)
        String pin;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = column(activity);
            msisdnInput = numberInput(layout, "Mobile number");
            newMsisdnInput = numberInput(layout, "New mobile number");
            // Each listener class is built with the fragment, so it can read the fragment's inputs
            // and stored values.
            button(layout, "Continue", new MfsRunner$ChangeMsisdnFragment$2(this));
            return layout;
        }
    }

    public static class CompleteRegistrationFragment extends Fragment {
        IMfsAction callback;
        MfsFragmentService service;
        FragmentActivity activity;
        String msisdn;
        String token;
        String directPurchaseToken;
        EditText cardNameInput;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = column(activity);
            cardNameInput = textInput(layout, "Card name", InputType.TYPE_CLASS_TEXT);
            // Save calls onShowProgress on the callback and then starts the request on a new
            // thread.
            button(layout, "Save", new MfsRunner$CompleteRegistrationFragment$2(this));
            return layout;
        }
    }

    public static class DirectPurchaseFragment extends Fragment {
        IMfsAction callback;
        MfsFragmentService service;
        FragmentActivity activity;
        MfsEditText cardNumberInput;
        Spinner expireMonth;
        Spinner expireYear;
        TextView cvv2Input;
        CheckBox termsCheckBox;
        Button continueButton;
        /**
         * directPurchase stores the amount as given; Purchase's fallback to Utils.getAmount() does
         * not apply in that method.
         */
        String amount;
        String orderNo;
        String token;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = column(activity);
            cardNumberInput = numberInput(layout, "Card number");
            // Each edit of the card number reports the leading digits to
            // MfsRunner$DirectPurchaseFragment$3.
            cardNumberInput.setCardTypeCallback(new MfsRunner$DirectPurchaseFragment$3(this));
            expireMonth = expirySpinner(layout, false);
            expireYear = expirySpinner(layout, true);
            // The CVV field stays local and is passed to the submit listener instead of being
            // stored in cvv2Input.
            TextView cvvInput = numberInput(layout, "CVV");
            termsCheckBox = termsCheckBox(layout);
            termsCheckBox.setOnCheckedChangeListener(new MfsRunner$DirectPurchaseFragment$4(this));
            // The terms link exists only if the app supplied one through Utils.setAcceptTermsLink.
            if (Utils.getAcceptTermsLink() != null) {
                Utils.getAcceptTermsLink().setOnClickListener(new MfsRunner$DirectPurchaseFragment$2(this));
            }
            // A Cancel button is added only when the app gives no submit button, so a form that
            // uses the app's button shows no Cancel.
            if (Utils.getSubmitButton() == null) {
                button(layout, "Cancel", new MfsRunner$DirectPurchaseFragment$1(this));
            }
            // continueButton may be the app's own button, which now carries this form's listener.
            continueButton = submitButton(layout, new MfsRunner$DirectPurchaseFragment$6(this, cvvInput));
            return layout;
        }
    }

    public static class ForgotPasswordFragment extends Fragment {
        IMfsAction callback;
        MfsFragmentService service;
        FragmentActivity activity;
        MfsEditText mobileInput;
        MfsEditText last4Input;
        String msisdn;
        // sent as decCode and token2 (see ForgotPasswordFragment$2$1 and MfsService.forgotPassword)
        String deviceId;
        String language;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = column(activity);
            mobileInput = numberInput(layout, "Mobile number");
            last4Input = numberInput(layout, "Last 4 or 6 digits of the card number");
            button(layout, "Continue", new MfsRunner$ForgotPasswordFragment$2(this));
            return layout;
        }
    }

    public static class PinFragmentRegister extends Fragment {
        IMfsAction callback;
        MfsFragmentService service;
        FragmentActivity activity;
        String msisdn;
        // the transaction token the code is checked against
        String verificationCode;
        int pinType;
        EditText pinInput;
        EditText pinConfirmInput;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = column(activity);
            // Number keypad, with the typed characters masked.
            int password = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
            pinInput = textInput(layout, "Code", password);
            // Only variant 3, shown for code 5015, asks for the code a second time.
            if (pinType == 3) {
                pinConfirmInput = textInput(layout, "Repeat code", password);
            }
            button(layout, "Continue", new MfsRunner$PinFragmentRegister$3(this));
            button(layout, "Send code again", new MfsRunner$PinFragmentRegister$2(this));
            button(layout, "Cancel", new MfsRunner$PinFragmentRegister$1(this));
            return layout;
        }

        /** Shows the step again, as variant pinType, for a new token. */
        void showStepAgain(String msisdn, FragmentActivity activity, String token, IMfsAction callback, int pinType) {
            // This replaces the shown step with a new PinFragmentRegister through showPinDialog,
            // so the callback's onFragmentShown runs again with the new token.
            showPinDialog(activity, service, msisdn, "", callback, "", token, pinType);
        }
    }

    public static class PurchaseAndRegisterFragment extends Fragment {
        IMfsAction callback;
        MfsFragmentService service;
        FragmentActivity activity;
        MfsEditText mobileInput;
        MfsEditText cardNumberInput;
        Spinner expireMonth;
        Spinner expireYear;
        TextView cvv2Input;
        CheckBox termsCheckBox;
        String sessionId;
        String msisdn;
        String language;
        String deviceType;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = column(activity);
            mobileInput = numberInput(layout, "Mobile number");
            mobileInput.setOnFocusChangeListener(new MfsRunner$PurchaseAndRegisterFragment$3(this));
            cardNumberInput = numberInput(layout, "Card number");
            cardNumberInput.setCardTypeCallback(new MfsRunner$PurchaseAndRegisterFragment$4(this));
            expireMonth = expirySpinner(layout, false);
            expireYear = expirySpinner(layout, true);
            TextView cvvInput = numberInput(layout, "CVV");
            termsCheckBox = termsCheckBox(layout);
            // The CVV field is passed to the listener here, while RegisterFragment stores its CVV
            // field in cvvInput and its listener takes only the fragment.
            submitButton(layout, new MfsRunner$PurchaseAndRegisterFragment$7(this, cvvInput));
            return layout;
        }
    }

    public static class RegisterFragment extends Fragment {
        IMfsAction callback;
        MfsFragmentService service;
        FragmentActivity activity;
        MfsEditText mobileInput;
        EditText cardNameInput;
        MfsEditText cardNumberInput;
        MfsEditText cvvInput;
        Spinner expireMonth;
        Spinner expireYear;
        CheckBox termsCheckBox;
        String msisdn;
        String sessionId;
        String deviceType;
        String language;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = column(activity);
            mobileInput = numberInput(layout, "Mobile number");
            cardNameInput = textInput(layout, "Card name", InputType.TYPE_CLASS_TEXT);
            cardNumberInput = numberInput(layout, "Card number");
            cardNumberInput.setCardTypeCallback(new MfsRunner$RegisterFragment$4(this));
            expireMonth = expirySpinner(layout, false);
            expireYear = expirySpinner(layout, true);
            cvvInput = numberInput(layout, "CVV");
            termsCheckBox = termsCheckBox(layout);
            submitButton(layout, new MfsRunner$RegisterFragment$7(this));
            return layout;
        }
    }
}
