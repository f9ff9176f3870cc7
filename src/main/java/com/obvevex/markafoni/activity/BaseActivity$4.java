/*
 * Handles a tap on the header basket button. It first sends an analytics event whose last label
 * depends on whether the current screen is a product detail screen. A logged-in user then gets the
 * basket screen, sliding in from the bottom. Anyone else is sent through requestLogin with
 * BasketActivity as the target.
 */
package com.obvevex.markafoni.activity;

import android.view.View;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.util.AnalyticsManager;

class BaseActivity$4 implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivity$4(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public void onClick(View v) {
        if (this.activity.getRealContext() instanceof ProductDetailActivity) {
            AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Header", "Sepetim", "Ürün Detay");
        } else {
            AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Header", "Sepetim", "Ana Sayfa");
        }
        if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
            NavigationHelper.getInstance().startBasketActivity(this.activity.getRealContext());
            this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.animation_stay);
            // The return keeps a logged-in user from also reaching the login request below.
            return;
        }
        this.activity.requestLogin(BasketActivity.class, null);
    }
}
