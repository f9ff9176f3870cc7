/*
 * Binds the activity's web view field: inject looks up the view with id wvUserAgreementPrivacyInc
 * in source, casts it and stores it in mWebView, and reset sets that field back to null.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class UserAgreementPrivacyIncActivity$$ViewInjector<T extends UserAgreementPrivacyIncActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvUserAgreementPrivacyInc, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wvUserAgreementPrivacyInc, "field 'mWebView'");
  }

  @Override public void reset(T target) {
    target.mWebView = null;
  }
}
