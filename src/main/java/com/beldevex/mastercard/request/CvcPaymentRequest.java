/*
 * Carries a CVC payment request for Gson serialization and maps the service's JSON reply into an
 * MfsResponse. parseResponse needs both Data.Body.Response.Result and
 * Body.Fault.Detail.ServiceFaultDetail; from them it merges the token and transaction id, copies
 * any 3-D Secure URLs from the fault detail and sets the result from ResponseCode. A JSONException
 * at any step is printed and the method returns null.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.MfsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CvcPaymentRequest {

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
    @SerializedName("token")
    public String token;

    @Since(value = 1.0f)
    @SerializedName("msisdn")
    public String msisdn;

    @Since(value = 1.0f)
    @SerializedName("cardAliasName")
    public String cardAliasName;

    @Since(value = 1.0f)
    @SerializedName("cvc")
    public String cvc;

    /**
     * Arguments are stored unchanged; their order (clientId, dateTime, referenceNo, sendSms, ...)
     * is not the field order.
     */
    public CvcPaymentRequest(String clientid, String datetime, String referenceNo, String sendSms,
                           String sendSmsLanguage, String token, String msisdn, String cardAliasName, String cvc) {
        this.clientId = clientid;
        this.sendSms = sendSms;
        this.dateTime = datetime;
        this.referenceNo = referenceNo;
        this.sendSmsLanguage = sendSmsLanguage;
        this.token = token;
        this.msisdn = msisdn;
        this.cardAliasName = cardAliasName;
        this.cvc = cvc;
    }

    public MfsResponse parseResponse(String responseString){
        MfsResponse response = null;
        JSONObject jRoot = null;
        try {
            // From here any absent key or non-object value throws JSONException and ends in the
            // null return.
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
            String bodyToken = "";
            if (jTransaction.has("Token") && !jTransaction.getString("Token").equals("")){
                bodyToken = jTransaction.getString("Token");
            }
            // Both header dates must be present, otherwise parsing fails
            jHeader.getString("RequestDateTime");
            jHeader.getString("ResponseDatetime");
            // The fault detail Token takes priority when non-empty; otherwise the body Token read
            // above is used, or "" if that was also empty.
            if (servFault.has("Token") && !servFault.getString("Token").equals("")){
                token = servFault.getString("Token");
            }else{
                token = bodyToken;
            }

            // Read from the fault detail even on success, so both keys must exist or the whole
            // reply is rejected.
            String responseCode = servFault.getString("ResponseCode");
            String responseDesc = servFault.getString("ResponseDesc");

            response = new MfsResponse();
            if (servFault.has("RefNo") && !servFault.getString("RefNo").equals("")) {
                response.setTransactionId(servFault.getString("RefNo"));
            }
            // A body RefNo overrides the fault one whenever the key exists, even if empty: fault
            // "R1" with body "" leaves "".
            if (jTransaction.has("RefNo")){
                response.setTransactionId(jTransaction.getString("RefNo"));
            }
            // Each 3-D Secure URL is set only if its key is in ServiceFaultDetail; the transaction
            // body is never checked for them.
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
