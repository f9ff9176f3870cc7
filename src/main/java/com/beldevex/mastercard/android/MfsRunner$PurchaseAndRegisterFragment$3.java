/*
 * Focus listener on the mobile field of the purchase-and-register screen: when focus leaves and
 * the raw digits are valid, the prefixed number goes to callback.onMobileNoEntered. Invalid input
 * is ignored.
 */
package com.beldevex.mastercard.android;

import android.view.View;

import com.beldevex.mastercard.db.Utils;

class MfsRunner$PurchaseAndRegisterFragment$3 implements View.OnFocusChangeListener {
   final MfsRunner.PurchaseAndRegisterFragment fragment;

   MfsRunner$PurchaseAndRegisterFragment$3(MfsRunner.PurchaseAndRegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      if (!hasFocus && MfsRunner.isValidPhoneNumber(this.fragment.mobileInput.getRawText())) {
         this.fragment.callback.onMobileNoEntered(Utils.getCountryCode() + this.fragment.mobileInput.getRawText());
      }

   }
}
