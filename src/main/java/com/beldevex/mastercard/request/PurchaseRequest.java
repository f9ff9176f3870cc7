/*
 * Holds a purchase request for Gson serialization, partly filled from values read from Utils, and
 * converts the service's JSON reply into an MfsResponse. parseResponse requires
 * Data.Body.Response.Result and Body.Fault.Detail.ServiceFaultDetail; from them it merges the
 * token, the card UniqueId and the transaction id, copies any 3-D Secure URLs, and sets success
 * from ResponseCode. Any JSONException along the way is printed and null is returned.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.MfsResponse;
import com.beldevex.mastercard.db.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRequest {

    /**
     * Gson's setVersion filters on these marks: at 1.0 to 36.x only the 1.0 fields are written,
     * 37.x adds the four 37.0 fields, and 38 or more adds macroMerchantId; without setVersion all
     * are written.
     */
    @Since(value = 1.0f)
    @SerializedName("clientId")
    public String clientId;

    @Since(value = 1.0f)
    @SerializedName("sendSms")
    public String sendSms;

    @Since(value = 1.0f)
    @SerializedName("dateTime")
    public String dateTime;

    @Since(value = 1.0f)
    @SerializedName("referenceNo")
    public String referenceNo;

    @Since(value = 1.0f)
    @SerializedName("sendSmsLanguage")
    public String sendSmsLanguage;

    @Since(value = 1.0f)
    @SerializedName("amount")
    public String amount;

    @Since(value = 1.0f)
    @SerializedName("expiryDate")
    public String expiryDate;

    @Since(value = 1.0f)
    @SerializedName("rtaPan")
    public String rtaPan;

    @Since(value = 1.0f)
    @SerializedName("cardHolderName")
    public String cardHolderName;

    @Since(value = 1.0f)
    @SerializedName("cvc")
    public String cvc;

    @Since(value = 1.0f)
    @SerializedName("token")
    public String token;

    @Since(value = 1.0f)
    @SerializedName("orderNo")
    public String orderNo;

    /**
     * Gson writes the map's entries as a nested JSON object; a null map is left out by a default
     * Gson.
     */
    @Since(value = 37.0f)
    @SerializedName("additionalParams")
    public HashMap<String, Object> additionalParams;

    /**
     * A primitive int, so unlike the String fields it can never be null and is always written when
     * the version allows.
     */
    @Since(value = 37.0f)
    @SerializedName("installmentCount")
    public int installmentCount;

    @Since(value = 37.0f)
    @SerializedName("rewardName")
    public String rewardName;

    @Since(value = 37.0f)
    @SerializedName("rewardValue")
    public String rewardValue;

    @Since(value = 38.0f)
    @SerializedName("macroMerchantId")
    public String macroMerchantId;

    /**
     * The serialized token field is set from accessToken, and installmentCount and the reward
     * fields come from Utils rather than from arguments.
     */
    public PurchaseRequest(String clientid, String datetime, String referenceNo, String sendSms,
                           String sendSmsLanguage, String token, String amount, String expiryDate,
                           String rtaPan, String cardholderName, String cvc, String orderNo, String accessToken,
                           String macroMerchantId, HashMap<String, Object> additionalParams) {

        this.clientId = clientid;
        this.sendSms = sendSms;
        this.dateTime = datetime;
        this.referenceNo = referenceNo;
        this.sendSmsLanguage = sendSmsLanguage;
        this.amount = amount;
        this.expiryDate = expiryDate;
        this.rtaPan = rtaPan;
        this.cardHolderName = cardholderName;
        this.cvc = cvc;
        this.token = accessToken;
        this.orderNo = orderNo;
        this.additionalParams = additionalParams;
        // These are read once at construction, so later changes in Utils do not reach an already
        // built request.
        this.installmentCount = Utils.getLastPurchaseInstallmentCount();
        this.rewardName = Utils.getLastPurchaseRewardName();
        this.rewardValue = Utils.getLastPurchaseRewardValue();
        this.macroMerchantId = macroMerchantId;
    }

    public MfsResponse parseResponse(String responseString){
        MfsResponse response = null;
        JSONObject jRoot = null;
        try {
            jRoot = JSONObjectInstrumentation.init(responseString);
            JSONObject jData = jRoot.getJSONObject("Data");
            JSONObject jBody = jData.getJSONObject("Body");
            JSONObject jResp = jBody.getJSONObject("Response");
            JSONObject jResult = jResp.getJSONObject("Result");

            JSONObject jHeader = jResult.getJSONObject("TransactionHeader");
            JSONObject jTransaction = jResult.getJSONObject("TransactionBody");
            JSONObject jFault = jBody.getJSONObject("Fault");
            JSONObject servFault = jFault.getJSONObject("Detail").getJSONObject("ServiceFaultDetail");

            String token = "";
            String uniqueId = "";
            String bodyToken = "";
            String bodyUniqueId = "";
            if (jTransaction.has("Token") && !jTransaction.getString("Token").equals("")) {
                bodyToken = jTransaction.getString("Token");
            }
            if (jTransaction.has("UniqueId") && !jTransaction.getString("UniqueId").equals("")) {
                bodyUniqueId = jTransaction.getString("UniqueId");
            }
            // Both header dates must be present, otherwise parsing fails
            jHeader.getString("RequestDateTime");
            jHeader.getString("ResponseDatetime");
            if (servFault.has("Token") && !servFault.getString("Token").equals("")) {
                token = servFault.getString("Token");
            }else{
                token = bodyToken;
            }

            // UniqueId follows the token rule: a non-empty fault value, else the non-empty body
            // value, else ""; fault "" with body "U9" yields "U9".
            if (servFault.has("UniqueId") && !servFault.getString("UniqueId").equals("")) {
                uniqueId = servFault.getString("UniqueId");
            }else{
                uniqueId = bodyUniqueId;
            }

            // Required in the fault detail even on success; without them the reply is rejected as
            // a whole.
            String responseCode = servFault.getString("ResponseCode");
            String responseDesc = servFault.getString("ResponseDesc");

            response = new MfsResponse();
            if (servFault.has("RefNo") && !servFault.getString("RefNo").equals("")) {
                response.setTransactionId(servFault.getString("RefNo"));
            }

            // Any body RefNo replaces the fault one, including an empty value: fault "R1" with
            // body "R2" gives "R2".
            if (jTransaction.has("RefNo")){
                response.setTransactionId(jTransaction.getString("RefNo"));
            }
            // Called on every parsed reply, so the stored id becomes "" when neither source had
            // one.
            response.setLastCardUniqueId(uniqueId);
            // Each 3-D Secure URL is copied only if its key exists in ServiceFaultDetail.
            if (servFault.has("Url3D")){
                response.setUrl3d(servFault.getString("Url3D"));
            }
            if (servFault.has("Url3DError")){
                response.setUrl3dError(servFault.getString("Url3DError"));
            }
            if (servFault.has("Url3DSuccess")){
                response.setUrl3dSuccess(servFault.getString("Url3DSuccess"));
            }

            //If response code present
            if (responseCode.length() > 0){
                try {
                    response.setErrorCode(responseCode);
                }catch (NumberFormatException e){
                    response.setErrorCode("E_INTERNET_CONNECTION");
                }
                response.setResult(false);
            }else{
                response.setErrorCode("NONE");
                response.setResult(true);
            }
            response.setToken(token);
            response.setErrorDescription(responseDesc);
        }catch (JSONException e){
            e.printStackTrace();
            response = null;
        }

        return response;
    }
}
