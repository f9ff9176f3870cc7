/*
 * Worker task started by MfsRunner$DirectPurchaseFragment$6 after the card, expiry and terms
 * checks pass. It sends the purchase through service.directPurchase, then opens a PIN or 3D dialog
 * for follow-up codes, or reports the reply through callback.onCompleted.
 */
package com.beldevex.mastercard.android;

import com.beldevex.common.MfsResponse;

class MfsRunner$DirectPurchaseFragment$6$1 implements Runnable {
   final MfsRunner$DirectPurchaseFragment$6 listener;
   /**
    * YYMM string built at click time, such as "2703".
    */
   final String expiry;
   final String cardNumber;
   /**
    * cvv2 and cvv come from two separate inputs; either is an empty string when its input is
    * absent.
    */
   final String cvv2;
   final String cvv;

   MfsRunner$DirectPurchaseFragment$6$1(MfsRunner$DirectPurchaseFragment$6 listener, String expiry, String cardNumber, String cvv2, String cvv) {
      this.listener = listener;
      this.expiry = expiry;
      this.cardNumber = cardNumber;
      this.cvv2 = cvv2;
      this.cvv = cvv;
   }

   public void run() {
      // amount, orderNo and token are read from the fragment when the thread runs, not at
      // click time.
      MfsResponse response = this.listener.fragment.service.directPurchase(this.listener.fragment.amount, this.expiry, this.cardNumber, this.cvv2, this.cvv, this.listener.fragment.orderNo, this.listener.fragment.token);
      // 5001, 5002 and 5015 open steps 1, 2 and 3, and 5007 opens step 4, each passing the card
      // number, expiry and the new token.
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
         // 5008 also opens step 4, but sends empty strings instead of the card number and expiry.
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 4);
      } else {
         // Other codes, success included, reach onCompleted with no back-stack change.
         this.listener.fragment.callback.onCompleted(response);
      }
   }
}
