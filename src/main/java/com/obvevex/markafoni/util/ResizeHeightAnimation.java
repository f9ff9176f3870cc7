/*
 * Each animation frame writes an interpolated height into the view's layout params and asks for a
 * new layout, so the parent measures again around the new size.
 */
package com.obvevex.markafoni.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height from its current height to the given one.
 */
public class ResizeHeightAnimation extends Animation {

    private final View view;
    private final int startHeight;
    private final int targetHeight;

    public ResizeHeightAnimation(View view, int targetHeight) {
        this.view = view;
        // Read once when the animation is built, so a view not yet laid out starts from 0.
        this.startHeight = view.getHeight();
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // A linear blend of start and target, e.g. from 100 to 300 px an interpolatedTime of 0.5
        // gives 200.
        view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
