/*
 * Scan button handler for the register screen; it forwards the activity, the card-number input and
 * both expiry spinners to MfsRunner.scanCard.
 */
package com.beldevex.mastercard.android;

import android.view.View;

class MfsRunner$RegisterFragment$6 implements View.OnClickListener {
   final MfsRunner.RegisterFragment fragment;

   MfsRunner$RegisterFragment$6(MfsRunner.RegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MfsRunner.scanCard(this.fragment.activity, this.fragment.cardNumberInput, this.fragment.expireMonth, this.fragment.expireYear);
   }
}
