/*
 * Holds a card request with two tokens and a card alias for Gson serialization, and maps the
 * service's JSON reply into an MfsResponse. parseResponse needs Data.Body.Response.Result and
 * Body.Fault.Detail.ServiceFaultDetail, prefers the transaction body over the fault detail for the
 * token, copies the Url3D fields from the fault detail and sets success from ResponseCode. A
 * JSONException at any step is printed and null is returned.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.MfsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeDsCardRequest {

    @Since(value = 1.0f)
    @SerializedName("msisdn")
    public String msisdn;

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
    @SerializedName("cardAliasName")
    public String cardAliasName;

    @Since(value = 1.0f)
    @SerializedName("token")
    public String token;

    @Since(value = 37.0f)
    @SerializedName("token2")
    public String token2;

    @Since(value = 1.0f)
    @SerializedName("clientId")
    public String clientId;

    /**
     * Stores each argument unchanged; token2 follows token in the parameter list.
     */
    public ThreeDsCardRequest(String clientid, String datetime, String referenceNo, String sendSms,
                              String sendSmsLanguage, String token, String token2, String msisdn, String cardAliasName) {
        this.msisdn = msisdn;
        this.sendSms = sendSms;
        this.dateTime = datetime;
        this.referenceNo = referenceNo;
        this.sendSmsLanguage = sendSmsLanguage;
        this.cardAliasName = cardAliasName;
        this.token = token;
        this.token2 = token2;
        this.clientId = clientid;
    }

    public MfsResponse parseResponse(String responseString){
        MfsResponse response = null;
        JSONObject jRoot = null;
        try {
            // From here, any absent key or non-object value throws JSONException, ending in the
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
            // Both header dates must be present, otherwise parsing fails
            jHeader.getString("RequestDateTime");
            jHeader.getString("ResponseDatetime");

            // Needed even for a successful reply; a missing ResponseCode or ResponseDesc rejects
            // the whole reply.
            String responseCode = servFault.getString("ResponseCode");
            String responseDesc = servFault.getString("ResponseDesc");

            response = new MfsResponse();
            if (servFault.has("RefNo") && !servFault.getString("RefNo").equals("")) {
                response.setTransactionId(servFault.getString("RefNo"));
            }
            // Overrides the fault RefNo whenever the key exists, empty or not.
            if (jTransaction.has("RefNo")){
                response.setTransactionId(jTransaction.getString("RefNo"));
            }

            // Here the body wins: a fault Token is taken if present, even when empty, then a
            // non-empty body Token replaces it. Fault "F" with body "B" gives "B", and fault "F"
            // with body "" gives "F". The other request classes in this package prefer the fault
            // Token.
            if (servFault.has("Token")){
                token = servFault.getString("Token");
            }
            if (jTransaction.has("Token") && !jTransaction.getString("Token").equals("")){
                token = jTransaction.getString("Token");
            }
            response.setToken(token);
            // The 3-D Secure URLs are read only from ServiceFaultDetail, and only when their keys
            // exist.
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
                response.setToken(token);
            }else{
                response.setErrorCode("NONE");
                response.setResult(true);
            }
            response.setErrorDescription(responseDesc);
        }catch (JSONException e){
            e.printStackTrace();
            response = null;
        }

        return response;
    }
}
