/*
 * Scan button handler for the purchase-and-register screen; on each click it passes the activity,
 * the card-number input and both expiry spinners to MfsRunner.scanCard.
 */
package com.beldevex.mastercard.android;

import android.view.View;

class MfsRunner$PurchaseAndRegisterFragment$6 implements View.OnClickListener {
   final MfsRunner.PurchaseAndRegisterFragment fragment;

   MfsRunner$PurchaseAndRegisterFragment$6(MfsRunner.PurchaseAndRegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      MfsRunner.scanCard(this.fragment.activity, this.fragment.cardNumberInput, this.fragment.expireMonth, this.fragment.expireYear);
   }
}
