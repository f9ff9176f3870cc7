/*
 * ButterKnife binder for the payment web view activity. inject finds the WebView by its id and
 * casts it into the target's field. reset sets that field back to null, so the activity stops
 * holding the view.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class PaymentSecureWebViewActivity$$ViewInjector<T extends PaymentSecureWebViewActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the layout lacks this id,
        // so a missing view shows up at inject time instead of later as a null field.
        view = finder.findRequiredView(source, R.id.wvPaymentSecure, "field 'wvPaymentSecure'");
        target.wvPaymentSecure = finder.castView(view, R.id.wvPaymentSecure, "field 'wvPaymentSecure'");
    }

    @Override
    public void reset(T target) {
        target.wvPaymentSecure = null;
    }
}
