/*
 * Shared base for the colour and size chips placed in a FlexboxLayout. The constructor gives each
 * chip a 48dp × 48dp cell with 4dp margins, 12sp centred text and 8dp side padding. setText widens
 * the cell for labels longer than five characters. createDrawable supplies the 1dp view_border
 * rectangle that subclasses fill and layer, and the stored context lets these methods convert dp
 * to pixels.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;

import com.google.android.flexbox.FlexboxLayout;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.util.Utils;

/**
 * <p>
 * bu class ta flexboxlayout için gerekli olan textlerin size ve color stateleri oluşturulmaktadır.
 */
abstract class FlexboxChildView extends AppCompatTextView {

    /**
     * Held for the Utils.dpToPx calls in createDrawable and setText.
     */
    Context context;

    public FlexboxChildView(Context context) {
        super(context);
        this.context = context;

        int w = Utils.dpToPx(context, 48);
        int h = Utils.dpToPx(context, 48);
        int m = Utils.dpToPx(context, 4);
        int p = Utils.dpToPx(context, 8);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(w, h);
        // The left margin is 0, so chips in a row are separated only by each chip's 4dp right
        // margin.
        layoutParams.setMargins(0, m, m, m);
        layoutParams.setMinWidth(w);
        layoutParams.setMinHeight(h);

        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        this.setPadding(p, 0, p, 0);
        this.setGravity(Gravity.CENTER);
        this.setLayoutParams(layoutParams);
    }

    abstract void isVariantExist(boolean isVariantExist);


    protected GradientDrawable createDrawable() {
        int strokeWidth = Utils.dpToPx(context, 1);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, getResources().getColor(R.color.view_border));
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        if (text.length() > 5) {

            // Width grows by one 48dp cell plus a 4dp gap for every five characters. An
            // 8-character label gives ceil(1.6) = 2, so 2·48 + 1·4 = 100dp; an 11-character label
            // gives 3 cells, 152dp. A later text of five or fewer characters keeps the widened
            // params, because only this branch replaces them.
            int round = (int) Math.ceil(text.length() / 5.0);
            int w = Utils.dpToPx(context, round * 48 + (round - 1) * 4);
            int h = Utils.dpToPx(context, 48);
            int m = Utils.dpToPx(context, 4);
            int p = Utils.dpToPx(context, 8);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(w, h);
            layoutParams.setMargins(0, m, m, m);
            layoutParams.setMinWidth(w);
            layoutParams.setMinHeight(h);

            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            this.setPadding(p, 0, p, 0);
            this.setGravity(Gravity.CENTER);
            this.setLayoutParams(layoutParams);
        }
    }
}
