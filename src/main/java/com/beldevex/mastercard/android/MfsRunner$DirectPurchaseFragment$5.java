/*
 * Scan button handler for the direct-purchase screen; it hands the activity, the card-number input
 * and both expiry spinners to MfsRunner.scanCard.
 */
package com.beldevex.mastercard.android;

import android.view.View;

class MfsRunner$DirectPurchaseFragment$5 implements View.OnClickListener {
   final MfsRunner.DirectPurchaseFragment fragment;

   MfsRunner$DirectPurchaseFragment$5(MfsRunner.DirectPurchaseFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MfsRunner.scanCard(this.fragment.activity, this.fragment.cardNumberInput, this.fragment.expireMonth, this.fragment.expireYear);
   }
}
