/*
 * Keeps the selection as two fractions of the range and converts them when needed: to whole values
 * through toValue, to pixels through toScreenX, and back from touch positions through
 * toNormalizedFromX. A touch picks one thumb on down, drags it on move and reports once on up or
 * cancel; each change only invalidates, and onDraw paints from the fractions. Since the fractions
 * outlive setRangeValues, set the range before the selected values.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a whole-number range between the range values, e.g. a price
 * range. Each thumb shows its value above it; the listener hears of a change when a thumb is let
 * go.
 */
public class RangeSeekBar extends View {

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float thumbRadius;
    private float lineHeight;

    private int absoluteMinValue = 0;
    private int absoluteMaxValue = 100;
    /**
     * Selected values as fractions of the range, 0 to 1.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private int pressedThumb = NO_THUMB;
    private OnRangeSeekBarChangeListener<Integer> listener;

    public RangeSeekBar(Context context) {
        super(context);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled to pixels; the text size also feeds the height worked out in
        // onMeasure.
        thumbRadius = 12 * density;
        lineHeight = 3 * density;
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRangeValues(int minValue, int maxValue) {
        absoluteMinValue = minValue;
        // The fractions are kept, so a selection rescales: fraction 0.5 reads 50 on 0 to 100 and
        // 100 on 0 to 200.
        absoluteMaxValue = maxValue;
        invalidate();
    }

    public Integer getSelectedMinValue() {
        return toValue(normalizedMinValue);
    }

    public Integer getSelectedMaxValue() {
        return toValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(int value) {
        // Clamped between 0 and the max fraction, so a value above the max lands on it; when the
        // new range lies below the current min, set the min first, or the max setter will hold the
        // max up at the old min.
        normalizedMinValue = Math.max(0d, Math.min(toNormalized(value), normalizedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        // Mirrors the min setter: clamped between the min fraction and 1, so when the new min lies
        // above the current max, set the max first.
        normalizedMaxValue = Math.min(1d, Math.max(toNormalized(value), normalizedMinValue));
        invalidate();
    }

    /**
     * Selects the whole range again.
     */
    public void resetSelectedValues() {
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<Integer> listener) {
        this.listener = listener;
    }

    private int toValue(double normalized) {
        // Rounds to the nearest whole value, e.g. fraction 0.255 on 0 to 100 gives 25.5, which
        // becomes 26.
        return (int) Math.round(absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private double toNormalized(int value) {
        // An empty range would divide by zero; every value then maps to fraction 0.
        if (absoluteMaxValue == absoluteMinValue) {
            return 0d;
        }
        return (double) (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    private float toScreenX(double normalized) {
        // Thumb centers are inset by the radius so both circles stay inside the view; with width
        // 300 and radius 24, fraction 0.5 lands at 24 + 0.5 * 252 = 150.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double toNormalizedFromX(float x) {
        double width = getWidth() - 2 * thumbRadius;
        // Before layout the track width is not positive and 0 is returned; touches beyond either
        // end clamp to 0 or 1.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever size the spec offers, whatever its mode; height fits the value text,
        // one thumb diameter and the padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (paint.getTextSize() * 1.5f + thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Thumbs rest on the bottom padding, leaving the space above them for the value labels.
        float centerY = getHeight() - getPaddingBottom() - thumbRadius;
        float minX = toScreenX(normalizedMinValue);
        float maxX = toScreenX(normalizedMaxValue);

        paint.setColor(Color.LTGRAY);
        canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius, centerY + lineHeight / 2, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);

        // Text is drawn from its baseline, placed half a text size above the thumbs' top edge.
        float textY = centerY - thumbRadius - paint.getTextSize() / 2;
        canvas.drawText(String.valueOf(getSelectedMinValue()), minX, textY, paint);
        canvas.drawText(String.valueOf(getSelectedMaxValue()), maxX, textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the touch moves; on a tie the one that can move that way.
                double touched = toNormalizedFromX(event.getX());
                double toMin = Math.abs(touched - normalizedMinValue);
                double toMax = Math.abs(touched - normalizedMaxValue);
                // E.g. with both thumbs at 0.5, a touch at 0.3 takes the min thumb and one at 0.7
                // the max thumb; taking the max thumb at 0.3 would leave it stuck at the min.
                pressedThumb = toMin < toMax || (toMin == toMax && touched < normalizedMinValue) ? MIN_THUMB : MAX_THUMB;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before reporting, so the listener gets the values
                // at release; a cancel reports the same way.
                moveThumb(event.getX());
                pressedThumb = NO_THUMB;
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            default:
                // Any other action value, such as a second pointer going down, goes to the base
                // view.
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        double value = toNormalizedFromX(x);
        // With no thumb pressed neither fraction changes and only a redraw is asked for.
        if (pressedThumb == MIN_THUMB) {
            normalizedMinValue = Math.min(value, normalizedMaxValue);
        } else if (pressedThumb == MAX_THUMB) {
            normalizedMaxValue = Math.max(value, normalizedMinValue);
        }
        invalidate();
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, T minValue, T maxValue);
    }
}
