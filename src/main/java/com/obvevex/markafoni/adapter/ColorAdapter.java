/*
 * Shows colour swatches in a grid. Each cell tints a circular drawable with the model's hex
 * colour. A selection mark appears only on the position last passed to setSelectedPosition.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.ColorModel;

import java.util.List;

public class ColorAdapter extends ExtendedBaseAdapter {

    /**
     * -1 matches no position, so no cell is marked until a selection is set.
     */
    private int selectedPosition = -1;

    public ColorAdapter(@NonNull Context context, @NonNull List baseList) {
        super(context, baseList);
    }

    @Override
    protected int getViewId() {
        return R.layout.color_grid_item;
    }

    /**
     * Does not refresh the grid itself; the mark moves on the next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }


    @Override
    protected void getBoundView(int position, Object holderObject, View convertView) {

        final ViewHolder currentHolder = (ViewHolder) holderObject;
        ColorModel colorModel = (ColorModel) getBaseList().get(position);
        if (selectedPosition == position) {
            currentHolder.ivSelectedColor.setVisibility(View.VISIBLE);
        } else {
            currentHolder.ivSelectedColor.setVisibility(View.INVISIBLE);
        }

        Drawable myIcon = getContext().getResources().getDrawable(R.drawable.circular_shape);

        if (colorModel.getHexColor() != null && !"".equals(colorModel.getHexColor())) {
            // Multiplying by black zeroes the drawable's own colour, then the given colour is
            // added, so the circle takes exactly that colour. The hex value is stored without '#',
            // so "3366cc" becomes "#3366cc". Text that Color.parseColor cannot read throws here.
            ColorFilter filter = new LightingColorFilter(Color.BLACK, Color.parseColor("#" + colorModel.getHexColor()));
            myIcon.setColorFilter(filter);
        } else {
            // A null or empty hex value falls back to this fixed light tone.
            ColorFilter filter = new LightingColorFilter(Color.BLACK, Color.parseColor("#ffefdb"));
            myIcon.setColorFilter(filter);
        }

        currentHolder.ivCircularColor.setImageDrawable(myIcon);
    }


    public static class ViewHolder {

        @InjectView(R.id.ivCircularColor)
        ImageView ivCircularColor;
        @InjectView(R.id.ivSelectedColor)
        ImageView ivSelectedColor;


    }
}
