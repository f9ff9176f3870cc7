/*
 * Cancel button handler for the PIN registration screen; each click goes to callback.onCanceled
 * without touching the fragment's state.
 */
package com.beldevex.mastercard.android;

import android.view.View;

class MfsRunner$PinFragmentRegister$1 implements View.OnClickListener {
   final MfsRunner.PinFragmentRegister register;

   MfsRunner$PinFragmentRegister$1(MfsRunner.PinFragmentRegister register) {
      this.register = register;
   }

   public void onClick(View view) {
      this.register.callback.onCanceled();
   }
}
