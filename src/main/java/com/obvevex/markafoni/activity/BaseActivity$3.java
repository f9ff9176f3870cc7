package com.obvevex.markafoni.activity;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.WindowManager;

import com.obvevex.markafoni.managers.MenuManager;
import com.obvevex.markafoni.util.AnalyticsManager;

class BaseActivity$3 implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivity$3(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * This mode keeps the soft keyboard hidden. Screens with the sliding menu disabled always get
     * closeLeftMenu(), so the menu never opens there.
     */
    public void onClick(View view) {
        ((Activity) this.activity.getRealContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Header", "Menü", "Ana Sayfa");
        if (this.activity.mDrawerLayout.isDrawerOpen(GravityCompat.START) || !this.activity.isSlidingMenuEnabled()) {
            MenuManager.getInstance().closeLeftMenu();
        } else {
            MenuManager.getInstance().openLeftMenu();
        }
    }
}
