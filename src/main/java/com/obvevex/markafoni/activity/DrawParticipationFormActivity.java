/*
 * Shows the draw participation form layout without a sliding menu; onCreateFinished adds no
 * behavior, so the screen displays only what the layout itself defines.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;

import com.obvevex.markafoni.R;

public class DrawParticipationFormActivity extends BaseActivity {
    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_draw_participation_form;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {

    }

    @Override
    protected Context getRealContext() {
        return this;
    }
}
