/*
 * Wraps a remote card and payment service behind one blocking method per operation, and each
 * result comes back as an MfsResponse. Every public operation follows the same path: it builds a
 * request object, filling the header fields from Utils, and serialises it to JSON with the shared
 * Gson. It posts that JSON to baseUrl plus an operation path through the HttpClient, then lets the
 * request object parse the reply text. When there is no usable reply, the methods that return an
 * MfsResponse substitute a failed one marked E_INTERNET_CONNECTION. The connection, the Gson
 * instance, baseUrl and the encoded user id are shared by all calls, and setBaseUrl changes the
 * target for every call made after it.
 */
package com.beldevex.mfs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.beldevex.common.Card;
import com.beldevex.common.MfsResponse;
import com.beldevex.mastercard.crypto.CipherUtil;
import com.beldevex.mastercard.crypto.CryptoUtil;
import com.beldevex.mastercard.db.Utils;
import com.beldevex.mastercard.request.AccountPurchaseRequest;
import com.beldevex.mastercard.request.CardListRequest;
import com.beldevex.mastercard.request.CardManageRequest;
import com.beldevex.mastercard.request.CodeValidationRequest;
import com.beldevex.mastercard.request.EncryptedCardRequest;
import com.beldevex.mastercard.request.ForgotPasswordRequest;
import com.beldevex.mastercard.request.MsisdnTokenRequest;
import com.beldevex.mastercard.request.PurchaseRequest;
import com.beldevex.mastercard.request.PurchaseRequest2;
import com.beldevex.mastercard.request.SmsValidationRequest;
import com.beldevex.mastercard.request.ValueChangeRequest;
import com.beldevex.network.HttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

public class MfsService {
    /**
     * Carries every request. Each operation calls post once and treats a null or unparseable reply
     * as a connection error.
     */
    HttpClient connection;
    Gson gson;
    String baseUrl;
    /**
     * The user id after URL-encoding; only the card register and delete requests send it.
     */
    String encodedId;

    public MfsService(String baseUrl, HttpClient connection, String userId) {
        this.connection = connection;
        this.baseUrl = baseUrl;
        gson = new GsonBuilder().create();
        // The single-argument URLEncoder.encode uses the platform default charset, unlike the
        // "utf-8" calls used for aliases elsewhere in this class.
        encodedId = URLEncoder.encode(userId);
    }

    /**
     * Registers a card through the shared card-management request with type and flag both "A".
     * Because the flag is not "D", postCardRequest sends it to the register path.
     */
    public MfsResponse addCard(String accessToken, String termsAndConditions, String msisdn, String rta, String pin, String cvc, String expiry, String alias, IMfsAction iMfsAction) {

        String type = "A";
        String flag = "A";

        // The PIN's US-ASCII bytes are encrypted with a key built by CipherUtil.createKey from the
        // two fixed strings, then encoded to text by CryptoUtil. The same key is also used for the
        // PAN and the validation code in other methods.
        String encryptedPin = CryptoUtil.encode(CipherUtil.encrypt(pin.getBytes(Charset.forName("US-ASCII")), CipherUtil.createKey("9hnFOje6sFnFg9qaxOKSD/ydV+AIhegveghj3qxDzgY3TkWhQX2skHxsrArx3fHXFSGS/teh2SVcl7wn5CDgdCuV7TxTximV9Cy27tt7H73T5PSkqpNWUNqB52PKcHRpADL2pq9ygCzFA5TCr6XJRQqZDm+WmjhXHIvJ44ESXSvuw0ivkZ1zdP8Q3D4LQ2dWbOkprW6jI6R1pnfrQcILQtROguilPdUjNNknOU/K3wk=", "Aw==")));

        // An empty time zone id is sent because only deletion supplies one.
        return postCardRequest(accessToken, termsAndConditions, msisdn, rta, type, flag, encryptedPin, cvc, expiry, alias, "");
    }

    /**
     * Flag "D" is what routes this call to the deleteCard path. The empty msisdn, rta and expiry
     * fill the slots that only registration uses. The pin and cvc go to postCardRequest exactly as
     * given.
     */
    public MfsResponse deleteCard(String accessToken, String termsAndConditions, String pin, String cvc, String alias, String timezoneId) {
        String type = "E";
        String flag = "D";
        return postCardRequest(accessToken, termsAndConditions, "", "", type, flag, pin, cvc, "", alias, timezoneId);
    }

    /**
     * Shared by addCard and deleteCard. It builds a CardManageRequest, posts it, and returns the
     * parsed reply or a failed connection-error response, so the result is never null.
     */
    private MfsResponse postCardRequest(String accessToken, String termsId, String msisdn, String rta, String type, String flag, String pin, String cvc, String expiry, String alias, String timezoneId) {

        // These fixed values are sent on every card register or delete call; only type, flag and
        // the caller's fields vary.
        String walletProduct = "MWA", authenticationCompStatus = "Y";
        String forwardChannelId = "05", panProvided = "Y";
        String language = "6";
        String clientName = "110010";
        // Stays empty if encoding fails, so the request then goes out with a blank alias rather
        // than being aborted.
        String encodedAlias = "";

        try {
            // A null alias is not caught here: URLEncoder.encode throws NullPointerException for
            // it, and the catch only handles UnsupportedEncodingException.
            encodedAlias = URLEncoder.encode(alias, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Utils.getLanguage() fills the header language, while the literal "6" fills a separate
        // language slot further down the argument list.
        CardManageRequest request = new CardManageRequest(accessToken, Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(),
                Utils.getReferenceNo(), Utils.getSMSNotificationFlag(), Utils.getLanguage(), "",
                termsId, type, walletProduct, authenticationCompStatus, encodedId,
                flag, pin, cvc, expiry, encodedAlias, timezoneId,
                forwardChannelId, panProvided, language, clientName, msisdn, rta);
        String requestJson;
        // gson is declared as Gson, so this test is true for any non-null instance, and
        // serialisation goes through GsonInstrumentation.toJson. Every method below uses the same
        // branch.
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(request);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, request);
        }
        // flag "D" removes the card, anything else registers it
        String actionUrl = flag.equals("D") ? "deleteCard" : "register";
        String response = connection.post(baseUrl + "/" + actionUrl, requestJson);
        // Unlike the purchase methods, a null or empty reply is handed to parseResponse directly.
        // Only a null parse result triggers the fallback below.
        MfsResponse parsedResponse = request.parseResponse(response);

        if (parsedResponse == null) {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Fetches the account's card list and reports it twice: once through the callback and once as
     * the return value. The callback runs exactly once on both the success and the failure path.
     */
    public List<Card> getCards(String termsAndConditionsId, String accessToken, IMfsGetCardsResponse iMfsGetCardsResponse) {

        CardListRequest cardListRequest = new CardListRequest(accessToken, Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(),
                Utils.getReferenceNo(), Utils.getSMSNotificationFlag(), Utils.getLanguage(), "", termsAndConditionsId, "ACCOUNT");
        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(cardListRequest);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, cardListRequest);
        }
        String response = connection.post(baseUrl + "/listManagement", requestJson);

        // Returned as null when the fetch fails. Callers must null-check, or read the callback's
        // response code.
        List<Card> cards = null;

        MfsResponse defaultResponse = new MfsResponse();

        // Null and empty replies skip parsing entirely. For example, "" goes straight to the
        // failure branch without calling parseResponse.
        MfsResponse parsedResponse = response != null && !response.equals("") ? cardListRequest.parseResponse(response) : null;
        if (parsedResponse != null) {
            iMfsGetCardsResponse.onCardsFetched(this, parsedResponse);
            cards = parsedResponse.getCards();
        } else {
            // This fallback sets the response code rather than the error code and leaves the
            // result flag untouched, unlike the other methods' fallbacks.
            defaultResponse.setResponseCode("E_INTERNET_CONNECTION");
            iMfsGetCardsResponse.onCardsFetched(this, defaultResponse);
        }

        return cards;
    }

    /**
     * Pays from a stored card identified by its alias. The alias is URL-encoded as UTF-8, while
     * the pin and cvc are sent exactly as passed.
     */
    public MfsResponse remotePurchase(String accessToken, String cardAlias, String amount, String termsAndConditionsId, String pin, String cvc, String orderNo) {
        String avs = "aav";

        String encodedCardAlias = "";

        try {
            encodedCardAlias = URLEncoder.encode(cardAlias, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String countryCode = "11";
        String urgent = "Y";

        HashMap<String, Object> additionalParameters = Utils.getAdditionalParameters();
        // The SMS notification flag is fixed at "N" here instead of coming from Utils. The client
        // id appears twice: once in the header and once as a body field.
        AccountPurchaseRequest purchaseRequest = new AccountPurchaseRequest(accessToken, Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(),
                Utils.getReferenceNo(), "N", Utils.getLanguage(), "",
                encodedCardAlias, amount, urgent, Utils.getClientID(), "", "", countryCode, avs, pin, cvc, Utils.getMacroMerchantId(), orderNo, additionalParameters);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(purchaseRequest);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, purchaseRequest);
        }
        String response = connection.post(baseUrl + "/remotePurchaseOther", requestJson);
        MfsResponse parsedResponse;

        // An empty body counts as a connection failure in the same way as null, so a purchase
        // never parses "".
        if (response != null && !response.equals("")) {
            parsedResponse = purchaseRequest.parseResponse(response);
        } else {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Pays with a card number passed directly rather than a stored alias. Only the PAN is
     * encrypted; the expiry and cvc are placed in the request as given.
     */
    public MfsResponse directPurchase(String accessToken, String refNo, String pan, String amount, String orderNo, String expiry, String cvc) {
        // The same key construction as in addCard, applied to the PAN's US-ASCII bytes.
        String encryptedRtaPan = CryptoUtil.encode(CipherUtil.encrypt(pan.getBytes(Charset.forName("US-ASCII")), CipherUtil.createKey("9hnFOje6sFnFg9qaxOKSD/ydV+AIhegveghj3qxDzgY3TkWhQX2skHxsrArx3fHXFSGS/teh2SVcl7wn5CDgdCuV7TxTximV9Cy27tt7H73T5PSkqpNWUNqB52PKcHRpADL2pq9ygCzFA5TCr6XJRQqZDm+WmjhXHIvJ44ESXSvuw0ivkZ1zdP8Q3D4LQ2dWbOkprW6jI6R1pnfrQcILQtROguilPdUjNNknOU/K3wk=", "Aw==")));

        HashMap<String, Object> additionalParameters = Utils.getAdditionalParameters();
        // The argument order differs from AccountPurchaseRequest: accessToken and refNo come after
        // the header fields here, not first.
        PurchaseRequest purchaseRequest = new PurchaseRequest(Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(),
                Utils.getReferenceNo(), "N", Utils.getLanguage(), "", accessToken, refNo,
                encryptedRtaPan, amount, orderNo, expiry, cvc, Utils.getMacroMerchantId(), additionalParameters);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(purchaseRequest);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, purchaseRequest);
        }
        // The reply is parsed by the same PurchaseRequest that was sent, so its parseResponse
        // defines how the reply is read.
        String response = connection.post(baseUrl + "/directPurchase", requestJson);
        MfsResponse parsedResponse;

        if (response != null && !response.equals("")) {
            parsedResponse = purchaseRequest.parseResponse(response);
        } else {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Pays with a new card and stores it in one call, authenticating with userName, password and
     * token2 instead of an access token. The PAN is encrypted, the alias is URL-encoded and the
     * cvv is sent as given.
     */
    public MfsResponse purchaseAndRegister(String userName, String password, String token2, String ip, String expiry, String amount, String orderNo, String pan, String cvv, String alias, String rewardCode) {
        String avs = "aav";
        String countryCode = "11";
        String urgent = "Y";
        String nackUrl = "", ackUrl = "";
        // Status "A" is sent as the stored card's status, matching the "A" flag used when adding a
        // card.
        String cardStatus = "A";

        HashMap<String, Object> additionalParameters = Utils.getAdditionalParameters();
        // Encrypted with the same key as the PIN in addCard.
        String encryptedPan = CryptoUtil.encode(CipherUtil.encrypt(pan.getBytes(Charset.forName("US-ASCII")), CipherUtil.createKey("9hnFOje6sFnFg9qaxOKSD/ydV+AIhegveghj3qxDzgY3TkWhQX2skHxsrArx3fHXFSGS/teh2SVcl7wn5CDgdCuV7TxTximV9Cy27tt7H73T5PSkqpNWUNqB52PKcHRpADL2pq9ygCzFA5TCr6XJRQqZDm+WmjhXHIvJ44ESXSvuw0ivkZ1zdP8Q3D4LQ2dWbOkprW6jI6R1pnfrQcILQtROguilPdUjNNknOU/K3wk=", "Aw==")));

        // If encoding fails, the card is registered with an empty alias.
        String encodedAlias = "";
        try {
            encodedAlias = URLEncoder.encode(alias, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The client id is passed twice, and the empty ackUrl and nackUrl values fill their slots
        // between it and countryCode.
        PurchaseRequest2 purchaseRequest = new PurchaseRequest2(userName, Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(),
                Utils.getReferenceNo(), "N", Utils.getLanguage(), "", password,
                token2, ip, urgent, Utils.getClientID(), ackUrl, nackUrl, countryCode, avs, amount, orderNo,
                 encryptedPan, cvv, encodedAlias, rewardCode, cardStatus, additionalParameters);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(purchaseRequest);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, purchaseRequest);
        }
        String response = connection.post(baseUrl + "/purchaseAndRegister", requestJson);
        MfsResponse parsedResponse;

        if (response != null && !response.equals("")) {
            parsedResponse = purchaseRequest.parseResponse(response);
        } else {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Submits the code the user received for the transaction refNo. The code is encrypted before
     * sending, and token2 travels alongside it.
     */
    public MfsResponse validateTransaction(String refNo, IMfsAction iMfsAction, String token2, String decCode) {

        // decCode must not be null, or getBytes throws before any request is made.
        String encryptedCode = CryptoUtil.encode(CipherUtil.encrypt(decCode.getBytes(Charset.forName("US-ASCII")), CipherUtil.createKey("9hnFOje6sFnFg9qaxOKSD/ydV+AIhegveghj3qxDzgY3TkWhQX2skHxsrArx3fHXFSGS/teh2SVcl7wn5CDgdCuV7TxTximV9Cy27tt7H73T5PSkqpNWUNqB52PKcHRpADL2pq9ygCzFA5TCr6XJRQqZDm+WmjhXHIvJ44ESXSvuw0ivkZ1zdP8Q3D4LQ2dWbOkprW6jI6R1pnfrQcILQtROguilPdUjNNknOU/K3wk=", "Aw==")));

        CodeValidationRequest codeValidationRequest = new CodeValidationRequest(Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(), Utils.getReferenceNo(), Utils.getSMSNotificationFlag(), Utils.getLanguage(), encryptedCode, refNo, token2);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(codeValidationRequest);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, codeValidationRequest);
        }
        String response = connection.post(baseUrl + "/validateTransaction", requestJson);
        MfsResponse parsedResponse = codeValidationRequest.parseResponse(response);

        // MfsResponse is being compared with a String here, so in practice the fallback depends on
        // the null check.
        if (parsedResponse == null || parsedResponse.equals("")) {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Asks the service to send the one-time code for refNo again. The request carries only the
     * header fields, the access token and the reference number.
     */
    public MfsResponse resendOtp(String refNo, String accessToken) {
        Charset.forName("US-ASCII");

        SmsValidationRequest request = new SmsValidationRequest(Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(), Utils.getReferenceNo(), Utils.getSMSNotificationFlag(), Utils.getLanguage(), accessToken, refNo);
        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(request);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, request);
        }
        String response = connection.post(baseUrl + "/resendOtp", requestJson);
        // Any reply text, including null, is passed to parseResponse; only a null result is
        // replaced.
        MfsResponse parsedResponse = request.parseResponse(response);

        if (parsedResponse == null || parsedResponse.equals("")) {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Links a card, named by its URL-encoded alias, to the client identified by msisdn and the
     * access token. The cvv is sent as given.
     */
    public MfsResponse linkCard(String accessToken, IMfsAction iMfsAction, String msisdn, String alias, String cvv) {

        String encodedAlias = "";
        try {
            encodedAlias = URLEncoder.encode(alias, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The SMS flag comes from Utils here, unlike the purchase calls, which fix it at "N".
        EncryptedCardRequest request = new EncryptedCardRequest(Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(),
                Utils.getReferenceNo(), Utils.getSMSNotificationFlag(), Utils.getLanguage(), msisdn, accessToken, encodedAlias, cvv);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(request);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, request);
        }
        String response = connection.post(baseUrl + "/linkCardToClient", requestJson);
        MfsResponse parsedResponse = request.parseResponse(response);

        if (parsedResponse == null || parsedResponse.equals("")) {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Posts the card alias for the given msisdn and access token to the endpoint named after this
     * method, and returns the parsed result.
     */
    public MfsResponse addCardToMasterPass(String accessToken, IMfsAction iMfsAction, String msisdn, String cardAliasName) {

        String encodedAlias = "";
        try {
            encodedAlias = URLEncoder.encode(cardAliasName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The alias is UTF-8 URL-encoded first. If encoding fails, an empty alias is sent.
        com.beldevex.mastercard.request.CardAliasRequest request = new com.beldevex.mastercard.request.CardAliasRequest(Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(), Utils.getReferenceNo(), Utils.getSMSNotificationFlag(), Utils.getLanguage(), msisdn, accessToken, encodedAlias);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(request);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, request);
        }
        String response = connection.post(baseUrl + "/addCardToMasterPass", requestJson);
        MfsResponse parsedResponse = request.parseResponse(response);

        if (parsedResponse == null || parsedResponse.equals("")) {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Checks the end-user status of the msisdn. The request is built from msisdn and token only,
     * so token2 does not reach the server.
     */
    public MfsResponse checkMasterPassEndUser(String token2, IMfsAction iMfsAction, String msisdn, String token) {

        com.beldevex.mastercard.request.UserCardRequest request = new com.beldevex.mastercard.request.UserCardRequest(Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(), Utils.getReferenceNo(), Utils.getSMSNotificationFlag(), Utils.getLanguage(), msisdn, token);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(request);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, request);
        }
        String response = connection.post(baseUrl + "/checkMasterPassEndUser", requestJson);
        MfsResponse parsedResponse = request.parseResponse(response);

        if (parsedResponse == null || parsedResponse.equals("")) {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Sends a password-reset request. Unlike validateTransaction, decCode is placed in the request
     * unencrypted, next to msisdn, accessToken and token2.
     */
    public MfsResponse forgotPassword(String msisdn, String accessToken, String decCode, String token2, IMfsAction iMfsAction) {
        Charset.forName("US-ASCII");

        ForgotPasswordRequest request = new ForgotPasswordRequest(
                Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(),
                Utils.getReferenceNo(), Utils.getSMSNotificationFlag(),
                Utils.getLanguage(), msisdn, accessToken, decCode, token2);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(request);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, request);
        }
        String response = connection.post(baseUrl + "/forgotPassword", requestJson);
        MfsResponse parsedResponse = request.parseResponse(response);

        if (parsedResponse == null || parsedResponse.equals("")) {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Sends a change for the user identified by msisdn. The type argument goes last in
     * ValueChangeRequest, and both tokens and the access token are passed through.
     */
    public MfsResponse updateUser(String accessToken, String token2, String type, String msisdn, String token, IMfsAction iMfsAction) {

        ValueChangeRequest request = new ValueChangeRequest(
                Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(),
                Utils.getReferenceNo(), Utils.getSMSNotificationFlag(),
                Utils.getLanguage(), accessToken, token2, token, msisdn, type);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(request);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, request);
        }
        String response = connection.post(baseUrl + "/updateUser", requestJson);
        MfsResponse parsedResponse = request.parseResponse(response);

        if (parsedResponse == null || parsedResponse.equals("")) {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Takes effect on the next call, because every method reads baseUrl when it builds its URL;
     * requests already posted are unaffected.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Finishes registering a card after a separate verification step, using token together with
     * msisdn, the access token and the URL-encoded alias.
     */
    public MfsResponse completeRegistration(String token, String msisdn, String accessToken, String alias) {

        String encodedAlias = "";
        try {
            encodedAlias = URLEncoder.encode(alias, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The alias must already be UTF-8 URL-encoded at this point, as in the other card calls,
        // so a name like "my card" goes out as "my+card".
        com.beldevex.mastercard.request.ThreeDsCardRequest request = new com.beldevex.mastercard.request.ThreeDsCardRequest(Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(), Utils.getReferenceNo(), Utils.getSMSNotificationFlag(), Utils.getLanguage(), msisdn, accessToken, token, encodedAlias);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(request);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, request);
        }
        String response = connection.post(baseUrl + "/completeRegistration", requestJson);
        MfsResponse parsedResponse = request.parseResponse(response);

        if (parsedResponse == null || parsedResponse.equals("")) {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }

    /**
     * Checks a PIN-related token for msisdn. No access token is involved, and the request holds
     * only the header fields, token and msisdn.
     */
    public MfsResponse verifyPin(String token, String msisdn) {

        MsisdnTokenRequest request = new MsisdnTokenRequest(Utils.getClientID(), Utils.getCurrentDateTimeAsUtc(), Utils.getReferenceNo(), Utils.getSMSNotificationFlag(), Utils.getLanguage(), token, msisdn);

        String requestJson;
        if (!(gson instanceof Gson)) {
            requestJson = gson.toJson(request);
        } else {
            requestJson = GsonInstrumentation.toJson(gson, request);
        }
        String response = connection.post(baseUrl + "/verifyPin", requestJson);
        MfsResponse parsedResponse = request.parseResponse(response);

        // A null result from parseResponse, for example when the post returned null, becomes a
        // failed response with E_INTERNET_CONNECTION and "Connection error".
        if (parsedResponse == null || parsedResponse.equals("")) {
            parsedResponse = new MfsResponse();
            parsedResponse.setErrorCode("E_INTERNET_CONNECTION");
            parsedResponse.setErrorDescription("Connection error");
            parsedResponse.setResult(false);
        }

        return parsedResponse;
    }
}
