/*
 * Shows product search sorting options as a list with one highlighted choice. getBoundView gives
 * the row at selectedIndex a visible arrow and a bold font, and the others a regular font.
 * setSelectedIndex changes the choice and refreshes the rows, and getSelectedOption reads the
 * option at that index.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.product.ProductSearchSortingOption;
import com.obvevex.markafoni.util.FontUtils;
import com.obvevex.markafoni.util.TypedTextView;

import java.util.List;

public class SortAdapter extends ExtendedBaseAdapter<ProductSearchSortingOption> {
    /**
     * Starts at 0, so the first option is shown as selected before any call to setSelectedIndex.
     */
    private int selectedIndex = 0;

    public SortAdapter(@NonNull Context context, @NonNull List<ProductSearchSortingOption> baseList) {
        super(context, baseList);
    }

    @Override
    protected int getViewId() {
        return R.layout.sort_list_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(int position, Object holderObject, View convertView) {
        ViewHolder currentHolder = (ViewHolder)holderObject;

        if(selectedIndex == position) {
            currentHolder.selectedImageView.setVisibility(View.VISIBLE);
            FontUtils.setTypeFace(currentHolder.labelTextView, getContext().getString(R.string.open_sans_bold));
        }
        else {
            // INVISIBLE rather than GONE keeps the arrow's space, so labels stay aligned whether
            // or not the row is selected.
            currentHolder.selectedImageView.setVisibility(View.INVISIBLE);
            FontUtils.setTypeFace(currentHolder.labelTextView, getContext().getString(R.string.open_sans));
        }

        ProductSearchSortingOption sortingOption = getItem(position);
        currentHolder.labelTextView.setText(sortingOption.getLabel());
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public ProductSearchSortingOption getSelectedOption() {
        return getItem(selectedIndex);
    }

    /**
     * Swaps in a new option list through the base switchList. selectedIndex is left unchanged.
     */
    public void setData(List<ProductSearchSortingOption> baseList) {
        switchList(baseList);
    }

    static class ViewHolder {
        @InjectView(R.id.tvLabel)
        TypedTextView labelTextView;
        @InjectView(R.id.ivArrowSelected)
        ImageView selectedImageView;
    }
}
