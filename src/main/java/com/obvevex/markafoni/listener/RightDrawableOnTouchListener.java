/*
 * Detects touches on a TextView's right compound drawable. The constructor captures that drawable
 * once, and onTouch passes only ACTION_DOWN events that land near its area to the subclass's
 * onDrawableTouch, returning false for everything else.
 */
package com.obvevex.markafoni.listener;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public abstract class RightDrawableOnTouchListener implements View.OnTouchListener
{
	private Drawable drawable;
	private static final int fuzz = 10;

	public RightDrawableOnTouchListener(TextView view)
	{
		super();
		Drawable[] drawables = view.getCompoundDrawables();
		// getCompoundDrawables returns left, top, right, bottom, so index 2 is the right one; it
		// is null when none is set, which turns the check off.
		if (drawables != null && drawables.length == 4)
			this.drawable = drawables[2];
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN && drawable != null)
		{

			int x = (int) event.getX();
			int y = (int) event.getY();

			// Touch coordinates are view-local; check against the right drawable area with some tolerance
			Rect bounds = drawable.getBounds();
			if (x >= (v.getWidth() - bounds.width() - fuzz)
					&& x <= (v.getWidth() - v.getPaddingRight() + fuzz)
					&& y >= (v.getPaddingTop() - fuzz)
					&& y <= ((v.getHeight() - v.getPaddingBottom()) + fuzz))
			{
				return onDrawableTouch(event);
			}
		}
		return false;
	}

	public abstract boolean onDrawableTouch(final MotionEvent event);

}
