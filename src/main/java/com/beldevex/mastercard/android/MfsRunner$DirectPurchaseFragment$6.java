/*
 * Pay button handler for the direct-purchase screen. It checks, in order, the terms box, card
 * number, expiry month and expiry year, and reports the first failure as a result-false response
 * to callback.onCompleted. When all pass, it builds the expiry string, collects both CVV values,
 * fills in a missing amount and starts MfsRunner$DirectPurchaseFragment$6$1 on a new thread.
 */
package com.beldevex.mastercard.android;

import android.view.View;
import android.widget.TextView;

import com.beldevex.common.MfsResponse;
import com.beldevex.mastercard.db.Utils;

import java.nio.charset.Charset;

class MfsRunner$DirectPurchaseFragment$6 implements View.OnClickListener {
   final MfsRunner.DirectPurchaseFragment fragment;
   /**
    * CVV field supplied by the fragment at construction; it may be null, which yields an empty
    * cvv.
    */
   final TextView cvvInput;

   MfsRunner$DirectPurchaseFragment$6(MfsRunner.DirectPurchaseFragment fragment, TextView cvvInput) {
      this.fragment = fragment;
      this.cvvInput = cvvInput;
   }

   public void onClick(View view) {
      MfsResponse response = new MfsResponse();
      // The terms check comes before onShowProgress, so that error is reported without progress
      // being shown.
      if (!this.fragment.termsCheckBox.isChecked()) {
         response.setResponseCode("E_CHECK_TERMS_REQUIRED");
         response.setResponseDescription("Please check Terms&Conditions");
         response.setResult(false);
         this.fragment.callback.onCompleted(response);
      } else {
         this.fragment.callback.onShowProgress();
         String cardNumber = this.fragment.cardNumberInput.getRawText();
         if (cardNumber.equals("")) {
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
            // An empty label and an item id of 0 both count as no month chosen; the month is
            // checked before the year.
            if (!month.equals("") && this.fragment.expireMonth.getSelectedItemId() != 0L) {
               // Example: year "2027" and month "3" give "27" + "03", so expiry is "2703". A year
               // label under four characters makes substring throw, and a non-numeric month makes
               // parseInt throw.
               if (!year.equals("") && this.fragment.expireYear.getSelectedItemId() != 0L) {
                  // Expiry as YYMM
                  String expiry = year.substring(2, 4) + String.format("%02d", Integer.parseInt(month));
                  String cvv = "";
                  if (this.cvvInput != null) {
                     cvv = this.cvvInput.getText().toString();
                  }

                  String cvv2 = "";
                  if (this.fragment.cvv2Input != null) {
                     cvv2 = this.fragment.cvv2Input.getText().toString();
                  }

                  // An empty amount falls back to Utils.getAmount and is written back to the
                  // fragment, where the worker reads it.
                  if ("".equals(this.fragment.amount)) {
                     this.fragment.amount = Utils.getAmount();
                  }

                  (new Thread(new MfsRunner$DirectPurchaseFragment$6$1(this, expiry, cardNumber, cvv2, cvv))).start();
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
