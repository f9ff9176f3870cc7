/*
 * Runs as a screen with no sliding menu. Once the base activity is created, it hides the action
 * bar components and the basket action, then fills the pager with the walkthrough adapter.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.WalktroughAdapter;

/**
 * The first-run walkthrough: its pages and their buttons, which go to the home page, come from
 * WalktroughAdapter.
 */
public class WalktroughActivity extends BaseActivity {

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_walktrough;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        // Both views are inherited from BaseActivity, so this screen hides them rather than
        // leaving them out of its own layout.
        llActionBarComponents.setVisibility(View.GONE);
        rlBasketAction.setVisibility(View.GONE);
        ViewPager vpWalktrough = (ViewPager) findViewById(R.id.vpWalktrough);
        vpWalktrough.setAdapter(new WalktroughAdapter(this));
    }

    @Override
    protected Context getRealContext() {
        return this;
    }
}
