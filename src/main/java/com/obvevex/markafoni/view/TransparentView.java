/*
 * A full-size translucent overlay that fades in and out and closes itself when tapped. Tapping
 * hides the overlay, closes the soft keyboard and then notifies an optional listener. The listener
 * is only called on a tap, not when hide() is called directly.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.managers.ViewManager;

public class TransparentView extends View implements View.OnClickListener  {
    private Animation fadeInCategoriesAnimation;
    private Animation fadeOutCategoriesAnimation;

    private OnHideListener onHideListener;

    public TransparentView(Context context) {
        super(context);
        initView();
    }

    public TransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TransparentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The view registers itself as its own click listener, so any tap on the overlay runs onClick.
     */
    private void initView() {
        setBackgroundResource(R.color.translucent_background);
        fadeInCategoriesAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_fade_in);
        fadeOutCategoriesAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_fade_out);

        setOnClickListener(this);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        startAnimation(fadeInCategoriesAnimation);
    }

    /**
     * The fade-out is started before visibility changes to GONE.
     */
    public void hide() {
        startAnimation(fadeOutCategoriesAnimation);
        setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * The overlay hides and the keyboard closes before the listener is notified, so the listener
     * sees the overlay already hidden.
     */
    @Override
    public void onClick(View v) {
        hide();
        ViewManager.hideKeyboard(this);
        if (onHideListener != null) {
            onHideListener.onHide();
        }
    }

    public void setOnHideListener(OnHideListener onHideListener) {
        this.onHideListener = onHideListener;
    }

    public interface OnHideListener {
        void onHide();
    }
}
