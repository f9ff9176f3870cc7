package com.obvevex.markafoni.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens a link from a push or from outside the app on the screen that handles it, then closes.
 * Product links go to the product page, which reads the product id from the link's last path
 * segment and goes home on back. Every other link (campaign, search, basket, orders, order detail)
 * goes to the home page, which reads the link's host.
 */
public class DeepLinkManager extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        Intent intent;
        if (uri != null && uri.getHost() != null && uri.getHost().contains("product")) {
            intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("is_from_deeplink", true);
        } else {
            intent = new Intent(this, HomepageActivity.class);
            intent.putExtra("leftMenuState", "");
        }
        intent.setData(uri);
        startActivity(intent);
        finish();
    }
}
