/*
 * Confirm button handler for the PIN registration screen: it shows progress, rejects mismatched
 * PINs on the UI thread, and otherwise starts MfsRunner$PinFragmentRegister$3$1.
 */
package com.beldevex.mastercard.android;

import android.view.View;

import com.beldevex.common.MfsResponse;

class MfsRunner$PinFragmentRegister$3 implements View.OnClickListener {
   final MfsRunner.PinFragmentRegister register;

   MfsRunner$PinFragmentRegister$3(MfsRunner.PinFragmentRegister register) {
      this.register = register;
   }

   public void onClick(View view) {
      this.register.callback.onShowProgress();
      // The confirm field is compared only when pinType is 3; other types go straight to the
      // worker, where the length is checked.
      if (this.register.pinType == 3 && !this.register.pinInput.getText().toString().equals(this.register.pinConfirmInput.getText().toString())) {
         MfsResponse response = new MfsResponse();
         response.setResponseCode("E_PINS_DONT_MATCH");
         response.setResponseDescription("Pins don't match");
         response.setResult(false);
         response.setMsisdn(this.register.msisdn);
         this.register.callback.onCompleted(response);
      } else {
         (new Thread(new MfsRunner$PinFragmentRegister$3$1(this))).start();
      }

   }
}
