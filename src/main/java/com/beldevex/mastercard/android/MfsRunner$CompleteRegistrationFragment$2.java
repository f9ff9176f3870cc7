package com.beldevex.mastercard.android;

import android.view.View;

/**
 * Save button of the card name step: shows progress and starts the registration on a new thread.
 */
class MfsRunner$CompleteRegistrationFragment$2 implements View.OnClickListener {
   final MfsRunner.CompleteRegistrationFragment fragment;

   MfsRunner$CompleteRegistrationFragment$2(MfsRunner.CompleteRegistrationFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.callback.onShowProgress();
      (new Thread(new MfsRunner$CompleteRegistrationFragment$2$1(this))).start();
   }
}
