/*
 * Builds the pages of a walkthrough ViewPager, one per entry in imageIds, using the tablet images
 * instead when client preferences report a tablet. Each page is inflated from a layout with a
 * non-zoomable PhotoView and a close button, and the last page shows a go-shopping button in place
 * of the close button. Touching either button records a walkthrough impression with the 1-based
 * page number and opens the homepage. Because getItemPosition always returns POSITION_NONE, every
 * page is rebuilt through instantiateItem after a data change.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.NavigationHelper;

import uk.co.senab.photoview.PhotoView;

public class WalktroughAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    /**
     * The length of imageIds sets the page count, and imageTabIds is read with the same position,
     * so it must have at least as many entries.
     */
    private int[] imageIds = {R.drawable.walk_one, R.drawable.walk_two, R.drawable.walk_three, R.drawable.walk_four};
    private int[] imageTabIds = {R.drawable.walk_tab_one, R.drawable.walk_tab_two, R.drawable.walk_tab_three, R.drawable.walk_tab_four};
    private Context context;

    public WalktroughAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view as its key object, so an identity
        // comparison is enough to match a page to its view.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated without a parent, so it is attached by hand with container.addView
        // further down.
        View view = inflater.inflate(R.layout.fullscreen_image_viewpager_item, null);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.imageView);
        imageView.setZoomable(false);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final ImageView ivWalkTroughClose = (ImageView) view.findViewById(R.id.ivWalkTroughClose);
        final ImageView ivWalkTroughGoShopping = (ImageView) view.findViewById(R.id.ivWalkTroughGoShopping);

        // These params pin the go-shopping button to the bottom-right corner; setMargins takes
        // pixels, so the right and bottom margins of 16 and 8 do not scale with screen density.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, 0, 16, 8);
        ivWalkTroughGoShopping.setLayoutParams(lp);

        ivWalkTroughClose.setVisibility(View.VISIBLE);
        ivWalkTroughGoShopping.setVisibility(View.GONE);
        ivWalkTroughClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The page is reported 1-based, so touching close on the first page (position 0)
                // tracks impression 1.
                MarkafoniApplication.getAnalyticsManager().trackWalktroughImpression(position + 1);
                NavigationHelper.getInstance().startHomepageActivity(context, "");
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });

        // The flag chooses which drawable array is indexed by the page position.
        if (!MarkafoniApplication.getClientPreferences().isTablet())
            imageView.setImageDrawable(context.getResources().getDrawable(imageIds[position]));
        else
            imageView.setImageDrawable(context.getResources().getDrawable(imageTabIds[position]));

        // The last page swaps the close button for the "go shopping" button
        if (position == imageIds.length - 1) {
            // With four images this branch runs only at position 3.
            ivWalkTroughGoShopping.setVisibility(View.VISIBLE);
            ivWalkTroughClose.setVisibility(View.GONE);
            ivWalkTroughGoShopping.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    MarkafoniApplication.getAnalyticsManager().trackWalktroughImpression(position + 1);
                    NavigationHelper.getInstance().startHomepageActivity(context, "");
                    return false;
                }
            });
        }

        imageView.setScaleLevels(1f, 2f, 3f);
        container.addView(view);
        return view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
        // destroys and recreates all pages.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The view removed here is the one added in instantiateItem and returned as its object.
        ViewPager viewPager = (ViewPager) container;
        View view = (View) object;
        viewPager.removeView(view);
    }


}
