/*
 * Holds the fields of a card list request for Gson to send, and turns the JSON reply into an
 * MfsResponse that carries Card objects. parseResponse finds the header, body and fault detail in
 * the "Data"/"Body" envelope. It then picks one of three outcomes from the fault ResponseCode and
 * the body's ListItems array: failure, no cards, or a card list. Items are first collected into
 * eleven parallel string lists stored in a CardColumns, and cards are then rebuilt from those
 * lists index by index. Every list must therefore grow by exactly one entry per item. A
 * JSONException outside the item loop makes the method return null.
 */
package com.beldevex.mastercard.request;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.beldevex.common.Card;
import com.beldevex.common.MfsResponse;
import com.beldevex.mastercard.model.CardColumns;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListRequest {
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
	@SerializedName("listType")
	public  String listType;


	
	public MfsResponse parseResponse(String jSon){
		MfsResponse response = null;
		try {
			JSONObject jSonObj = JSONObjectInstrumentation.init(jSon);


			// The three getJSONObject chains and the getString calls for the header timestamps,
			// ResponseCode and ResponseDesc throw JSONException when a key is missing, which ends
			// the method with null.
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

			CardColumns cardColumns = new CardColumns();


			
			response = new MfsResponse();

				// The transaction ID is the fault RefNo when that is non-empty. The body RefNo
				// overwrites it whenever that key exists, even when empty.
				if(transactionFault.has("RefNo") && !transactionFault.getString("RefNo").equals("")){
					response.setTransactionId(transactionFault.getString("RefNo"));
				}
				if(transactionBody.has("RefNo")){
					response.setTransactionId( transactionBody.getString("RefNo"));
				}

				
				
												
				// A non-empty code sets the code, description, token and a false result, with no
				// cards.
				if(responseCode.length()>0){
					response.setResponseCode(responseCode);			
					response.setResponseDescription(responseDesc);
					response.setResult(false);									
					// The token placed in a failed response is the one this request was built
					// with, not a value read from the reply.
					response.setToken(this.token);
				}else{

					List<String> columnNameList = new ArrayList();
					List<String> columnValue1List = new ArrayList();
					List<String> columnPromptCpinList = new ArrayList();
					List<String> columnValue2List = new ArrayList();
					List<String> isMasterPassMemberList = new ArrayList();
					List<String> cardStatusList = new ArrayList();
					List<String> bankIcaList = new ArrayList();
					List<String> productNameList = new ArrayList();
					List<String> loyaltyCodeList = new ArrayList();
					List<String> uniqueIdList = new ArrayList();
					List<String> eftCodeList = new ArrayList();
					try{
						// Both the "ListItems" object and its "ListItem" array must exist. If
						// either is missing, the exception goes to the catch below instead of
						// returning null.
						JSONArray jSonAray = transactionBody.
								getJSONObject("ListItems")
								.getJSONArray("ListItem");

						for (int i = 0; i < jSonAray.length(); i++) {
							JSONObject listItemObj = jSonAray.getJSONObject(i);
							// Name and Value1 are required for each item, while every other field
							// falls back to the empty string when absent. A single item without
							// Name aborts the whole list, not just that item.
							String name     = listItemObj.getString("Name");
							String promptCpin = "";
							if(listItemObj.has("PromptCpin")){
								promptCpin = listItemObj.getString("PromptCpin");
							}
							String value1     = listItemObj.getString("Value1");
							
							String value2     = "";
							String isMasterPass     = "";
							String cardStatus     = "";
							String bankIca     = "";
							String loyaltyCode     = "";
							String productName     = "";
							String uniqueId     = "";
							String eftCode     = "";
							
							if(listItemObj.has("Value2")){
								value2=listItemObj.getString("Value2");
							}	
							if(listItemObj.has("IsMasterPassMember")){
								isMasterPass=listItemObj.getString("IsMasterPassMember");
							}
							
							if(listItemObj.has("CardStatus")){
								cardStatus=listItemObj.getString("CardStatus");
							}
							
							
							if(listItemObj.has("BankIca")){
								bankIca=listItemObj.getString("BankIca");
							}
							if(listItemObj.has("LoyaltyCode")){
								loyaltyCode=listItemObj.getString("LoyaltyCode");
							}
							
							
							if(listItemObj.has("ProductName")){
								productName=listItemObj.getString("ProductName");
							}
							if(listItemObj.has("UniqueId")){
								uniqueId=listItemObj.getString("UniqueId");
							}
							
							if(listItemObj.has("EftCode")){
								eftCode=listItemObj.getString("EftCode");
							}

							
							
							// Adding one entry to every list per item keeps index i pointing at
							// the same item in all eleven lists. For example, three items leave
							// each list with size 3.
							isMasterPassMemberList.add(isMasterPass);
							columnNameList.add(name);
							columnValue1List.add(value1);
							columnPromptCpinList.add(promptCpin);
							columnValue2List.add(value2);
							cardStatusList.add(cardStatus);
							productNameList.add(productName);
							loyaltyCodeList.add(loyaltyCode);
							bankIcaList.add(bankIca);
							uniqueIdList.add(uniqueId);
							eftCodeList.add(eftCode);
						}
					}catch(Exception e){
						// A missing or malformed card list is reported as "no card found"
						e.printStackTrace();
						// This returns before setCards, so the response has a true result, the
						// code "E_NO_CARD_FOUND", no card list, and whatever transaction ID was
						// set above.
						response.setResponseCode("E_NO_CARD_FOUND");
						response.setResult(true);	
						return response;
					}


					cardColumns.setNameList(columnNameList);
					cardColumns.setValue1List(columnValue1List);
					cardColumns.setValue2List(columnValue2List);
					cardColumns.setIsMasterPassMemberList(isMasterPassMemberList);
					cardColumns.setCardStatusList(cardStatusList);
					cardColumns.setBankIcaList(bankIcaList);
					cardColumns.setLoyaltyCodeList(loyaltyCodeList);
					cardColumns.setProductNameList(productNameList);
					cardColumns.setUniqueIdList(uniqueIdList);
					cardColumns.setEftCodeList(eftCodeList);
					cardColumns.setPromptCpinList(columnPromptCpinList);

					
					if(responseCode.length()>0){
						response.setResponseCode(responseCode);
						response.setResponseDescription(responseDesc);
						response.setResult(false);		
						response.setToken(this.token);
					}else{
						// Each Card is built from the name, value, prompt, membership, bank,
						// status, product and loyalty columns at the same index i. These reads
						// rely on all the lists having equal length.
						ArrayList<Card> cards = new ArrayList<Card>();
						for(int i=0;i<cardColumns.getNameList().size();i++){
							String name = cardColumns.getNameList().get(i);
							String value1 = cardColumns.getValue1List().get(i);
							String value2 = cardColumns.getValue2List().get(i);
							String promptCpin = cardColumns.getPromptCpinList().get(i);
							String isMasterPassMember = cardColumns.getIsMasterPassMemberList().get(i);
							String bankIca = cardColumns.getBankIcaList().get(i);
							
							String cardStatus = cardColumns.getCardStatusList().get(i);
							String productName = cardColumns.getProductNameList().get(i);
							String loyaltyCode = cardColumns.getLoyaltyCodeList().get(i);
							cards.add(new Card(name, value1, value2, promptCpin, isMasterPassMember, bankIca, cardStatus, productName, loyaltyCode));
						}
						response.setCards(cards);
						// A non-empty list leaves the response code empty, while an empty ListItem
						// array gives "E_NO_CARD_FOUND". The result is true in both cases, so
						// callers must check the code to tell them apart. For example, zero items
						// gives a card count of 0 and the code "E_NO_CARD_FOUND".
						response.setResponseCode("");
						if(cards.size()==0){
							response.setResponseCode("E_NO_CARD_FOUND");
						}
						
						response.setResult(true);
					}								


				}

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	public CardListRequest(String token, String cliendId, String dateTime,
			String referenceNo, String sendSms, String sendSmsLanguage, String clientIp, String mobileNumber,
			String listType) {


		this.token =  token;
		this.clientId=cliendId;		
		this.sendSms=sendSms;		
		this.dateTime=dateTime;		
		this.referenceNo = referenceNo;
		this.sendSmsLanguage = sendSmsLanguage;
		this.clientIp=clientIp;
		this.msisdn = mobileNumber;	
		this.listType = listType;
		
	}

}
