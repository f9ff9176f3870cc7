/*
 * Ties the continue button to the terms checkbox: every change sets enabled and clickable to the
 * new checked state, so unchecking turns the button off again.
 */
package com.beldevex.mastercard.android;

import android.widget.CompoundButton;

class MfsRunner$DirectPurchaseFragment$4 implements CompoundButton.OnCheckedChangeListener {
   final MfsRunner.DirectPurchaseFragment fragment;

   MfsRunner$DirectPurchaseFragment$4(MfsRunner.DirectPurchaseFragment fragment) {
      this.fragment = fragment;
   }

   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.fragment.continueButton.setEnabled(isChecked);
      this.fragment.continueButton.setClickable(isChecked);
   }
}
