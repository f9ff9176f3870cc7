/*
 * Builds each gallery page in code as a plain ImageView fitted to the page and labelled with the
 * product name. It loads the image at DETAIL size. A tap passes the tapped index and all addresses
 * as an array to NavigationHelper, which opens the full-screen viewer at that image. Pages are
 * their own keys and are removed when the pager discards them.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.enums.ImageSizeType;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.product.Product;

import java.util.List;

/**
 * The product page's image gallery, one image per page. A tapped image opens the gallery full
 * screen at that image.
 */
public class ProductDetailAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imageUrls;
    /**
     * Used only for the product name, which becomes each image's content description.
     */
    private final Product product;

    public ProductDetailAdapter(Context context, List<String> imageUrls, Product product) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.product = product;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription(product.getName());
        ViewManager.getResizedImage(imageUrls.get(position), imageView, ImageSizeType.DETAIL);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured as final when the page is built, so each page opens the
                // viewer at its own index. The list is converted to an array on every tap, so the
                // array holds whatever the list contains at that moment.
                NavigationHelper.getInstance().startProductDetailFullScreenViewPagerActivity(context, position,
                        imageUrls.toArray(new String[imageUrls.size()]));
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
