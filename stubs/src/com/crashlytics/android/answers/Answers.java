// Stand-in for Crashlytics Answers (analytics): every event is written to the log and kept in memory.
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Answers {
    private static final Answers INSTANCE = new Answers();
    private final List<AnswersEvent> events = new ArrayList<AnswersEvent>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    public void logPurchase(PurchaseEvent event) {
        log(event);
    }

    public void logAddToCart(AddToCartEvent event) {
        log(event);
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        log(event);
    }

    /** Stand-in only: the events logged so far, oldest first. */
    public synchronized List<AnswersEvent> getLoggedEvents() {
        return new ArrayList<AnswersEvent>(events);
    }

    private synchronized void log(AnswersEvent event) {
        events.add(event);
        Log.i("Answers", event.toString());
    }
}
