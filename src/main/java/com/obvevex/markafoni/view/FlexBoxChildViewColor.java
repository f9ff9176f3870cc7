/*
 * Builds a colour swatch for a variant picker in a FlexboxLayout. setColorWithColorModel stores
 * the model, turns its hex string into a colour and installs the state list from createSelector as
 * the background. The view then repaints itself when its selected or enabled state changes.
 * Selected shows nested black, white and colour rectangles, disabled lays ic_disable over the
 * bordered fill, and every other state shows the bordered fill alone. isVariantExist drives the
 * enabled state; nothing in this class sets the selected state.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.StateSet;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.ColorModel;
import com.obvevex.markafoni.util.Utils;

import org.apache.commons.lang.StringUtils;

public class FlexBoxChildViewColor extends FlexboxChildView {

    /**
     * Model from the last setColorWithColorModel call, returned unchanged by getColorModel; null
     * until that method has run.
     */
    private ColorModel colorModel;

    public FlexBoxChildViewColor(Context context) {
        super(context);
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
     * colorModel must be non-null. Its colour becomes the fill of all three states, not only a
     * stroke.
     */
    public void setColorWithColorModel( ColorModel colorModel) {
        this.colorModel = colorModel;

        int strokeColor;
        // The stored hex has no leading '#', so one is added: "ff0000" becomes "#ff0000", opaque
        // red. A null or blank value falls back to the fixed light colour. A malformed hex makes
        // Color.parseColor throw IllegalArgumentException.
        if (StringUtils.isNotBlank(colorModel.getHexColor())) {
            strokeColor = Color.parseColor("#" + colorModel.getHexColor());
        } else {
            strokeColor = Color.parseColor("#ffefdb");
        }
        this.setBackgroundDrawable(createSelector(strokeColor));
    }

    public ColorModel getColorModel() {
        return colorModel;
    }


    /**
     * StateListDrawable uses the first entry whose states match, so the order matters. A view that
     * is both selected and disabled shows the selected drawable, and WILD_CARD must stay last
     * because it matches every state.
     */
    public StateListDrawable createSelector(int color) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, createSelectedDrawable(color));
        selector.addState(new int[]{-android.R.attr.state_enabled}, createDisabledDrawable(color));
        selector.addState(StateSet.WILD_CARD, createDefaultDrawable(color));
        return selector;
    }

    public LayerDrawable createDefaultDrawable(int color) {
        GradientDrawable colorDrawable = createDrawable();
        colorDrawable.setColor(color);
        Drawable[] layer = {colorDrawable};
        return new LayerDrawable(layer);
    }

    /**
     * LayerDrawable nests each layer inside the padding of the layers before it. The black
     * rectangle fills the bounds, the white one is inset 1dp and leaves a 1dp black frame, and the
     * colour is inset 1+5 = 6dp inside a 5dp white ring.
     */
    public LayerDrawable createSelectedDrawable(int color) {

        ShapeDrawable shape = new ShapeDrawable();
        shape.setShape(new RectShape());
        shape.getPaint().setColor(getResources().getColor(R.color.black));
        int padding = Utils.dpToPx(context, 1);
        shape.setPadding(padding, padding, padding, padding);

        ShapeDrawable border = new ShapeDrawable();
        border.setShape(new RectShape());
        border.getPaint().setColor(getResources().getColor(R.color.white));
        int paddingWhite = Utils.dpToPx(context, 5);
        border.setPadding(paddingWhite, paddingWhite, paddingWhite, paddingWhite);

        ShapeDrawable colorShape = new ShapeDrawable();
        colorShape.setShape(new RectShape());
        colorShape.getPaint().setColor(color);
        Drawable[] country = {shape, border, colorShape};
        return new LayerDrawable(country);
    }

    /**
     * The ic_disable layer is stretched over the whole bordered fill, so the swatch colour still
     * shows beneath it.
     */
    public LayerDrawable createDisabledDrawable(int color) {
        GradientDrawable srcDrawable = createDrawable();
        srcDrawable.setColor(color);
        Drawable disabledDrawable = getResources().getDrawable(R.drawable.ic_disable);
        Drawable[] layers = {srcDrawable, disabledDrawable};
        return new LayerDrawable(layers);
    }

}
