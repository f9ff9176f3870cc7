/*
 * Worker task started by MfsRunner$PinFragmentRegister$3 after the PIN match check. It checks the
 * PIN length, sends msisdn, verificationCode and the PIN to service.validateTransaction, and
 * routes the reply. Follow-up codes reopen a step, 5010 opens the 3D dialog, three codes clear the
 * back stack down to its first entry and flag the reply, and all other codes complete.
 */
package com.beldevex.mastercard.android;

import android.support.v4.app.FragmentManager;

import com.beldevex.common.MfsResponse;

class MfsRunner$PinFragmentRegister$3$1 implements Runnable {
   final MfsRunner$PinFragmentRegister$3 listener;

   MfsRunner$PinFragmentRegister$3$1(MfsRunner$PinFragmentRegister$3 listener) {
      this.listener = listener;
   }

   public void run() {
      // The PIN widget is read on this worker thread at the moment the task runs.
      String pin = this.listener.register.pinInput.getText().toString();
      // Lengths 4 and 6 pass; "12345" or an empty field is rejected without a service call.
      if (pin.length() != 4 && pin.length() != 6) {
         MfsResponse errorResponse = new MfsResponse();
         errorResponse.setResponseCode("E_PINS_LENGTH");
         errorResponse.setResponseDescription("Pin length should be 6");
         errorResponse.setResult(false);
         errorResponse.setMsisdn(this.listener.register.msisdn);
         this.listener.register.callback.onCompleted(errorResponse);
      } else {
         MfsResponse response = this.listener.register.service.validateTransaction(this.listener.register.msisdn, this.listener.register.callback, this.listener.register.verificationCode, pin);
         // Setting msisdn on the reply before routing means every branch that passes the response
         // on carries it.
         response.setMsisdn(this.listener.register.msisdn);
         // Follow-up codes reopen this fragment's own step through register.showStepAgain with the token,
         // instead of the shared PIN dialog. 5007 and 5008 both use step 4.
         if (response.getResponseCode().equals("5001")) {
            this.listener.register.showStepAgain(this.listener.register.msisdn, this.listener.register.activity, response.getToken(), this.listener.register.callback, 1);
         } else if (response.getResponseCode().equals("5002")) {
            this.listener.register.showStepAgain(this.listener.register.msisdn, this.listener.register.activity, response.getToken(), this.listener.register.callback, 2);
         } else if (response.getResponseCode().equals("5015")) {
            this.listener.register.showStepAgain(this.listener.register.msisdn, this.listener.register.activity, response.getToken(), this.listener.register.callback, 3);
         } else if (response.getResponseCode().equals("5007")) {
            this.listener.register.showStepAgain(this.listener.register.msisdn, this.listener.register.activity, response.getToken(), this.listener.register.callback, 4);
         } else if (response.getResponseCode().equals("5008")) {
            this.listener.register.showStepAgain(this.listener.register.msisdn, this.listener.register.activity, response.getToken(), this.listener.register.callback, 4);
         } else if (response.getResponseCode().equals("5010")) {
            MfsRunner.showPinDialog3D(this.listener.register.activity, this.listener.register.service, response, this.listener.register.callback);
         } else if (!response.getResponseCode().equals("1422") && !response.getResponseCode().equals("1402") && !response.getResponseCode().equals("1403")) {
            FragmentManager fragmentManager = this.listener.register.activity.getSupportFragmentManager();
            fragmentManager.beginTransaction();
            if (response.getResult()) {
               fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            this.listener.register.callback.onCompleted(response);
         } else {
            // Too many PIN attempts: clear the back stack down to the first entry
            FragmentManager fragmentManager = this.listener.register.activity.getSupportFragmentManager();
            fragmentManager.beginTransaction();

            // Walks from the top index down to 1, popping each entry by id inclusively, so index 0
            // stays; with 3 entries it pops indices 2 and 1. popBackStack is asynchronous, so the
            // count and indices do not shift while the loop runs.
            for(int i = fragmentManager.getBackStackEntryCount() - 1; i > 0; --i) {
               FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
               fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            // The flag is set only on this branch, marking the reply for the callback.
            response.setPinTryCountExceeded(true);
            this.listener.register.callback.onCompleted(response);
         }
      }

   }
}
