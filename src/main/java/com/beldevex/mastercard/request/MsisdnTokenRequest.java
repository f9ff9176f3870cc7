/*
 * Carries an msisdn-and-token request as Gson-serializable public strings and converts the
 * service's JSON reply into an MfsResponse. parseResponse needs Data.Body to hold both
 * Response.Result, with its header and body, and Fault.Detail.ServiceFaultDetail; any missing
 * level or required key makes it return null. Only the fault detail's ResponseCode decides
 * success, while the token and the transaction id may come from either branch under a fixed
 * precedence.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.MfsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MsisdnTokenRequest {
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

	/**
	 * token is the sixth argument and msisdn the seventh, the reverse of the field order, and
	 * sendsms is fourth although sendSms is the second field, so positional callers must follow
	 * this list.
	 */
	public MsisdnTokenRequest(String clientId,
				  String date,
				  String referenceNo,
				  String sendsms,
				  String smsLanguage,
				  String token,
                  String msisdn)
	{
		this.clientId = clientId;
		this.sendSms = sendsms;
		this.dateTime = date;
		this.referenceNo = referenceNo;
		this.sendSmsLanguage = smsLanguage;
		this.msisdn = msisdn;
        this.token = token;
	}

    /**
     * Any JSONException, from malformed text or a missing key or object, is printed and turns into
     * a null return, so callers must check for null before reading the response.
     */
    public MfsResponse parseResponse(String result) {
        MfsResponse response;
        try
        {
            JSONObject jsonobj = JSONObjectInstrumentation.init(result);

            JSONObject txHeader = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionHeader");
            JSONObject txBody = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionBody");
            // The fault branch is required even on a successful reply; without it getJSONObject
            // throws and the method returns null.
            JSONObject serviceFaultDetail = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Fault").getJSONObject("Detail").getJSONObject("ServiceFaultDetail");
            String bodyToken;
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
            // Fault Token takes priority when non-empty: fault "K1" with body "K2" gives "K1",
            // fault "" with body "K2" gives "K2".
            if(serviceFaultDetail.has("Token") && !serviceFaultDetail.getString("Token").equals(""))
                replyToken = serviceFaultDetail.getString("Token");
            else
                replyToken = bodyToken;

            // Read before the MfsResponse is built, so a missing ResponseCode or ResponseDesc
            // aborts with null before any field is filled.
            String errorCode = serviceFaultDetail.getString("ResponseCode");
            String errorDesc = serviceFaultDetail.getString("ResponseDesc");
            response = new MfsResponse();
            if(serviceFaultDetail.has("RefNo") && !serviceFaultDetail.getString("RefNo").equals(""))
            {
                String transactionId = serviceFaultDetail.getString("RefNo");
                response.setTransactionId(transactionId);
            }
            // Set second, so any body RefNo key, even an empty one, overrides a non-empty fault
            // RefNo.
            if(txBody.has("RefNo"))
            {
                String transactionId = txBody.getString("RefNo");
                response.setTransactionId(transactionId);
            }
            // An empty ResponseCode means success; any non-empty value, whatever it holds, means
            // failure.
            if(errorCode.length() > 0)
            {
                try
                {
                    response.setErrorCode(errorCode);
                }
                catch(NumberFormatException nfe)
                {
                    // Stands in when storing the service code raises NumberFormatException; result
                    // stays false either way.
                    response.setErrorCode("E_INTERNET_CONNECTION");
                }
                response.setResult(false);
            }
            else
            {
                response.setErrorCode("NONE");
                response.setResult(true);
            }
            // The token may be "" when neither branch supplied one, and the description is copied
            // whether or not the call succeeded.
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
