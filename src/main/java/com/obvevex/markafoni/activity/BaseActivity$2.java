package com.obvevex.markafoni.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.obvevex.markafoni.managers.BasketManager;

/**
 * Keeps the header basket button and its item-count badge in step with the navigation drawer.
 */
class BaseActivity$2 implements DrawerLayout.DrawerListener {
    final BaseActivity activity;

    BaseActivity$2(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    /**
     * The basket button keeps its layout space while the drawer covers it.
     */
    public void onDrawerOpened(View drawerView) {
        this.activity.rlBasketAction.setVisibility(View.INVISIBLE);
        this.activity.isDrawerOpen = true;
    }

    public void onDrawerClosed(View drawerView) {
        this.activity.rlBasketAction.setVisibility(View.VISIBLE);
        this.activity.isDrawerOpen = false;
        // The badge shows only for a non-empty basket, so an empty basket leaves no gap.
        if (BasketManager.getInstance().getBasketProductCount() > 0) {
            this.activity.tvBasketItemCount.setVisibility(View.VISIBLE);
        } else {
            this.activity.tvBasketItemCount.setVisibility(View.GONE);
        }
    }

    /**
     * Every drawer state change hides the keyboard, so it never stays up over the menu.
     */
    public void onDrawerStateChanged(int newState) {
        this.activity.hideKeyboard(this.activity.tvPageName);
    }
}
