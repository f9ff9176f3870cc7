/*
 * Posted to the UI thread by MfsRunner$PinFragmentRegister$2$1; it hands the resend reply, with
 * lastScreen already set, to callback.onFragmentShown.
 */
package com.beldevex.mastercard.android;

import com.beldevex.common.MfsResponse;

class MfsRunner$PinFragmentRegister$2$1$1 implements Runnable {
   final MfsRunner$PinFragmentRegister$2$1 runnable;
   final MfsResponse response;

   MfsRunner$PinFragmentRegister$2$1$1(MfsRunner$PinFragmentRegister$2$1 runnable, MfsResponse response) {
      this.runnable = runnable;
      this.response = response;
   }

   public void run() {
      this.runnable.listener.register.callback.onFragmentShown(this.response);
   }
}
