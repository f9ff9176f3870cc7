/*
 * Shows a 3D Secure page in a WebView and reports its outcome to the rest of the app. Setup
 * enables JavaScript and zoom, then loads the URL passed in the "secureUrl" intent extra. Each
 * finished page load is checked. A URL containing "success" or "fail" sends a local
 * "3D_secure_event" broadcast with that status and closes the screen. Any other page leaves the
 * screen open, so intermediate bank redirects pass through.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.util.AnalyticsManager;

public class PaymentSecureWebViewActivity extends BaseActivity {

    @InjectView(R.id.wvPaymentSecure)
    WebView wvPaymentSecure;

    @Override
    protected boolean isSlidingMenuEnabled() {
        // The screen has no sliding menu, so the user can only leave through the back arrow or a
        // result page.
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment_secure_web_view;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        setCustomActionBarViews();
        tvPageName.setText("3D Secure");
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here sends no broadcast, so listeners receive no status when the user
                // backs out.
                finish();
            }
        });

        wvPaymentSecure.getSettings().setJavaScriptEnabled(true);
        wvPaymentSecure.getSettings().setBuiltInZoomControls(true);
        wvPaymentSecure.getSettings().setDisplayZoomControls(true);
        wvPaymentSecure.getSettings().setSupportZoom(true);

        String url = getIntent().getStringExtra("secureUrl");
        wvPaymentSecure.loadUrl(url);

        // Report the 3D Secure result to listeners once the bank redirects to a result page
        wvPaymentSecure.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Matching is by substring anywhere in the URL and "success" is tested first. A
                // URL containing both words reports success, and ".../result?state=failed" reports
                // fail.
                if (url.contains("success")) {
                    Intent intent = new Intent("3D_secure_event");
                    intent.putExtra("status", "success");
                    // The local broadcast goes through the application's manager, so only
                    // in-process receivers registered for "3D_secure_event" get it.
                    LocalBroadcastManager.getInstance(MarkafoniApplication.getInstance()).sendBroadcast(intent);
                    finish();
                } else if (url.contains("fail")) {
                    Intent intent = new Intent("3D_secure_event");
                    intent.putExtra("status", "fail");
                    LocalBroadcastManager.getInstance(MarkafoniApplication.getInstance()).sendBroadcast(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the page view is counted each time the screen returns to
        // the foreground.
        AnalyticsManager.getInstance().trackPage("Payment secure screen");
    }

    @Override
    protected Context getRealContext() {
        // The activity itself serves as the context.
        return this;
    }
}
