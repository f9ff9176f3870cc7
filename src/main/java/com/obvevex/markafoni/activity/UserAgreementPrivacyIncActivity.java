/*
 * Shows a legal or informational page in a full-screen WebView, with its title and content taken
 * from intent extras. onCreateFinished reads the url, title and htmlString extras and loads either
 * the URL or the inline HTML. The back key first walks back through the WebView's history. Once no
 * history is left, onBackPressed sends an analytics event for three known titles before closing.
 * The toolbar back icon calls finish directly, so it sends no event.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.MarkafoniWebClient;

public class UserAgreementPrivacyIncActivity extends BaseActivity {
    private final String mimeType = "text/html";
    private final String encoding = "UTF-8";
    @SuppressWarnings("UnusedDeclaration")
    @InjectView(R.id.wvUserAgreementPrivacyInc)
    WebView mWebView;
    /**
     * Read from the intent in onCreateFinished and checked again in onBackPressed to choose the
     * analytics event; it is null when the extra is absent.
     */
    private String title;
    private String htmlString;

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_agreement_privacy_inc;
    }

    @Override
    public void onBackPressed() {

        if (title != null) {
            String eventAction = "", eventLabel = "";
            switch (title) {
                case "Kullanıcı ve Gizlilik Sözleşmesi":
                    eventAction = "Kullanıcı ve Gizlilik Sözleşmesi";
                    eventLabel = "Kapat";
                    break;
                case "Çerez ve Cookie":
                    eventAction = "Çerez ve Cookie";
                    eventLabel = "Kapat";
                    break;
                case "Kişisel Verilerin Korunması Hakkında Aydınlatma":
                    eventAction = "Kişisel Verilerin Korunması Hakkında Aydınlatma";
                    eventLabel = "Kapat";
                    break;
                // Any other title leaves both values null, so no event is sent for it.
                default:
                    eventAction = null;
                    eventLabel = null;
                    break;
            }

            if (eventAction != null && eventLabel != null) {
                AnalyticsManager.getInstance().sendGAEvent("Navigasyon", eventAction, eventLabel, "Ana Sayfa");
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        setCustomActionBarViews();

        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        htmlString = getIntent().getStringExtra("htmlString");
        tvPageName.setText(title);

        MarkafoniWebClient webClient = new MarkafoniWebClient(this, mWebView);
        mWebView.setWebViewClient(webClient);
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setBuiltInZoomControls(false);

        // A url extra takes precedence over htmlString; with neither extra, the WebView stays
        // empty.
        if (url != null)
            mWebView.loadUrl(url);
        else if (htmlString != null) {
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");
            mWebView.loadDataWithBaseURL(null, htmlString, mimeType, encoding, null);
        }

        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreementPrivacyIncActivity.this.finish();
            }
        });
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Consuming the back key while history remains keeps the activity open; the inherited key
        // handling runs only when canGoBack is false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);

        return result;
    }
}
