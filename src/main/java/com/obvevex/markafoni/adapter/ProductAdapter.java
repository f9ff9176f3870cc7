/*
 * Binds product search hits into list rows, using the large image on tablets and a height-sized
 * small image otherwise, filling in the brand, name and price texts, and showing or hiding the
 * same-day-delivery and sold-out markers. A click on a row opens the product detail screen with
 * the product id and the selected sizes joined by "|", then records a click impression with the
 * row position. The selected sizes come in through the three-argument constructor and are read
 * when a row is clicked, not when it is bound.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.enums.ImageSizeType;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.product.ProductSearchHit;
import com.obvevex.markafoni.util.DynamicImageView;
import com.obvevex.markafoni.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends ExtendedBaseAdapter {
    @Override
    protected int getViewId() {
        return R.layout.product_list_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(final int position, Object holderObject, View convertView) {
        ViewHolder currentHolder = (ViewHolder) holderObject;

        final ProductSearchHit product = (ProductSearchHit) this.getBaseList().get(position);

        // Both images are hidden first, so a row bound earlier in the other mode ends up showing
        // only the one made visible below.
        currentHolder.ivPLProductSmall.setVisibility(View.GONE);
        currentHolder.ivPLProduct.setVisibility(View.GONE);

        boolean isTablet = MarkafoniApplication.getClientPreferences().isTablet();

        if (isTablet) {
            currentHolder.ivPLProduct.setVisibility(View.VISIBLE);
            ViewManager.getResizedImage(product.getC_dis_base_links(), currentHolder.ivPLProduct, ImageSizeType.LIST);
        } else {
            int calculatedHeight;

            // A device whose name starts with that model prefix gets a fixed height of 1080
            // pixels. Otherwise the height changes in steps of 240 by the floored part of the
            // pixel scale factor above 3: scale 3.0 or 3.5 gives 810, 4.0 gives 1050 and 2.0 gives
            // 570.
            if (this.deviceName.startsWith("samsung SM-N920"))
                calculatedHeight = 1080;
            else
                calculatedHeight = 810 + 240 * ((int)Math.floor(Utils.getPixelScaleFactor(getContext()) - 3));

            currentHolder.ivPLProductSmall.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculatedHeight));
            currentHolder.ivPLProductSmall.setVisibility(View.VISIBLE);
            ViewManager.getResizedImage(product.getC_dis_base_links(), currentHolder.ivPLProductSmall, ImageSizeType.LIST);
        }

        // Hidden by default and shown further down only for same-day delivery, so a row bound
        // earlier does not keep the marker.
        currentHolder.ivPLSdd.setVisibility(View.GONE);

        currentHolder.tvPLBrand.setText(product.getC_brand());

        if( product.getPrices() != null ){
            if (product.getPrices().getMarkafoni_list_prices() != null ) {
                // The list price has its dots replaced by commas and is struck through; for
                // example, "149.90" becomes "149,90 TL".
                currentHolder.tvPLFirstPrice.setText(product.getPrices().getMarkafoni_list_prices().replace(".", ",") + " TL");
                currentHolder.tvPLFirstPrice.setPaintFlags(currentHolder.tvPLFirstPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                currentHolder.tvPLFirstPrice.setText("");
            }

            if( product.getC_promotional_price() != null ) {
                if (product.getPrices().getMarkafoni_sale_prices() != null && product.getPrices().getMarkafoni_sale_prices().equals(product.getPrices().getMarkafoni_list_prices())) {
                    currentHolder.tvPLFirstPrice.setVisibility(View.GONE);
                }
                // A promotional price takes priority for the second price text; without one, the
                // sale price is shown and the view is made visible.
                currentHolder.tvPLSecondPrice.setText(String.valueOf(product.getC_promotional_price()).replace(".", ",") + " TL");
            } else {
                currentHolder.tvPLSecondPrice.setVisibility( View.VISIBLE );
                currentHolder.tvPLSecondPrice.setText(String .valueOf(product.getPrices().getMarkafoni_sale_prices()).replace(".", ",") + " TL");
            }

            // The final visibility of the struck-through price is decided by comparing the two
            // displayed strings: equal strings hide it and different strings show it.
            if( currentHolder.tvPLFirstPrice.getText().toString().equals(currentHolder.tvPLSecondPrice.getText().toString())) {
                currentHolder.tvPLFirstPrice.setVisibility( View.GONE );
            } else {
                currentHolder.tvPLFirstPrice.setVisibility( View.VISIBLE );
            }
        }

        currentHolder.tvPLType.setText(product.getProduct_name());


        if (product.isC_sameDayDelivery())
            currentHolder.ivPLSdd.setVisibility(View.VISIBLE);


        if (!product.isC_orderable()){
            currentHolder.btnSoldOut.setVisibility( View.VISIBLE );
        } else {
            currentHolder.btnSoldOut.setVisibility( View.GONE );
        }

        final String productId = product.getProduct_id();

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sizes are joined at click time into the shared sizeString field, so ["S", "M"]
                // becomes "S|M". With no sizes, the field keeps its last value, which starts out
                // empty.
                if (selectedSizeList != null && !selectedSizeList.isEmpty() && selectedSizeList.size() > 0) {
                    sizeString = Utils.join(selectedSizeList.toArray(), "|");
                }

                NavigationHelper.getInstance().startProductDetailActivity(getContext(), productId, sizeString, -1);

                // The listener captures the bound position, so the impression reports the row's
                // index at the time it was bound.
                MarkafoniApplication.getAnalyticsManager().trackProductClickImpression(product, position, false, null);
            }
        });
    }

    public static class ViewHolder {
        @InjectView(R.id.ivPLProduct)DynamicImageView ivPLProduct;
        @InjectView(R.id.ivPLProductSmall)DynamicImageView ivPLProductSmall;
        @InjectView(R.id.tvPLBrand)TextView tvPLBrand;
        @InjectView(R.id.tvPLType)TextView tvPLType;
        @InjectView(R.id.tvPLFirstPrice)TextView tvPLFirstPrice;
        @InjectView(R.id.tvPLSecondPrice)TextView tvPLSecondPrice;
        @InjectView(R.id.ivPLSdd)ImageView ivPLSdd;
        @InjectView(R.id.btnSoldOut)Button btnSoldOut;
    }

    public ProductAdapter(@NonNull Context context, @NonNull List baseList) {
        super(context, baseList);
    }

    public ProductAdapter(@NonNull Context context, @NonNull List baseList, @NonNull List selectedSizeList) {
        super(context, baseList);
        // Field initializers run before this body, so the list passed in replaces the default
        // empty list.
        this.selectedSizeList = selectedSizeList;
    }

    private List<String> selectedSizeList = new ArrayList<>();
    private String sizeString = "";
    /**
     * Read once per adapter and used only for the image-height case above.
     */
    private String deviceName = Utils.deviceName();

    protected List<String> getSelectedSizeList() {
        return this.selectedSizeList;
    }
}
