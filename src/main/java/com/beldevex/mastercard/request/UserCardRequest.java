/*
 * Holds a user card request for Gson serialization and maps the service's JSON reply into an
 * MfsResponse. parseResponse reads Data.Body.Response.Result and
 * Body.Fault.Detail.ServiceFaultDetail, merges the token and transaction id, and sets success from
 * ResponseCode; only on success does it also set the card status from the body's AccountStatus.
 * Any JSONException is printed and null is returned.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.MfsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardRequest {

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
    @SerializedName("userId")
    public String userId;

    @Since(value = 1.0f)
    @SerializedName("token")
    public String token;

    /**
     * Arguments are stored unchanged; userId comes last in the parameter list, after token.
     */
    public UserCardRequest(String clientid, String datetime, String referenceNo, String sendSms,
                           String sendSmsLanguage, String token, String userId) {
        this.clientId = clientid;
        this.sendSms = sendSms;
        this.dateTime = datetime;
        this.referenceNo = referenceNo;
        this.sendSmsLanguage = sendSmsLanguage;
        this.userId = userId;
        this.token = token;
    }

    public MfsResponse parseResponse(String responseString){
        MfsResponse response = null;
        JSONObject jRoot = null;
        try {
            // From this point a missing key or a non-object value throws JSONException and the
            // method yields null.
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
            // A non-empty fault Token wins over the body Token; with fault "" and body "k1" the
            // result is "k1", and with both empty it is "".
            if (servFault.has("Token") && !servFault.getString("Token").equals("")){
                token = servFault.getString("Token");
            }else{
                token = bodyToken;
            }

            // Read from the fault detail on every reply, so both keys must exist.
            String responseCode = servFault.getString("ResponseCode");
            String responseDesc = servFault.getString("ResponseDesc");

            response = new MfsResponse();
            if (servFault.has("RefNo") && !servFault.getString("RefNo").equals("")) {
                response.setTransactionId(servFault.getString("RefNo"));
            }
            // Replaces the fault RefNo whenever the key exists, even with an empty value.
            if (jTransaction.has("RefNo")){
                response.setTransactionId(jTransaction.getString("RefNo"));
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
                // Card status is set only here, on success; it becomes "" when the body lacks
                // AccountStatus, and a failed reply leaves it untouched.
                response.setCardStatus((jTransaction.has("AccountStatus")) ? jTransaction.getString("AccountStatus") : "");
                response.setResult(true);
                response.setErrorCode("NONE");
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
