/*
 * Terms link handler for the direct-purchase screen; each click calls
 * callback.onShowTermsAndConditions, with no validation or state change here.
 */
package com.beldevex.mastercard.android;

import android.view.View;

class MfsRunner$DirectPurchaseFragment$2 implements View.OnClickListener {
   final MfsRunner.DirectPurchaseFragment fragment;

   MfsRunner$DirectPurchaseFragment$2(MfsRunner.DirectPurchaseFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.callback.onShowTermsAndConditions();
   }
}
