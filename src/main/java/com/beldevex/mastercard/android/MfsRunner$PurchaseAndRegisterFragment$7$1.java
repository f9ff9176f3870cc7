/*
 * Worker task started by MfsRunner$PurchaseAndRegisterFragment$7 once the card, expiry and terms
 * pass. It sends the combined purchase and registration through service.purchaseAndRegister and
 * routes the reply to a PIN dialog, the 3D dialog or callback.onCompleted. sessionId, msisdn,
 * language and deviceType are read from the fragment when it runs.
 */
package com.beldevex.mastercard.android;

import com.beldevex.common.MfsResponse;
import com.beldevex.mastercard.db.Utils;

class MfsRunner$PurchaseAndRegisterFragment$7$1 implements Runnable {
   final MfsRunner$PurchaseAndRegisterFragment$7 listener;
   final String cvv;
   final String cardNumber;
   final String expiry;
   final String cvv2;

   MfsRunner$PurchaseAndRegisterFragment$7$1(MfsRunner$PurchaseAndRegisterFragment$7 listener, String cvv, String cardNumber, String expiry, String cvv2) {
      this.listener = listener;
      this.cvv = cvv;
      this.cardNumber = cardNumber;
      this.expiry = expiry;
      this.cvv2 = cvv2;
   }

   public void run() {
      // Argument order differs from the constructor's: cvv, cardNumber, expiry, then cvv2. The
      // merchant id comes from Utils, and empty strings fill the fifth and tenth slots.
      MfsResponse response = this.listener.fragment.service.purchaseAndRegister(this.listener.fragment.sessionId, this.listener.fragment.msisdn, Utils.getMacroMerchantId(), this.listener.fragment.language, "", this.listener.fragment.deviceType, this.cvv, this.cardNumber, this.expiry, "", this.cvv2);
      new MfsRunner$PurchaseAndRegisterFragment$7$1$1(this);
      // 5001, 5002, 5015 and 5007 open steps 1, 2, 3 and 4 with the card number and expiry; 5008
      // opens step 4 with those two left empty.
      if (response.getResponseCode().equals("5001")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", this.cardNumber, this.listener.fragment.callback, this.expiry, response.getToken(), 1);
      } else if (response.getResponseCode().equals("5002")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", this.cardNumber, this.listener.fragment.callback, this.expiry, response.getToken(), 2);
      } else if (response.getResponseCode().equals("5015")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", this.cardNumber, this.listener.fragment.callback, this.expiry, response.getToken(), 3);
      } else if (response.getResponseCode().equals("5010")) {
         MfsRunner.showPinDialog3D(this.listener.fragment.activity, this.listener.fragment.service, response, this.listener.fragment.callback);
      } else if (response.getResponseCode().equals("5007")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", this.cardNumber, this.listener.fragment.callback, this.expiry, response.getToken(), 4);
      } else if (response.getResponseCode().equals("5008")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 4);
      } else {
         // Everything else, success included, is reported through onCompleted.
         this.listener.fragment.callback.onCompleted(response);
      }
   }
}
