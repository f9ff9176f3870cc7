/*
 * Click handler for the change-number screen. It builds the current and new numbers from their
 * inputs, stores each on the fragment, and rejects an invalid or empty one by sending a
 * result-false response to callback.onCompleted and returning. Only when both pass does it start
 * MfsRunner$ChangeMsisdnFragment$2$1 on a new thread, which reads the stored msisdn and newMsisdn.
 */
package com.beldevex.mastercard.android;

import android.view.View;

import com.beldevex.common.MfsResponse;
import com.beldevex.mastercard.db.Utils;

class MfsRunner$ChangeMsisdnFragment$2 implements View.OnClickListener {
   final MfsRunner.ChangeMsisdnFragment fragment;

   MfsRunner$ChangeMsisdnFragment$2(MfsRunner.ChangeMsisdnFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MfsResponse response = new MfsResponse();
      // Progress is signalled before any check, so each early exit below still ends in
      // onCompleted.
      this.fragment.callback.onShowProgress();
      String number;
      // With no input widget, the number already stored on the fragment is used and only the
      // emptiness check applies.
      if (this.fragment.msisdnInput != null) {
         // The prefixed number is stored before validation, so a rejected entry still overwrites
         // msisdn.
         number = Utils.getCountryCode() + this.fragment.msisdnInput.getRawText();
         if (!number.equals("")) {
            this.fragment.msisdn = number;
         }

         if (!MfsRunner.isValidPhoneNumber(this.fragment.msisdnInput.getRawText())) {
            response.setResponseCode("E_MOBILE_NO_INVALID");
            response.setResponseDescription("Mobile no is invalid");
            response.setResult(false);
            this.fragment.callback.onCompleted(response);
            return;
         }
      }

      // A msisdn equal to the bare prefix means no digits were entered: prefix P plus empty raw
      // text gives P.
      if (this.fragment.msisdn.equals(Utils.getCountryCode())) {
         response.setResponseCode("E_MOBILE_NO_EMPTY");
         response.setResponseDescription("Mobile no is empty");
         response.setResult(false);
         this.fragment.callback.onCompleted(response);
      } else {
         // The new number goes through the same steps, reached only after the current one has
         // passed.
         if (this.fragment.newMsisdnInput != null) {
            number = Utils.getCountryCode() + this.fragment.newMsisdnInput.getRawText();
            if (!number.equals("")) {
               this.fragment.newMsisdn = number;
            }

            if (!MfsRunner.isValidPhoneNumber(this.fragment.newMsisdnInput.getRawText())) {
               response.setResponseCode("E_MOBILE_NO_INVALID");
               response.setResponseDescription("Mobile no is invalid");
               response.setResult(false);
               this.fragment.callback.onCompleted(response);
               return;
            }
         }

         if (this.fragment.newMsisdn.equals(Utils.getCountryCode())) {
            response.setResponseCode("E_MOBILE_NO_EMPTY");
            response.setResponseDescription("Mobile no is empty");
            response.setResult(false);
            this.fragment.callback.onCompleted(response);
         } else {
            (new Thread(new MfsRunner$ChangeMsisdnFragment$2$1(this))).start();
         }

      }
   }
}
