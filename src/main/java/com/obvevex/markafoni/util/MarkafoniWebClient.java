package com.obvevex.markafoni.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvevex.markafoni.connection.ILoadingIndicatorController;

/**
 * Web client of the in-app pages: links open in the same web view, and the screen's loading
 * indicator shows while a page loads.
 */
public class MarkafoniWebClient extends WebViewClient {

    private final ILoadingIndicatorController loadingIndicatorController;
    private final WebView webView;

    public MarkafoniWebClient(ILoadingIndicatorController loadingIndicatorController, WebView webView) {
        this.loadingIndicatorController = loadingIndicatorController;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadingIndicatorController.showLoadingIndicator();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadingIndicatorController.hideLoadingIndicator();
    }
}
