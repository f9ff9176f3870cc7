/*
 * Worker task started by MfsRunner$RegisterFragment$7 after the mobile number, card name, card
 * number and expiry pass. It adds the card through service.addCard, using the captured card fields
 * plus sessionId, msisdn, deviceType and language read from the fragment at run time, then routes
 * the reply.
 */
package com.beldevex.mastercard.android;

import com.beldevex.common.MfsResponse;

class MfsRunner$RegisterFragment$7$1 implements Runnable {
   final MfsRunner$RegisterFragment$7 listener;
   final String cardNumber;
   final String expiry;
   final String cvv;
   /**
    * Card name already checked as non-empty by the click handler.
    */
   final String cardName;

   MfsRunner$RegisterFragment$7$1(MfsRunner$RegisterFragment$7 listener, String cardNumber, String expiry, String cvv, String cardName) {
      this.listener = listener;
      this.cardNumber = cardNumber;
      this.expiry = expiry;
      this.cvv = cvv;
      this.cardName = cardName;
   }

   public void run() {
      MfsResponse response = this.listener.fragment.service.addCard(this.listener.fragment.sessionId, this.listener.fragment.msisdn, this.listener.fragment.deviceType, this.listener.fragment.language, this.cardNumber, this.expiry, this.cvv, this.cardName, this.listener.fragment.callback);
      // msisdn is set on the reply before routing, so onCompleted and the 3D dialog both get it.
      response.setMsisdn(this.listener.fragment.msisdn);
      // Steps: 5001 goes to 1, 5002 to 2, 5015 to 3 and 5007 to 4, each with the card number,
      // expiry and token; 5008 also goes to 4, but with those two empty.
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
         // Other codes, success included, go to onCompleted on this worker thread.
         this.listener.fragment.callback.onCompleted(response);
      }
   }
}
