/*
 * Shows HTML text and a title sent in its Intent by NavigationHelper.startOrderAgreementsActivity,
 * with a back button that closes the screen.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;

public class OrderAgreementsActivity extends BaseActivity {

    @InjectView(R.id.wvAggrement)
    WebView wvAggrement;

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_agreements;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        // Both keys must match the sender's; getStringExtra returns null when a key is absent.
        String htmlString = getIntent().getStringExtra("htmlText");
        String title = getIntent().getStringExtra("pageTitle");

        setCustomActionBarViews();

        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvPageName.setText(title);

        // The HTML is rendered from the string, not fetched. With an empty base URL, relative
        // links in it have nothing to resolve against.
        wvAggrement.loadDataWithBaseURL("", htmlString, "text/html", "UTF-8", "");
    }

    @Override
    protected Context getRealContext() {
        return this;
    }
}
