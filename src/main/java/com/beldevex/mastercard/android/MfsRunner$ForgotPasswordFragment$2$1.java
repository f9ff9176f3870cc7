/*
 * Started on a new thread by MfsRunner$ForgotPasswordFragment$2 once the mobile number and last
 * digits pass its checks. msisdn, deviceId, language and callback are read from the shared
 * fragment when it runs; only the digits are captured at click time.
 */
package com.beldevex.mastercard.android;

import com.beldevex.common.MfsResponse;

/**
 * Worker task for password recovery: sends msisdn, the last card digits, deviceId and language to
 * service.forgotPassword, then routes the reply.
 */
class MfsRunner$ForgotPasswordFragment$2$1 implements Runnable {
   final MfsRunner$ForgotPasswordFragment$2 listener;
   /**
    * Last 4 or 6 card digits, already checked for length by the click handler.
    */
   final String lastDigits;

   MfsRunner$ForgotPasswordFragment$2$1(MfsRunner$ForgotPasswordFragment$2 listener, String lastDigits) {
      this.listener = listener;
      this.lastDigits = lastDigits;
   }

   public void run() {
      MfsResponse response = this.listener.fragment.service.forgotPassword(this.listener.fragment.msisdn, this.lastDigits, this.listener.fragment.deviceId, this.listener.fragment.language, this.listener.fragment.callback);
      // Follow-up routing: 5001 goes to step 1, 5002 to step 2, 5015 to step 3, and 5007 and 5008
      // to step 4, each with this reply's token and no card data.
      if (response.getResponseCode().equals("5001")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 1);
      } else if (response.getResponseCode().equals("5002")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 2);
      } else if (response.getResponseCode().equals("5007")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 4);
      } else if (response.getResponseCode().equals("5008")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 4);
      } else if (response.getResponseCode().equals("5015")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 3);
      } else if (response.getResponseCode().equals("5010")) {
         // 5010 passes the full reply to the 3D dialog.
         MfsRunner.showPinDialog3D(this.listener.fragment.activity, this.listener.fragment.service, response, this.listener.fragment.callback);
      } else {
         // All other codes, including success, go to onCompleted on this worker thread.
         this.listener.fragment.callback.onCompleted(response);
      }
   }
}
