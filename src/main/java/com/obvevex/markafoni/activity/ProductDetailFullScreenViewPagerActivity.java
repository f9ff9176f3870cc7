/*
 * Reads the image addresses and the start index from the launching intent, gives the addresses to
 * a static pager adapter and then jumps to the start page. The adapter inflates one page per
 * address from a shared item layout and loads that image at full size into the page's PhotoView.
 * It removes the page again when the pager discards it. Besides paging, the only control is the
 * back arrow, which closes the screen.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.enums.ImageSizeType;
import com.obvevex.markafoni.managers.ViewManager;

import uk.co.senab.photoview.PhotoView;

/**
 * The product's images full screen and zoomable, opened from the product page's gallery at the
 * tapped image ("position" and "imgStringArray" extras).
 */
public class ProductDetailFullScreenViewPagerActivity extends BaseActivity {

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_product_detail_full_screen_view_pager;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        setCustomActionBarViews();
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra leaves images null; the adapter then reports zero pages, so the pager
        // stays empty instead of failing.
        String[] images = getIntent().getStringArrayExtra("imgStringArray");
        ViewPager vpFullScreenImages = (ViewPager) findViewById(R.id.vpFullScreenImages);
        vpFullScreenImages.setAdapter(new FullScreenImageAdapter(this, images));
        // The index defaults to 0 when the extra is absent. ViewPager clamps an index past the end
        // to the last page, so 7 with 5 images shows page 4.
        vpFullScreenImages.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    /**
     * Its only state is the inflater and the address array, both fixed at construction.
     */
    private static class FullScreenImageAdapter extends PagerAdapter {
        private final LayoutInflater inflater;
        private final String[] images;

        FullScreenImageAdapter(Context context, String[] images) {
            this.inflater = LayoutInflater.from(context);
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, because instantiateItem returns the inflated root view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflating with attachToRoot false returns the page root itself, which is then added
            // once below and returned as the page key.
            View view = inflater.inflate(R.layout.fullscreen_image_viewpager_item, container, false);
            // The page layout is shared with the walkthrough, whose buttons have no use here.
            view.findViewById(R.id.ivWalkTroughClose).setVisibility(View.GONE);
            view.findViewById(R.id.ivWalkTroughGoShopping).setVisibility(View.GONE);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.imageView);
            // The pager asks only for positions below getCount, so images[position] is always in
            // range here.
            ViewManager.getResizedImage(images[position], imageView, ImageSizeType.FULL);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }
    }
}
