/*
 * An IMfsAction that relays calls to the purchase-and-register fragment's callback: cancel,
 * fragment shown, card type, first six digits, mobile number, progress and terms each pass
 * straight through to the method of the same name.
 */
package com.beldevex.mastercard.android;

import com.beldevex.common.MfsResponse;
import com.beldevex.mfs.IMfsAction;

class MfsRunner$PurchaseAndRegisterFragment$7$1$1 implements IMfsAction {
   /**
    * The worker task that created this relay; the callback is reached through
    * runnable.listener.fragment, so the fragment's current callback is used at call time.
    */
   final MfsRunner$PurchaseAndRegisterFragment$7$1 runnable;

   MfsRunner$PurchaseAndRegisterFragment$7$1$1(MfsRunner$PurchaseAndRegisterFragment$7$1 runnable) {
      this.runnable = runnable;
   }

   public void onCanceled() {
      this.runnable.listener.fragment.callback.onCanceled();
   }

   public void onCompleted(MfsResponse response) {
   }

   public void onFragmentShown(MfsResponse response) {
      this.runnable.listener.fragment.callback.onFragmentShown(response);
   }

   public void onGetCardType(int cardType) {
      this.runnable.listener.fragment.callback.onGetCardType(cardType);
   }

   public void onGetFirst6Digits(String digits) {
      this.runnable.listener.fragment.callback.onGetFirst6Digits(digits);
   }

   public void onMobileNoEntered(String mobileNo) {
      this.runnable.listener.fragment.callback.onMobileNoEntered(mobileNo);
   }

   public void onShowProgress() {
      this.runnable.listener.fragment.callback.onShowProgress();
   }

   public void onShowTermsAndConditions() {
      this.runnable.listener.fragment.callback.onShowTermsAndConditions();
   }
}
