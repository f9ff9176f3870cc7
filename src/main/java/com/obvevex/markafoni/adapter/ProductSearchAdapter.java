/*
 * Fills each row of the product search list from a ProductSearchHit: thumbnail, brand, product
 * name, a struck-through list price and the sale price. getViewId and getHolderObject supply the
 * layout and a fresh holder to ExtendedBaseAdapter. getBoundView fills that holder for one
 * position. Tapping a row opens the product detail screen and reports the click to the analytics
 * manager, with the row position and the search text kept from the constructor.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.enums.ImageSizeType;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.product.ProductSearchHit;
import com.obvevex.markafoni.util.TypedTextView;

import java.util.List;

public class ProductSearchAdapter extends ExtendedBaseAdapter<ProductSearchHit> {


    /**
     * The query this result list belongs to; it is read only as the label passed with click
     * tracking.
     */
    private String searchText;

    public ProductSearchAdapter(Context context, List<ProductSearchHit> items, String searchInput) {
        super(context, items);
        searchText = searchInput;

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
        final ViewHolder currentHolder = (ViewHolder) holderObject;
        final ProductSearchHit product = getBaseList().get(position);

        ViewManager.getResizedImage(product.getC_dis_base_links(), currentHolder.ivProductSearchResult, ImageSizeType.THUMB);

        // The list price shows only when it exists and differs from the sale price, so equal
        // strings such as "99.90" and "99.90" hide it. A null sale price counts as different, so
        // the list price still shows.
        if (product.getPrices() != null && product.getPrices().getMarkafoni_list_prices() != null &&
                !product.getPrices().getMarkafoni_list_prices().equals(product.getPrices().getMarkafoni_sale_prices())) {
            currentHolder.tvFirstPrice.setVisibility(View.VISIBLE);
            // Every dot becomes a comma and the lira suffix is appended, so "99.90" becomes "99,90
            // TL".
            currentHolder.tvFirstPrice.setText(product.getPrices().getMarkafoni_list_prices().replace(".", ",") + " TL");
            // The strike-through flag is ORed onto the current paint flags, so other flags set on
            // the view survive.
            currentHolder.tvFirstPrice.setPaintFlags(currentHolder.tvFirstPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            currentHolder.tvFirstPrice.setVisibility(View.GONE);
        }

        // When the sale price, brand or name is null, that text view is cleared.
        if (product.getPrices() != null && product.getPrices().getMarkafoni_sale_prices() != null) {
            currentHolder.tvSecondPrice.setText(product.getPrices().getMarkafoni_sale_prices().replace(".", ",") + " TL");
        } else {
            currentHolder.tvSecondPrice.setText("");
        }

        if (product.getBrand() != null) {
            currentHolder.tvSearchBrand.setText(product.getBrand());
        } else {
            currentHolder.tvSearchBrand.setText("");
        }

        if (product.getProduct_name() != null) {
            currentHolder.tvSearchKind.setText(product.getProduct_name());
        } else {
            currentHolder.tvSearchKind.setText("");
        }

        // A new listener is attached on every bind, so a recycled row reports the product and
        // position it shows now, not the ones it was first bound with.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startProductDetailActivity(getContext(), product.getProduct_id(), "", -1);
                MarkafoniApplication.getAnalyticsManager().trackProductClickImpression(product, position, true, searchText);
            }
        });


    }

    /**
     * The public fields are filled by the matching ViewInjector. Each field's type must match its
     * view in the layout, or castView fails.
     */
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
