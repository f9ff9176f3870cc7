/*
 * Shows product suggestions for a search query, each with a thumbnail, brand, name and one
 * formatted price. Tapping a row opens the product detail screen. getBoundView fills a ViewHolder
 * per position and sets the row's click listener. The click also sends a product click impression,
 * with the row position and the current searchText, to the analytics manager. setSearchText
 * updates that text for later clicks without rebinding any rows.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.enums.ImageSizeType;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.SuggestedProduct;
import com.obvevex.markafoni.util.TypedTextView;
import com.obvevex.markafoni.util.Utils;

import java.util.List;

public class SuggestedSearchAdapter extends ExtendedBaseAdapter<SuggestedProduct> {
    private String searchText;

    public SuggestedSearchAdapter(Context context, List<SuggestedProduct> items, String text) {
        super(context, items);
        this.searchText = text;
    }

    @Override
    protected int getViewId() {
        return R.layout.product_search_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(final int position, Object holderObject, View convertView) {
        ViewHolder currentHolder = (ViewHolder) holderObject;
        final SuggestedProduct product = (SuggestedProduct) getBaseList().get(position);

        ViewManager.getResizedImage(product.getCImages(), currentHolder.ivProductSearchResult, ImageSizeType.THUMB);
        // Only tvSecondPrice carries the price; tvFirstPrice is hidden on every bind.
        currentHolder.tvFirstPrice.setVisibility(View.GONE);

        // A null price or name writes empty text instead of skipping the view, so a recycled row
        // never shows the previous product's values. A null brand hides its label instead.
        if(product.getPrice() != null) {
            currentHolder.tvSecondPrice.setText(Utils.formatDoublePrice(product.getPrice()));
        } else {
            currentHolder.tvSecondPrice.setText("");
        }

        if (product.getBrand() != null) {
            currentHolder.tvSearchBrand.setText(product.getBrand());
            currentHolder.tvSearchBrand.setVisibility(View.VISIBLE);
        } else {
            currentHolder.tvSearchBrand.setVisibility(View.GONE);
        }

        if (product.getProductName() != null) {
            currentHolder.tvSearchKind.setText(product.getProductName());
        } else {
            currentHolder.tvSearchKind.setText("");
        }

        // A new listener replaces the old one on every bind, so a recycled view opens the product
        // it currently shows. searchText is read when the click happens, not when the row was
        // bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startProductDetailActivity(getContext(), product.getProductId(), "", -1);
                MarkafoniApplication.getAnalyticsManager().trackProductClickImpression(product, position, true, searchText);
            }
        });
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public static class ViewHolder {
        @InjectView(R.id.tvSearchBrand)
        public TypedTextView tvSearchBrand;

        @InjectView(R.id.tvSearchKind)
        public TypedTextView tvSearchKind;

        @InjectView(R.id.ivProductSearchResult)
        public ImageView ivProductSearchResult;

        @InjectView(R.id.tvFirstPrice)
        public TypedTextView tvFirstPrice;

        @InjectView(R.id.tvSecondPrice)
        public TypedTextView tvSecondPrice;
    }
}
