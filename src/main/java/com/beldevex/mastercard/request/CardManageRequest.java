/*
 * Holds the fields of a card management request for Gson to send, and parses the reply into an
 * MfsResponse. That response carries a success flag or error code, the transaction ID, token and
 * Url3D values. parseResponse reads the header, body and fault detail from the "Data"/"Body"
 * envelope. It requires the header timestamps, SmsNoti.Value, ResponseCode and ResponseDesc, and
 * returns null on any JSONException. Unlike the purchase parsers, it treats the fault Token as
 * optional and never reads a Token from the body. The constructor copies its arguments into the
 * fields, except for cpinFlag.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.MfsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CardManageRequest {

	@Since(1)
	@SerializedName("token")
	public  String token;

	@Since(1)
	@SerializedName("clientId")
	public String clientId;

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
	@SerializedName("clientIp")
	public  String clientIp;

	@Since(1)
	@SerializedName("msisdn")
	public  String msisdn;

	
	@Since(1)
	@SerializedName("cvv")
	public  String cvv;
	
	@Since(1)
	@SerializedName("actionType")
	public  String actionType;

	@Since(1)
	@SerializedName("mobileAccountConfig")
	public  String mobileAccountConfig;

	@Since(1)
	@SerializedName("identityVerificationFlag")
	public  String identityVerificationFlag;

	@Since(1)
	@SerializedName("timeZone")
	public  String timeZone;

	@Since(1)
	@SerializedName("uiChannelType")
	public  String uiChannelType;

	@Since(1)
	@SerializedName("mmrpConfig")
	public  String mmrpConfig;

	@Since(1)
	@SerializedName("eActionType")
	public  String eActionType;

	@Since(1)
	@SerializedName("rtaPan")
	public  String rtaPan;
	
	@Since(1)
	@SerializedName("cardTypeFlag")
	public  String cardTypeFlag;

	@Since(1)
	@SerializedName("expiryDate")
	public  String expiryDate;


	@Since(1)
	@SerializedName("accountAliasName")
	public  String accountAliasName;

	@Since(1)
	@SerializedName("cpinFlag")
	public  String cpinFlag;

	@Since(1)
	@SerializedName("defaultAccount")
	public  String defaultAccount;
	
	@Since(1)
	@SerializedName("delinkReason")
	public  String delinkReason;
	
	@Since(1)
	@SerializedName("cardHolderName")
	public  String cardHolderName;

	public MfsResponse parseResponse(String jSon){
		MfsResponse response = null;
		try {
			JSONObject jSonObj = JSONObjectInstrumentation.init(jSon);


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

			
			// SmsNoti.Value is read before the outcome is known, so it must be present even on
			// success. A reply without it yields null.
			String smsNoti =transactionBody.getJSONObject("SmsNoti").getString("Value");
			
			
			String errorCode =transactionFault.getString("ResponseCode");
			String errorDescription =transactionFault.getString("ResponseDesc");

			
			// The token starts empty, so a fault detail without a Token key gives an empty token
			// instead of a JSONException.
			String token = "";
			
			if(transactionFault.has("Token")){
				token=transactionFault.getString("Token");
			}
			

				response = new MfsResponse();
				// The transaction ID is the fault RefNo when that is non-empty. The body RefNo
				// then overwrites it whenever that key exists, even if its value is empty.
				if(transactionFault.has("RefNo") && !transactionFault.getString("RefNo").equals("")){
					response.setTransactionId(transactionFault.getString("RefNo"));
				}
				if(transactionBody.has("RefNo")){
					response.setTransactionId( transactionBody.getString("RefNo"));
				}

				if(transactionFault.has("Url3D")){
					response.setUrl3d(transactionFault.getString("Url3D"));
				}
				if(transactionFault.has("Url3DError")){
					response.setUrl3dError(transactionFault.getString("Url3DError"));
				}

				if(transactionFault.has("Url3DSuccess")){
					response.setUrl3dSuccess(transactionFault.getString("Url3DSuccess"));
				}
				

												
				// The token is set before the outcome check, so both successful and failed
				// responses carry it. The failure branch sets the same value again.
				response.setToken(token);
				// A non-empty fault code means failure.
				if(errorCode.length()>0){
					
					// If setErrorCode throws NumberFormatException for this code,
					// "E_INTERNET_CONNECTION" is stored instead. The result is false either way.
					try{
						response.setErrorCode(errorCode);
					}catch(NumberFormatException exp){
						response.setErrorCode("E_INTERNET_CONNECTION");
					}
					
					response.setResult(false);				
					response.setToken(token);
					response.setErrorDescription(smsNoti);					
				}else{
					// An empty ResponseCode, for example "", gives error code "NONE" and a true
					// result.
					response.setErrorCode("NONE");
					response.setResult(true);
				}								

				// This runs after either branch, so the final description is always ResponseDesc.
				// On failure it replaces the SmsNoti value set just before.
				response.setErrorDescription(errorDescription);

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	/**
	 * The parameter order differs from the field order: cvv comes after expiryDate and cpinFlag
	 * comes last. Positional callers must therefore follow this signature, and mobileNumber is
	 * stored as msisdn.
	 */
	public CardManageRequest(String token, String cliendId, String dateTime,
			String referenceNo, String sendSms, String sendSmsLanguage, String clientIp, String mobileNumber,  
			String actionType,
			String mobileAccountConfig, String identityVerificationFlag, String timeZone,
			String eActionType, String rtaPan, String expiryDate, String cvv,  
			String accountAliasName, String delinkReason,
			String cardTypeFlag, String defaultAccount, String uiChannelType, String mmrpConfig, String cardHolderName, String cpinFlag) {


		this.token =  token;
		this.clientId=cliendId;		
		this.sendSms=sendSms;		
		this.dateTime=dateTime;		
		this.referenceNo = referenceNo;
		this.sendSmsLanguage = sendSmsLanguage;
		this.clientIp=clientIp;
		this.msisdn = mobileNumber;	
		this.cvv = cvv;
		this.actionType =  actionType;
		this.mobileAccountConfig=mobileAccountConfig;
		this.identityVerificationFlag = identityVerificationFlag;
		this.timeZone = timeZone;
		this.uiChannelType = uiChannelType;
		this.mmrpConfig = mmrpConfig;
		this.eActionType = eActionType;
		this.rtaPan = rtaPan;		
		this.expiryDate = expiryDate;		
		this.accountAliasName = accountAliasName;	
		// cpinFlag is always sent as "Y", regardless of the argument
		this.cpinFlag = "Y";
		this.defaultAccount = defaultAccount;
		this.delinkReason = delinkReason;
		this.cardHolderName = cardHolderName;
	}

}
