/*
 * Holds the forgot-password request as public fields, which Gson writes under the names in their
 * SerializedName annotations, and reads the service's reply back into an MfsResponse. The
 * constructor only copies its nine arguments. parseResponse walks the reply from Data.Body down to
 * the transaction header, the transaction body and the fault detail, and takes the token, code and
 * description from them.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.MfsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordRequest {
    @SerializedName("clientId")
    @Since(1.0)
    public String clientId;

    @SerializedName("sendSms")
    @Since(1.0)
    public String sendSms;

    @SerializedName("dateTime")
    @Since(1.0)
    public String dateTime;

    @SerializedName("referenceNo")
    @Since(1.0)
    public String referenceNo;

    @SerializedName("sendSmsLanguage")
    @Since(1.0)
    public String sendSmsLanguage;

    @SerializedName("msisdn")
    @Since(1.0)
    public String msisdn;

    @SerializedName("token")
    @Since(1.0)
    public String token;

    @SerializedName("decCode")
    @Since(1.0)
    public String decCode;

    @SerializedName("token2")
    @Since(1.0)
    public String token2;

    /**
     * Arguments come in a different order from the fields: dateTime is second and sendSms fourth.
     * accessToken is stored in the token field.
     */
    public ForgotPasswordRequest(String clientId, String dateTime, String referenceNo, String sendSms,
                                 String sendSmsLanguage, String msisdn, String accessToken, String decCode, String token2) {
        this.clientId = clientId;
        this.dateTime = dateTime;
        this.referenceNo = referenceNo;
        this.sendSms = sendSms;
        this.sendSmsLanguage = sendSmsLanguage;
        this.msisdn = msisdn;
        this.token = accessToken;
        this.decCode = decCode;
        this.token2 = token2;
    }

    /**
     * Turns the service reply into an MfsResponse. Returns null when the JSON is malformed or a
     * required object or key is missing.
     */
    public MfsResponse parseResponse(String result) {
        MfsResponse response;
        try {
            JSONObject jsonobj = JSONObjectInstrumentation.init(result);
            JSONObject body = jsonobj.getJSONObject("Data").getJSONObject("Body");
            JSONObject txResult = body.getJSONObject("Response").getJSONObject("Result");
            JSONObject txHeader = txResult.getJSONObject("TransactionHeader");
            JSONObject txBody = txResult.getJSONObject("TransactionBody");
            // The result code and description are read only from ServiceFaultDetail, so even a
            // successful reply has to carry this object, with an empty ResponseCode.
            JSONObject serviceFaultDetail = body.getJSONObject("Fault").getJSONObject("Detail").getJSONObject("ServiceFaultDetail");
            // Both values are discarded. The calls only make the two timestamps required, since
            // getString throws when a key is missing.
            txHeader.getString("RequestDateTime");
            txHeader.getString("ResponseDatetime");
            // A non-empty fault token wins over the body token
            String token = txBody.has("Token") ? txBody.getString("Token") : "";
            // Example: a body Token "abc" with a fault Token "" leaves "abc"; a fault Token "xyz"
            // gives "xyz"; with neither key the token is "".
            if (serviceFaultDetail.has("Token") && !serviceFaultDetail.getString("Token").equals("")) {
                token = serviceFaultDetail.getString("Token");
            }
            String errorCode = serviceFaultDetail.getString("ResponseCode");
            String errorDesc = serviceFaultDetail.getString("ResponseDesc");
            response = new MfsResponse();
            // RefNo is optional; without it no transaction id is set here.
            if (txBody.has("RefNo")) {
                response.setTransactionId(txBody.getString("RefNo"));
            }
            // An empty code means success
            if (errorCode.length() > 0) {
                response.setErrorCode(errorCode);
                response.setResult(false);
            } else {
                // A parsed reply therefore never carries an empty error code: a failure keeps the
                // service code, and success gets NONE.
                response.setErrorCode("NONE");
                response.setResult(true);
            }
            response.setToken(token);
            response.setErrorDescription(errorDesc);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }
}
