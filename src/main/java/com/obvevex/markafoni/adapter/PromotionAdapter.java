/*
 * Shows a list of C_Data promotions, each row putting the item's name in the title view and its
 * description in the content view. ExtendedBaseAdapter gets the promotion_item layout and a new
 * ViewHolder from this class. getBoundView fills that holder for one position.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.C_Data;

import java.util.List;

public class PromotionAdapter extends ExtendedBaseAdapter<C_Data> {

    public PromotionAdapter(@NonNull Context context, @NonNull List<C_Data> baseList) {
        super(context, baseList);
    }

    @Override
    protected int getViewId() {
        return R.layout.promotion_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(int position, Object holderObject, View convertView) {
                final ViewHolder currentHolder = (ViewHolder) holderObject;
        final C_Data c_data = getItem(position);
        currentHolder.tvPromotionTitle.setText(c_data.getName());
        currentHolder.tvPromotionContent.setText(c_data.getDescription());
    }

    /**
     * The fields are package-private, which the injector can still assign because it is declared
     * in the same package.
     */
    public static class ViewHolder {

        @InjectView(R.id.tvPromotionTitle)
        TextView tvPromotionTitle;

        @InjectView(R.id.tvPromotionContent)
        TextView tvPromotionContent;
    }
}
