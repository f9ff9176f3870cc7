/*
 * Shows a draw campaign web page under a fixed title. It loads the URL passed in the "url" intent
 * extra into a WebView with JavaScript and zoom enabled, and closes when the back arrow is tapped.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;

public class DrawPageActivity extends BaseActivity {

    @InjectView(R.id.wvDraw)
    WebView wvDraw;

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_draw_page;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {

        // JavaScript is enabled so scripted campaign pages run inside the view.
        wvDraw.getSettings().setJavaScriptEnabled(true);

        // Pinch zoom plus on-screen zoom buttons; setSupportZoom must stay true for either to
        // work.
        wvDraw.getSettings().setBuiltInZoomControls(true);
        wvDraw.getSettings().setDisplayZoomControls(true);
        wvDraw.getSettings().setSupportZoom(true);


        // The URL comes only from the launching intent; this screen adds no fallback when the
        // extra is absent.
        String url = getIntent().getStringExtra("url");

        setCustomActionBarViews();
        tvPageName.setText("Çekiliş Kampanyası");

        wvDraw.loadUrl(url);
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected Context getRealContext() {
        return this;
    }
}
