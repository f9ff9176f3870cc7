/*
 * Models an SMS validation request as Gson-serializable public strings and maps the service's JSON
 * reply onto an MfsResponse. parseResponse first resolves the Result header and body and the
 * ServiceFaultDetail under Data.Body; if any level or required key is missing the whole parse
 * yields null. An empty ResponseCode in the fault detail marks success, any other value failure.
 * Token and transaction id are merged from both branches, the fault token first and the body RefNo
 * last.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.MfsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsValidationRequest  {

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
	
	/**
	 * The only request-specific field here; everything else is shared request metadata.
	 */
	@SerializedName("validationRefNo")
	@Since(1.0)
    public String validationRefNo;

    // The last argument is not used
    public SmsValidationRequest(String clientId,
            String date,
            String referenceNo,
            String sendsms,
            String smsLanguage,
            String validationRef,
            String extra)
    {
        // validationRef is the sixth argument, and sendsms the fourth even though sendSms is the
        // second field.
        this.clientId = clientId;
        this.sendSms = sendsms;
        this.dateTime = date;
        this.referenceNo = referenceNo;
        this.sendSmsLanguage = smsLanguage;
        this.validationRefNo = validationRef;

    }

    /**
     * The fully qualified name is the same MfsResponse type that is imported; it returns null
     * after printing the stack trace on any JSONException.
     */
    public com.beldevex.common.MfsResponse parseResponse(String result) {
        com.beldevex.common.MfsResponse response;
        try
        {
            JSONObject jsonobj = JSONObjectInstrumentation.init(result);

            JSONObject txHeader = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionHeader");
            JSONObject txBody = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionBody");
            // Throws at the first absent level, so the Result branch and the Fault branch must
            // both be present for any response to be built.
            JSONObject serviceFaultDetail = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Fault").getJSONObject("Detail").getJSONObject("ServiceFaultDetail");
            String bodyToken;
            // Missing and empty body tokens both collapse to "".
            if(txBody.has("Token") && !txBody.getString("Token").equals(""))
            {
                bodyToken = txBody.getString("Token");
            }
            else
            {
                bodyToken = "";
            }
            // Header date fields are required; a missing one fails the parse
            txHeader.getString("RequestDateTime");
            txHeader.getString("ResponseDatetime");
            String replyToken;
            // Fault token beats body token only when non-empty; for example fault "" with body
            // "S5" yields "S5".
            if(serviceFaultDetail.has("Token") && !serviceFaultDetail.getString("Token").equals(""))
                replyToken = serviceFaultDetail.getString("Token");
            else
                replyToken = bodyToken;

            // Required keys read before the response exists, so their absence leaves nothing
            // half-built.
            String errorCode = serviceFaultDetail.getString("ResponseCode");
            String errorDesc = serviceFaultDetail.getString("ResponseDesc");
            response = new MfsResponse();
            if(serviceFaultDetail.has("RefNo") && !serviceFaultDetail.getString("RefNo").equals(""))
            {
                String transactionId = serviceFaultDetail.getString("RefNo");
                response.setTransactionId(transactionId);
            }
            // Runs after the fault RefNo step and overrides it whenever the key exists: fault "R1"
            // plus body "R2" ends as "R2", and an empty body RefNo still overrides.
            if(txBody.has("RefNo"))
            {
                String transactionId = txBody.getString("RefNo");
                response.setTransactionId(transactionId);
            }
            // Only emptiness of ResponseCode is tested; the description is passed through
            // unchanged in both branches.
            if(errorCode.length() > 0)
            {
                try
                {
                    response.setErrorCode(errorCode);
                }
                catch(NumberFormatException nfe)
                {
                    // Replaces the service code when storing it throws NumberFormatException.
                    response.setErrorCode("E_INTERNET_CONNECTION");
                }
                response.setResult(false);
            }
            else
            {
                response.setErrorCode("NONE");
                response.setResult(true);
            }
            response.setToken(replyToken);
            response.setErrorDescription(errorDesc);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            response = null;
        }
        return response;
    }
}
