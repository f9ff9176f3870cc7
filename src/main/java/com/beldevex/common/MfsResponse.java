/*
 * Carries the outcome of one wallet request from the service and the forms to the app's IMfsAction
 * callback. Each pair of like-named setters writes a single field: setErrorCode and
 * setResponseCode both store responseCode, and setErrorDescription and setResponseDescription both
 * store responseDescription, so whichever runs last wins. MfsRunner.route reads the code and token
 * to choose the next step. The 3-D Secure client reads the two return address prefixes and writes
 * result.
 */
package com.beldevex.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a wallet request. The parsers set the error code and description, the screens the
 * response code and description: both name the same value, read through getResponseCode().
 */
public class MfsResponse {
    /**
     * MfsRunner.route reads this code: 5001, 5002, 5015, 5007 and 5008 open the PIN step, 5010
     * opens the 3-D Secure page, and any other code completes the flow.
     */
    private String responseCode;
    private String responseDescription;
    /**
     * showPinDialog sets this to true when the PIN step is shown; the 3-D Secure client sets it to
     * true only when the success prefix is reached.
     */
    private boolean result;
    /**
     * route hands this token to the PIN step, which keeps it as the value the code is checked
     * against.
     */
    private String token;
    private String transactionId;
    /**
     * Page the 3-D Secure dialog loads; the next two fields are address prefixes that end the
     * dialog.
     */
    private String url3d;
    private String url3dError;
    private String url3dSuccess;
    private ArrayList<Card> cards;
    private String lastCardUniqueId;
    private String cardStatus;
    private String msisdn;
    /**
     * Set by showPinDialog from PIN_SCREENS: variants 1 to 4 give 2, 3, 4 and 6.
     */
    private int lastScreen;
    private boolean pinTryCountExceeded;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Writes the same field as setResponseCode.
     */
    public void setErrorCode(String errorCode) {
        this.responseCode = errorCode;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.responseDescription = errorDescription;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getUrl3d() {
        return url3d;
    }

    public void setUrl3d(String url3d) {
        this.url3d = url3d;
    }

    public String getUrl3dError() {
        return url3dError;
    }

    public void setUrl3dError(String url3dError) {
        this.url3dError = url3dError;
    }

    public String getUrl3dSuccess() {
        return url3dSuccess;
    }

    public void setUrl3dSuccess(String url3dSuccess) {
        this.url3dSuccess = url3dSuccess;
    }

    /**
     * Null until setCards is called; no empty list is built here.
     */
    public List<Card> getCards() {
        return cards;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }

    public void setLastCardUniqueId(String lastCardUniqueId) {
        this.lastCardUniqueId = lastCardUniqueId;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public int getLastScreen() {
        return lastScreen;
    }

    public void setLastScreen(int lastScreen) {
        this.lastScreen = lastScreen;
    }

    public void setPinTryCountExceeded(boolean pinTryCountExceeded) {
        this.pinTryCountExceeded = pinTryCountExceeded;
    }
}
