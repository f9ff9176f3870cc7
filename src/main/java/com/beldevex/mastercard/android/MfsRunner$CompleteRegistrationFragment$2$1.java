/*
 * Started on a new thread by MfsRunner$CompleteRegistrationFragment$2, it reads msisdn, token,
 * directPurchaseToken and the card name from the shared fragment when it runs. Every ending goes
 * through the fragment's callback: an early onCompleted for a short name, a PIN dialog for
 * follow-up codes, or onCompleted with the service reply.
 */
package com.beldevex.mastercard.android;

import android.support.v4.app.FragmentManager;

import com.beldevex.common.MfsResponse;

/**
 * Worker task that checks the card name and sends msisdn, token, directPurchaseToken and the name to
 * service.completeRegistration, then routes the reply.
 */
class MfsRunner$CompleteRegistrationFragment$2$1 implements Runnable {
   final MfsRunner$CompleteRegistrationFragment$2 listener;

   MfsRunner$CompleteRegistrationFragment$2$1(MfsRunner$CompleteRegistrationFragment$2 listener) {
      this.listener = listener;
   }

   public void run() {
      // The card name widget is read here on the worker thread, so the value is whatever the field
      // holds when the task starts.
      String cardName = this.listener.fragment.cardNameInput.getText().toString();
      // Length counts every character, including spaces: "A" is rejected, while "AB" or two spaces
      // pass. A rejected name causes no service call.
      if (cardName.length() < 2) {
         MfsResponse errorResponse = new MfsResponse();
         errorResponse.setResponseCode("E_CARD_NAME_EMPTY");
         errorResponse.setResponseDescription("Card name should be at least 2 chars length");
         errorResponse.setResult(false);
         // The error response carries msisdn, just as the service reply does below.
         errorResponse.setMsisdn(this.listener.fragment.msisdn);
         this.listener.fragment.callback.onCompleted(errorResponse);
      } else {
         MfsResponse response = this.listener.fragment.service.completeRegistration(this.listener.fragment.msisdn, this.listener.fragment.token, this.listener.fragment.directPurchaseToken, cardName);
         // msisdn is stamped on the reply before routing, so both the 3D dialog and onCompleted
         // receive it.
         response.setMsisdn(this.listener.fragment.msisdn);
         // Follow-up codes: 5001 opens step 1, 5002 step 2, 5015 step 3, and 5007 and 5008 step 4,
         // each carrying the reply's token.
         if (response.getResponseCode().equals("5001")) {
            MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 1);
         } else if (response.getResponseCode().equals("5002")) {
            MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 2);
         } else if (response.getResponseCode().equals("5007")) {
            MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 4);
         } else if (response.getResponseCode().equals("5008")) {
            MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 4);
         } else if (response.getResponseCode().equals("5015")) {
            MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 3);
         } else if (response.getResponseCode().equals("5010")) {
            MfsRunner.showPinDialog3D(this.listener.fragment.activity, this.listener.fragment.service, response, this.listener.fragment.callback);
         } else {
            FragmentManager fragmentManager = this.listener.fragment.activity.getSupportFragmentManager();
            fragmentManager.beginTransaction();
            // Only a successful reply clears the back stack: an inclusive pop with a null name
            // pops every entry. This happens before the callback runs, and a failed reply leaves
            // the screens in place.
            if (response.getResult()) {
               fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            this.listener.fragment.callback.onCompleted(response);
         }
      }

   }
}
