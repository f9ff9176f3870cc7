/*
 * Submit handler for the password-recovery screen: it checks the mobile number, then the card
 * digits, and reports the first problem through callback.onCompleted with result false. On success
 * it starts MfsRunner$ForgotPasswordFragment$2$1 on a new thread with those digits.
 */
package com.beldevex.mastercard.android;

import android.view.View;

import com.beldevex.common.MfsResponse;
import com.beldevex.mastercard.db.Utils;

class MfsRunner$ForgotPasswordFragment$2 implements View.OnClickListener {
   final MfsRunner.ForgotPasswordFragment fragment;

   MfsRunner$ForgotPasswordFragment$2(MfsRunner.ForgotPasswordFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MfsResponse response = new MfsResponse();
      this.fragment.callback.onShowProgress();
      String text;
      // Without a mobile input, the msisdn already on the fragment is kept and only the emptiness
      // check runs.
      if (this.fragment.mobileInput != null) {
         text = Utils.getCountryCode() + this.fragment.mobileInput.getRawText();
         if (!text.equals("")) {
            this.fragment.msisdn = text;
         }

         if (!MfsRunner.isValidPhoneNumber(this.fragment.mobileInput.getRawText())) {
            response.setResponseCode("E_MOBILE_NO_INVALID");
            response.setResponseDescription("Mobile no is invalid");
            response.setResult(false);
            this.fragment.callback.onCompleted(response);
            return;
         }
      }

      // A msisdn equal to the bare country code means no digits were entered.
      if (this.fragment.msisdn.equals(Utils.getCountryCode())) {
         response.setResponseCode("E_MOBILE_NO_EMPTY");
         response.setResponseDescription("Mobile no is empty");
         response.setResult(false);
         this.fragment.callback.onCompleted(response);
      } else {
         // text is reused here: it now holds the raw card digits, not the phone number.
         text = this.fragment.last4Input.getRawText();
         if (text.equals("")) {
            response.setResponseCode("E_CARD_NUMBER_EMPTY");
            response.setResponseDescription("Card number is empty");
            response.setResult(false);
            this.fragment.callback.onCompleted(response);
         } else if (text.length() != 4 && text.length() != 6) {
            response.setResponseCode("E_CARD_NUMBER_INVALID");
            response.setResponseDescription("Enter last 4 or 6 digits of card number");
            response.setResult(false);
            this.fragment.callback.onCompleted(response);
         } else {
            (new Thread(new MfsRunner$ForgotPasswordFragment$2$1(this, text))).start();
         }
      }
   }
}
