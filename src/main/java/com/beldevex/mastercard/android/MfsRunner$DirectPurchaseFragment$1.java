/*
 * Cancel button handler for the direct-purchase screen; each click goes to callback.onCanceled,
 * and nothing on the fragment changes here.
 */
package com.beldevex.mastercard.android;

import android.view.View;

class MfsRunner$DirectPurchaseFragment$1 implements View.OnClickListener {
   final MfsRunner.DirectPurchaseFragment fragment;

   MfsRunner$DirectPurchaseFragment$1(MfsRunner.DirectPurchaseFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.callback.onCanceled();
   }
}
