/*
 * Represents a request to change a stored value, from oldValue to theNewValue for a given
 * valueType, msisdn and token, as Gson-serializable public strings, and parses the service's JSON
 * reply into an MfsResponse. parseResponse reaches into Data.Body for both the Response.Result
 * header and body and the Fault.Detail.ServiceFaultDetail; a missing level or required key gives
 * null. Success is judged only by an empty fault ResponseCode. Token and transaction id are
 * combined from the two branches with fixed precedence.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.MfsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ValueChangeRequest {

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
	
	@SerializedName("oldValue")
	@Since(1.0)
    	public String oldValue;
	
	/**
	 * Serialized under the key "theNewValue", exactly as named, not "newValue".
	 */
	@SerializedName("theNewValue")
	@Since(1.0)
    	public String theNewValue;
	
	@SerializedName("token")
	@Since(1.0)
    	public String token;

   @SerializedName("msisdn")
   @Since(1.0)
       public String msisdn;

    @SerializedName("valueType")
    @Since(1.0)
    public String valueType;

	/**
	 * Ten positional arguments whose order differs from the fields: sendsms is fourth, date
	 * second, and newValue feeds theNewValue; swapping two strings here compiles silently.
	 */
	public ValueChangeRequest(String clientId,
				  String date,
				  String referenceNo,
				  String sendsms,
				  String smsLanguage,
				  String oldValue,
				  String newValue,
				  String token,
                  String msisdn,
                  String valueType)
	{
		this.clientId = clientId;
		this.sendSms = sendsms;
		this.dateTime = date;
		this.referenceNo = referenceNo;
		this.sendSmsLanguage = smsLanguage;
		this.oldValue = oldValue;
		this.theNewValue = newValue;
		this.token = token;
        this.msisdn = msisdn;
        this.valueType = valueType;
	}

    /**
     * Returns null, after printing the stack trace, if the text is not JSON or any required object
     * or key is absent; a non-null result always has its result flag, error code, token and
     * description set.
     */
    public MfsResponse parseResponse(String result) {
        MfsResponse response;
        try
        {
            JSONObject jsonobj = JSONObjectInstrumentation.init(result);

            JSONObject txHeader = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionHeader");
            JSONObject txBody = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionBody");
            // The fault branch is fetched unconditionally, so a reply must carry both Result and
            // Fault under Body.
            JSONObject serviceFaultDetail = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Fault").getJSONObject("Detail").getJSONObject("ServiceFaultDetail");
            String bodyToken;
            // A Token that is absent or empty becomes "".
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
            // Precedence: non-empty fault Token, then body Token, then ""; for example fault ""
            // and body "" yields "".
            if(serviceFaultDetail.has("Token") && !serviceFaultDetail.getString("Token").equals(""))
                replyToken = serviceFaultDetail.getString("Token");
            else
                replyToken = bodyToken;

            // Both fault keys are mandatory; a missing one aborts before the response is built.
            String errorCode = serviceFaultDetail.getString("ResponseCode");
            String errorDesc = serviceFaultDetail.getString("ResponseDesc");
            response = new MfsResponse();
            if(serviceFaultDetail.has("RefNo") && !serviceFaultDetail.getString("RefNo").equals(""))
            {
                String transactionId = serviceFaultDetail.getString("RefNo");
                response.setTransactionId(transactionId);
            }
            // Overrides any fault RefNo whenever the body key exists, even if its value is "":
            // fault "F7" and body "" leaves "".
            if(txBody.has("RefNo"))
            {
                String transactionId = txBody.getString("RefNo");
                response.setTransactionId(transactionId);
            }
            // A non-empty ResponseCode means failure regardless of its value; an empty one means
            // success.
            if(errorCode.length() > 0)
            {
                try
                {
                    response.setErrorCode(errorCode);
                }
                catch(NumberFormatException nfe)
                {
                    // Used when storing the service code throws NumberFormatException; result is
                    // still false.
                    response.setErrorCode("E_INTERNET_CONNECTION");
                }
                response.setResult(false);
            }
            else
            {
                response.setErrorCode("NONE");
                response.setResult(true);
            }
            // The description is copied on success as well as failure.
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
