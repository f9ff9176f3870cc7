/*
 * Holds the fields of an account purchase request, which Gson writes out under each field's
 * @SerializedName key, and parses the JSON reply to that request into an MfsResponse. The
 * constructor copies its arguments into the fields, then fills the installment count and the
 * reward name and value from Utils rather than from arguments. parseResponse reads a fixed
 * envelope under "Data"/"Body". It takes the header and body from "Response"/"Result" and the
 * fault detail from "Fault"/"Detail"/"ServiceFaultDetail". It then resolves the transaction ID,
 * Url3D values, token and error state. If any required key is missing from that envelope, it
 * returns null instead of a partial response.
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

public class AccountPurchaseRequest {

	@Since(1)
	@SerializedName("token")
	public  String token;

	@Since(1)
	@SerializedName("clientId")
	public String clientId;


	@Since(1)
	@SerializedName("userId")
	public  String userId;

	@Since(1)
	@SerializedName("password")
	public  String password;


	@Since(1)
	@SerializedName("encPassword")
	public  String encPassword;


	@Since(1)
	@SerializedName("sendSms")
	public  String sendSms;

	@Since(1)
	@SerializedName("dateTime")
	public  String dateTime;

	@Since(1)
	@SerializedName("referenceNo")
	public  String referenceNo;

	@Since(1)
	@SerializedName("sendSmsLanguage")
	public  String sendSmsLanguage;

	@Since(1)
	@SerializedName("sendSmsMerchant")
	public  String sendSmsMerchant;

	@Since(1)
	@SerializedName("clientIp")
	public  String clientIp;


	@Since(1)
	@SerializedName("encCPin")
	public  String encCPin;

	@Since(1)
	@SerializedName("aav")
	public  String aav;

	@Since(1)
	@SerializedName("listAccountName")
	public  String listAccountName;

	@Since(1)
	@SerializedName("amount")
	public  String amount;

	@Since(1)
	@SerializedName("msisdn")
	public  String msisdn;

	
	@Since(1)
	@SerializedName("orderNo")
	public  String orderNo;


	@Since(1)
	@SerializedName("macroMerchantId")
	public  String macroMerchantId;


	@Since(34.4)
	@SerializedName("cvc")
	public  String cvc;
	


	@Since(40)
	@SerializedName("additionalParams")
	public  HashMap<String, Object> additionalParams;


	@Since(37)
	@SerializedName("installmentCount")
	public  int installmentCount;


	@Since(37)
	@SerializedName("rewardName")
	public  String rewardName;

	@Since(37)
	@SerializedName("rewardValue")
	public  String rewardValue;
	
	public MfsResponse parseResponse(String jSon){
		MfsResponse response = null;
		try {
			JSONObject jSonObj = JSONObjectInstrumentation.init(jSon);

			// Each getBoolean, getJSONObject and getString call below throws JSONException when
			// its key is absent. So "Result", both header timestamps, ResponseCode, ResponseDesc,
			// the fault Token and SmsNoti.Value must all be present for a non-null result.
			boolean success = jSonObj.getBoolean("Result");

			JSONObject transactionHeader =jSonObj.getJSONObject("Data")
					.getJSONObject("Body")
					.getJSONObject("Response")
					.getJSONObject("Result")
					.getJSONObject("TransactionHeader");

			JSONObject transactionBody =jSonObj.getJSONObject("Data")
					.getJSONObject("Body")
					.getJSONObject("Response")
					.getJSONObject("Result")
					.getJSONObject("TransactionBody");


			JSONObject transactionFault =jSonObj.getJSONObject("Data")
					.getJSONObject("Body")
					.getJSONObject("Fault")
					.getJSONObject("Detail")
					.getJSONObject("ServiceFaultDetail");


			String requestDateTime =transactionHeader.getString("RequestDateTime");
			String responseDatetime =transactionHeader.getString("ResponseDatetime");

			String responseCode =transactionFault.getString("ResponseCode");
			String responseDesc =transactionFault.getString("ResponseDesc");

			String token = transactionFault.getString("Token");





			response = new MfsResponse();

				// The transaction ID is the fault RefNo only when that is non-empty. The body
				// RefNo then replaces it whenever that key exists, even if empty: fault "A1" with
				// body "" ends as "".
				if(transactionFault.has("RefNo") && !transactionFault.getString("RefNo").equals("")){
					response.setTransactionId(transactionFault.getString("RefNo"));
				}
				if(transactionBody.has("RefNo")){
					response.setTransactionId( transactionBody.getString("RefNo"));
				}

				// Each Url3D value is copied only from the fault detail, and its setter is skipped
				// when the key is absent.
				if(transactionFault.has("Url3D")){
					response.setUrl3d(transactionFault.getString("Url3D"));
				}
				if(transactionFault.has("Url3DError")){
					response.setUrl3dError(transactionFault.getString("Url3DError"));
				}

				if(transactionFault.has("Url3DSuccess")){
					response.setUrl3dSuccess(transactionFault.getString("Url3DSuccess"));
				}

				

				// A non-empty token in the transaction body takes precedence
				if(transactionBody.has("Token") && !transactionBody.getString("Token").equals("")){
					token = transactionBody.getString("Token");
				}
				
				String smsNoti =transactionBody.getJSONObject("SmsNoti").getString("Value");
				
				response.setToken(token);

				// Any non-empty ResponseCode marks the call as failed. If setErrorCode throws
				// NumberFormatException for that code, "E_INTERNET_CONNECTION" is stored instead.
				// An empty code gives error code "NONE" and a true result.
				if(responseCode.length()>0){
					try{
						response.setErrorCode(responseCode);
					}catch(NumberFormatException exp){
						response.setErrorCode("E_INTERNET_CONNECTION");
					}
					response.setResult(false);		
					response.setToken(token);
					response.setErrorDescription(smsNoti);	
				}else{
					response.setErrorCode("NONE");
					response.setResult(true);
				}
				// This runs after either branch, so the stored error description always ends up as
				// ResponseDesc, replacing the SmsNoti value set in the failure branch.
				response.setErrorDescription(responseDesc);

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	/**
	 * The cliendId argument fills clientId. The arguments do not follow the field order, so
	 * callers must match this signature position by position.
	 */
	public AccountPurchaseRequest(String token, String cliendId, String dateTime,
			String referenceNo, String sendSms, String sendSmsLanguage,
			String clientIp,String listAccountName, 
			String amount,
			String sendSmsMerchant,
			String userId, String password, String encPassword, String encCPin,
			String aav, String msisdn,
			String orderNo, String macroMerchantId, String cvc, HashMap<String, Object> additionalParams) {


		this.token =  token;
		this.clientId=cliendId;		

		this.userId=userId;		
		this.password=password;
		this.encPassword=encPassword;
		this.sendSms=sendSms;		
		this.dateTime=dateTime;		
		this.referenceNo = referenceNo;
		this.sendSmsLanguage = sendSmsLanguage;
		this.sendSmsMerchant=sendSmsMerchant;
		this.clientIp=clientIp;

		this.encCPin = encCPin;
		this.aav=aav;

		this.listAccountName =  listAccountName;

		this.amount=amount;
		this.sendSmsLanguage = sendSmsLanguage;
		this.msisdn = msisdn;

		this.orderNo = orderNo;
		this.macroMerchantId=macroMerchantId;
		this.cvc = cvc;
		this.additionalParams = additionalParams;
        // These three values are read from Utils each time an instance is built, so they reflect
        // whatever Utils returns at that moment.
        this.installmentCount = Utils.getLastPurchaseInstallmentCount();
        this.rewardName = Utils.getLastPurchaseRewardName();
        this.rewardValue = Utils.getLastPurchaseRewardValue();
	}

}
