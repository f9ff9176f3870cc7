/*
 * Started on a new thread by MfsRunner$ChangeMsisdnFragment$2 once both numbers pass its checks,
 * so the synchronous service call stays off the UI thread. Every input is read from the shared
 * fragment when the task runs, not captured at click time.
 */
package com.beldevex.mastercard.android;

import com.beldevex.common.MfsResponse;

/**
 * Runs off the UI thread: passes msisdn, newMsisdn, the "MSISDN" label and pin to service.updateUser, then
 * routes the reply by response code.
 */
class MfsRunner$ChangeMsisdnFragment$2$1 implements Runnable {
   final MfsRunner$ChangeMsisdnFragment$2 listener;

   MfsRunner$ChangeMsisdnFragment$2$1(MfsRunner$ChangeMsisdnFragment$2 listener) {
      this.listener = listener;
   }

   public void run() {
      // The current number goes in twice, as the first and fourth arguments, around the new number
      // and the label.
      MfsResponse response = this.listener.fragment.service.updateUser(this.listener.fragment.msisdn, this.listener.fragment.newMsisdn, "MSISDN", this.listener.fragment.msisdn, this.listener.fragment.pin, this.listener.fragment.callback);
      // PIN follow-ups: 5001 opens step 1, 5002 step 2, 5015 step 3, and 5007 and 5008 both open
      // step 4, each with the token from this reply.
      if (response.getResponseCode().equals("5001")) {
         // This flow has no card data, so empty strings go where the purchase flows pass the card
         // number and expiry.
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 1);
      } else if (response.getResponseCode().equals("5002")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 2);
      } else if (response.getResponseCode().equals("5007")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 4);
      } else if (response.getResponseCode().equals("5015")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 3);
      } else if (response.getResponseCode().equals("5008")) {
         MfsRunner.showPinDialog(this.listener.fragment.activity, this.listener.fragment.service, "", "", this.listener.fragment.callback, "", response.getToken(), 4);
      } else if (response.getResponseCode().equals("5010")) {
         // 5010 gets the whole response, not just its token, for the 3D dialog.
         MfsRunner.showPinDialog3D(this.listener.fragment.activity, this.listener.fragment.service, response, this.listener.fragment.callback);
      } else {
         // Any other code, success or error, goes straight to onCompleted on this worker thread.
         this.listener.fragment.callback.onCompleted(response);
      }
   }
}
