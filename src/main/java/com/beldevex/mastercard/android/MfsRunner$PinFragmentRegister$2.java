/*
 * Resend-code button handler: it shows progress on the UI thread, then starts
 * MfsRunner$PinFragmentRegister$2$1 so the service call runs off that thread.
 */
package com.beldevex.mastercard.android;

import android.view.View;

class MfsRunner$PinFragmentRegister$2 implements View.OnClickListener {
   final MfsRunner.PinFragmentRegister register;

   MfsRunner$PinFragmentRegister$2(MfsRunner.PinFragmentRegister register) {
      this.register = register;
   }

   public void onClick(View view) {
      this.register.callback.onShowProgress();
      (new Thread(new MfsRunner$PinFragmentRegister$2$1(this))).start();
   }
}
