/*
 * Holds a code-validation request as public strings that Gson can serialize under each
 * @SerializedName key, and turns the service's JSON reply into an MfsResponse. parseResponse walks
 * Data.Body down to both a Response.Result branch and a Fault.Detail.ServiceFaultDetail branch, so
 * a reply lacking either branch yields null. The fault detail's ResponseCode alone decides success
 * or failure. Token, transaction id and the three Url3D links are taken from whichever branch
 * carries them, with a fixed precedence between the two.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.MfsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeValidationRequest {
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

	@SerializedName("validationRefNo")
	@Since(1.0)
    public String validationRefNo;

	@SerializedName("validationCode")
	@Since(1.0)
    public String validationCode;

    // The seventh argument is not used
	public CodeValidationRequest(String clientId,
				  String date,
				  String referenceNo,
				  String sendsms,
				  String smsLanguage,
				  String validationCode,
				  String extra,
                  String validationRef)
	{
		// Arguments arrive in a different order than the fields: date is second but sendsms
		// fourth, and validationRef comes last, after the ignored argument, so callers passing by
		// position must follow the parameter list, not the field list.
		this.clientId = clientId;
		this.sendSms = sendsms;
		this.dateTime = date;
		this.referenceNo = referenceNo;
		this.sendSmsLanguage = smsLanguage;
        this.validationRefNo = validationRef;
		this.validationCode = validationCode;
	}

    /**
     * Returns null, after printing the stack trace, when the text is not JSON or any required
     * object or key is missing; otherwise the result flag, error code, token and description are
     * always set, while the transaction id and URLs may stay unset.
     */
    public MfsResponse parseResponse(String result) {
        MfsResponse response;
        try
        {
            JSONObject jsonobj = JSONObjectInstrumentation.init(result);

            // Each getJSONObject chain throws JSONException at the first missing level, so the
            // Result branch and the Fault branch must both be present in one reply.
            JSONObject txHeader = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionHeader");
            JSONObject txBody = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionBody");
            JSONObject serviceFaultDetail = jsonobj.getJSONObject("Data").getJSONObject("Body").getJSONObject("Fault").getJSONObject("Detail").getJSONObject("ServiceFaultDetail");
            String bodyToken;
            // An absent Token and an empty Token both become "", so later code treats the two
            // cases alike.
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
            // A non-empty fault Token wins over the body one; for example fault "" and body "T9"
            // gives "T9", and both empty gives "".
            if(serviceFaultDetail.has("Token") && !serviceFaultDetail.getString("Token").equals(""))
                replyToken = serviceFaultDetail.getString("Token");
            else
                replyToken = bodyToken;
            response = new MfsResponse();
            if(serviceFaultDetail.has("RefNo") && !serviceFaultDetail.getString("RefNo").equals(""))
            {
                String transactionId = serviceFaultDetail.getString("RefNo");

                response.setTransactionId(transactionId);
            }
            // This check runs after the fault one, so a body RefNo replaces the fault RefNo
            // whenever the key exists, even if empty: fault "A1" with body "B2" gives "B2", and
            // fault "A1" with body "" gives "".
            if(txBody.has("RefNo"))
            {
                String transactionId = txBody.getString("RefNo");

                response.setTransactionId(transactionId);
            }
            // The Url3D keys are copied as-is when present, with no emptiness check; absent keys
            // leave those links unset on the response.
            if(serviceFaultDetail.has("Url3D"))
            {
                String url = serviceFaultDetail.getString("Url3D");
                response.setUrl3d(url);
            }
            if(serviceFaultDetail.has("Url3DError"))
            {
                String url = serviceFaultDetail.getString("Url3DError");
                response.setUrl3dError(url);
            }
            if(serviceFaultDetail.has("Url3DSuccess"))
            {
                String url = serviceFaultDetail.getString("Url3DSuccess");
                response.setUrl3dSuccess(url);
            }
            // Both keys are required and read after the response object exists, but a missing one
            // still ends in null because the catch replaces response.
            String errorCode = serviceFaultDetail.getString("ResponseCode");
            String errorDesc = serviceFaultDetail.getString("ResponseDesc");
            // Success depends only on whether ResponseCode is empty; its content is not inspected
            // here.
            if(errorCode.length() > 0)
            {
                try
                {
                    response.setErrorCode(errorCode);
                }
                catch(NumberFormatException nfe)
                {
                    // A NumberFormatException raised while storing the code is swapped for this
                    // fixed code, and the result is still set to false below.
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
