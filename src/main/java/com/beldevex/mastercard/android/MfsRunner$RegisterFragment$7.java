/*
 * Submit handler for the register screen. It checks, in order, the terms box, mobile number, card
 * name, card number, expiry month and expiry year, and sends the first failure to
 * callback.onCompleted as a result-false response. When all pass, it builds the YYMM expiry, reads
 * the CVV and starts MfsRunner$RegisterFragment$7$1 on a new thread with the card fields and name.
 */
package com.beldevex.mastercard.android;

import android.view.View;

import com.beldevex.common.MfsResponse;
import com.beldevex.mastercard.db.Utils;

import java.nio.charset.Charset;

class MfsRunner$RegisterFragment$7 implements View.OnClickListener {
   final MfsRunner.RegisterFragment fragment;

   MfsRunner$RegisterFragment$7(MfsRunner.RegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MfsResponse response = new MfsResponse();
      // Terms come first, before onShowProgress, so that error is reported with no progress shown.
      if (!this.fragment.termsCheckBox.isChecked()) {
         response.setResponseCode("E_CHECK_TERMS_REQUIRED");
         response.setResponseDescription("Please check Terms&Conditions");
         response.setResult(false);
         this.fragment.callback.onCompleted(response);
      } else {
         this.fragment.callback.onShowProgress();
         // With no mobile input, the fragment's stored msisdn is used and the validity check below
         // is skipped.
         if (this.fragment.mobileInput != null) {
            // The prefixed number replaces msisdn before validation, so a rejected entry is still
            // stored.
            String number = Utils.getCountryCode() + this.fragment.mobileInput.getRawText();
            if (!number.equals("")) {
               this.fragment.msisdn = number;
            }
         }

         // Here emptiness is tested before validity: empty raw text gives the bare country code
         // and reports E_MOBILE_NO_EMPTY rather than E_MOBILE_NO_INVALID.
         if (this.fragment.msisdn.equals(Utils.getCountryCode())) {
            response.setResponseCode("E_MOBILE_NO_EMPTY");
            response.setResponseDescription("Mobile no is empty");
            response.setResult(false);
            this.fragment.callback.onCompleted(response);
         } else if (this.fragment.mobileInput != null && !MfsRunner.isValidPhoneNumber(this.fragment.mobileInput.getRawText())) {
            response.setResponseCode("E_MOBILE_NO_INVALID");
            response.setResponseDescription("Mobile no is invalid");
            response.setResult(false);
            this.fragment.callback.onCompleted(response);
         } else {
            String cardName = this.fragment.cardNameInput.getText().toString();
            String cardNumber = this.fragment.cardNumberInput.getRawText();
            // Any non-empty name passes here, even a single character.
            if (cardName.equals("")) {
               response.setResponseCode("E_CARD_NAME_EMPTY");
               response.setResponseDescription("Card name is empty");
               response.setResult(false);
               this.fragment.callback.onCompleted(response);
            } else if (cardNumber.equals("")) {
               response.setResponseCode("E_CARD_NUMBER_EMPTY");
               response.setResponseDescription("Card number is empty");
               response.setResult(false);
               this.fragment.callback.onCompleted(response);
            } else if (!MfsRunner.validateCardNo(cardNumber)) {
               response.setResponseCode("E_CARD_NUMBER_INVALID");
               response.setResponseDescription("Card number is invalid");
               response.setResult(false);
               this.fragment.callback.onCompleted(response);
            } else {
               Charset.forName("US-ASCII");
               String year = this.fragment.expireYear.getSelectedItem().toString();
               String month = this.fragment.expireMonth.getSelectedItem().toString();
               // Month, then year: each needs non-empty text and an item id other than 0.
               if (!month.equals("") && this.fragment.expireMonth.getSelectedItemId() != 0L) {
                  // Example: year "2026" and month "9" give "26" + "09" = "2609"; a year label
                  // shorter than four characters makes substring throw.
                  if (!year.equals("") && this.fragment.expireYear.getSelectedItemId() != 0L) {
                     // Expiry as YYMM
                     String expiry = year.substring(2, 4) + String.format("%02d", Integer.parseInt(month));
                     String cvv;
                     if (this.fragment.cvvInput != null) {
                        // This CVV is read with getRawText; when the field is null, an empty
                        // string is sent.
                        cvv = this.fragment.cvvInput.getRawText();
                     } else {
                        cvv = "";
                     }

                     (new Thread(new MfsRunner$RegisterFragment$7$1(this, cardNumber, expiry, cvv, cardName))).start();
                  } else {
                     response.setResponseCode("E_YEAR_EMPTY");
                     response.setResponseDescription("Expire year is empty");
                     response.setResult(false);
                     this.fragment.callback.onCompleted(response);
                  }
               } else {
                  response.setResponseCode("E_MONTH_EMPTY");
                  response.setResponseDescription("Expire month is empty");
                  response.setResult(false);
                  this.fragment.callback.onCompleted(response);
               }
            }
         }

      }
   }
}
