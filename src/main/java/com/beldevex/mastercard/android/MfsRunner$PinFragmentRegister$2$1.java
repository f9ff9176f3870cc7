/*
 * Worker task started by the resend button; it tags the reply with a screen number and posts it
 * back to the UI thread.
 */
package com.beldevex.mastercard.android;

import com.beldevex.common.MfsResponse;

class MfsRunner$PinFragmentRegister$2$1 implements Runnable {
   final MfsRunner$PinFragmentRegister$2 listener;

   MfsRunner$PinFragmentRegister$2$1(MfsRunner$PinFragmentRegister$2 listener) {
      this.listener = listener;
   }

   /**
    * Sends msisdn and verificationCode to service.resendOtp on a worker thread.
    */
   public void run() {
      MfsResponse response = this.listener.register.service.resendOtp(this.listener.register.msisdn, this.listener.register.verificationCode);
      // pinType picks lastScreen: 1 gives 2, 2 gives 3, 3 gives 4 and 4 gives 6. Other values
      // leave it as the service set it.
      if (this.listener.register.pinType == 1) {
         response.setLastScreen(2);
      } else if (this.listener.register.pinType == 2) {
         response.setLastScreen(3);
      } else if (this.listener.register.pinType == 3) {
         response.setLastScreen(4);
      } else if (this.listener.register.pinType == 4) {
         response.setLastScreen(6);
      }

      this.listener.register.getActivity().runOnUiThread(new MfsRunner$PinFragmentRegister$2$1$1(this, response));
   }
}
