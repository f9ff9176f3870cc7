/*
 * Re-posts the card-list callback to the main thread and forwards it to onCardsFetch. When the
 * library passes a null response, a placeholder failure response (result false, code "null") is
 * used in its place.
 */
package com.obvevex.markafoni.util;

import android.os.Handler;
import android.os.Looper;

import com.beldevex.common.MfsResponse;
import com.beldevex.mfs.IMfsGetCardsResponse;

public abstract class CustomIMfsGetCardsResponse implements IMfsGetCardsResponse {
    
    private MfsResponse mfsResponse_ = new MfsResponse();
    
    protected CustomIMfsGetCardsResponse() {
        mfsResponse_.setResult(false);
        mfsResponse_.setResponseCode("null");

    }
    
    @Override
    public void onCardsFetched(final Object cards, final MfsResponse mfsResponse) {
        // Only the response is replaced. The cards object is forwarded unchanged, so it may still
        // be null when the placeholder is used.
        if(mfsResponse==null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onCardsFetch(cards, mfsResponse_);
                }

            });
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onCardsFetch(cards, mfsResponse);
                }

            });
        }
    }

    public abstract void onCardsFetch(Object cards, MfsResponse mfsResponse);
}
