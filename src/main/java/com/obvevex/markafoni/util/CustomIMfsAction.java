/*
 * Re-posts each MFS action callback to the Android main thread and forwards it to an abstract
 * method that subclasses implement, so UI code always handles these events on the main thread.
 * Every call queues a Runnable on a new Handler bound to the main Looper. The subclass method
 * therefore runs later, after the library's callback has returned, even when that callback was
 * already on the main thread. The two callbacks that carry a response replace a null response with
 * one shared placeholder built in the constructor.
 */
package com.obvevex.markafoni.util;

import android.os.Handler;
import android.os.Looper;

import com.beldevex.common.MfsResponse;
import com.beldevex.mfs.IMfsAction;

public abstract class CustomIMfsAction implements IMfsAction {

    /**
     * Placeholder passed to subclasses whenever the library reports a null response. The same
     * instance serves every such call, so a subclass that changes it also changes what later null
     * callbacks receive.
     */
    private MfsResponse mfsResponse_ = new MfsResponse();

    protected CustomIMfsAction() {
        // With result false and the literal string "null" as its code, a missing response reads as
        // a failure without the subclass needing a null check.
        mfsResponse_.setResult(false);
        mfsResponse_.setResponseCode("null");
    }

    @Override
    public void onCompleted(final MfsResponse mfsResponse) {
        if (mfsResponse == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onComplete(mfsResponse_);
                }

            });
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onComplete(mfsResponse);
                }

            });
        }
    }

    public abstract void onComplete(MfsResponse mfsResponse);

    @Override
    public void onFragmentShown(final MfsResponse mfsResponse) {
        if (mfsResponse == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFragmentShow(mfsResponse_);
                }

            });
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFragmentShow(mfsResponse);
                }

            });
        }
    }

    public abstract void onFragmentShow(MfsResponse mfsResponse);

    @Override
    public void onCanceled() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                onCancel();
            }

        });
    }

    public abstract void onCancel();

    @Override
    public void onGetFirst6Digits(final String first6Digits) {
        // Unlike the response callbacks, the digits string and the card type are forwarded exactly
        // as received, with no null substitution.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                onGetFirst6Digit(first6Digits);
            }

        });
    }

    @Override
    public void onGetCardType(final int cardType) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                onGetCardTyp(cardType);
            }

        });
    }

    public abstract void onGetCardTyp(int cardType);

    public abstract void onGetFirst6Digit(String first6Digits);

}
