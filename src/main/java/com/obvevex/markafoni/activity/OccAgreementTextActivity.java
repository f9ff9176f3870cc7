/*
 * Shows a fixed agreement page bundled with the app in a WebView, under an action bar whose back
 * button closes the screen.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;

public class OccAgreementTextActivity extends BaseActivity {

    @InjectView(R.id.wvOccAggremment)
    WebView wvOccAggremment;

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_occ_agreement_text;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        setCustomActionBarViews();
        tvPageName.setText("Kullanıcı Sözleşmesi");
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // JavaScript is turned on for the loaded page. Zoom works both by gesture and through
        // on-screen controls.
        wvOccAggremment.getSettings().setJavaScriptEnabled(true);
        wvOccAggremment.getSettings().setBuiltInZoomControls(true);
        wvOccAggremment.getSettings().setDisplayZoomControls(true);
        wvOccAggremment.getSettings().setSupportZoom(true);
        
        wvOccAggremment.loadUrl("file:///android_asset/occ_agreement.html");
    }

    @Override
    protected Context getRealContext() {
        return this;
    }
}
