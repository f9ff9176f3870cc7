/*
 * Builds the text chip for size variants. The constructor installs the text colour list and
 * background selector right away because neither depends on data. Selected is white text on a
 * gray_3c fill, disabled is white_two text on white under the ic_disable overlay, and default is
 * black text on white. isVariantExist switches the enabled state, and both state lists change
 * together.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import com.obvevex.markafoni.R;

public class FlexBoxChildViewSize extends FlexboxChildView {

    public FlexBoxChildViewSize(Context context) {
        super(context);
        this.setTextColor(createColorState());
        this.setBackgroundDrawable(createSelector());
    }

    /**
     * Varyant yoksa görünümü disabled duruma al.
     *
     * @param isVariantExist false ise disable et
     */
    public void isVariantExist(boolean isVariantExist) {
        setEnabled(isVariantExist);
    }


    /**
     * ColorStateList matches rows from the top, and states and colors pair up by index. The rows
     * follow the background selector's order, so a selected chip that is also disabled gets
     * selected text on a selected background.
     */
    public ColorStateList createColorState() {
        int[][] states;
        int[] colors;

        final int COLOR_SELECTED = this.getResources().getColor(R.color.white);
        final int COLOR_DISABLED = this.getResources().getColor(R.color.white_two);
        final int COLOR_NORMAL = this.getResources().getColor(R.color.black);

        states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{-android.R.attr.state_enabled}, // disabled
                StateSet.WILD_CARD,
        };
        colors = new int[]{
                COLOR_SELECTED,
                COLOR_DISABLED,
                COLOR_NORMAL,
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);

        return colorStateList;
    }


    /**
     * Selected must come before disabled and WILD_CARD last, for the same first-match reason as in
     * createColorState. Each state gets the bordered rectangle from createDrawable and differs
     * only in fill and overlay.
     */
    public StateListDrawable createSelector() {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, createSelectedDrawable(this.getResources().getColor(R.color.gray_3c)));
        selector.addState(new int[]{-android.R.attr.state_enabled}, createDisabledDrawable(this.getResources().getColor(R.color.white)));
        selector.addState(StateSet.WILD_CARD, createDefaultDrawable(this.getResources().getColor(R.color.white)));
        return selector;
    }


    public LayerDrawable createDefaultDrawable(int color) {
        GradientDrawable colorDrawable = createDrawable();
        colorDrawable.setColor(color);
        Drawable[] layer = {colorDrawable};
        return new LayerDrawable(layer);
    }

    /**
     * Builds the same layer as createDefaultDrawable; only the colour passed in by createSelector
     * makes the selected chip look different.
     */
    public LayerDrawable createSelectedDrawable(int color) {
        GradientDrawable colorDrawable = createDrawable();
        colorDrawable.setColor(color);
        Drawable[] layer = {colorDrawable};
        return new LayerDrawable(layer);
    }

    public LayerDrawable createDisabledDrawable(int color) {
        GradientDrawable srcDrawable = createDrawable();
        srcDrawable.setColor(color);
        Drawable disabledDrawable = getResources().getDrawable(R.drawable.ic_disable);
        Drawable[] layers = {srcDrawable, disabledDrawable};
        return new LayerDrawable(layers);
    }

}
