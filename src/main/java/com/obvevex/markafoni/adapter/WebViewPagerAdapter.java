/*
 * Creates a new WebView for each page and loads that page's HTML string directly as UTF-8 text.
 * The pager adds the view and removes it again when the page is discarded.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

/**
 * One web view page per HTML text, e.g. the agreements shown before payment.
 */
public class WebViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> htmlStrings;

    public WebViewPagerAdapter(Context context, List<String> htmlStrings) {
        this.context = context;
        this.htmlStrings = htmlStrings;
    }

    @Override
    public int getCount() {
        return htmlStrings.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WebView webView = new WebView(context);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // With a null base URL the page's address is about:blank, so relative links in the HTML
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null, htmlStrings.get(position), "text/html", "UTF-8", null);
        container.addView(webView);
        return webView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
