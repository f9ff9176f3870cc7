/*
 * Holds a list of suggested products for the text the user is searching, shown and hidden with
 * slide-style animations. The adapter is created once with an empty list and empty search text,
 * and later calls only refill it. setProducts replaces the list contents and search text and then
 * shows the view. clear hides the view and empties the list, and isVisible reports the current
 * visibility.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.SuggestedSearchAdapter;
import com.obvevex.markafoni.model.SuggestedProduct;

import java.util.ArrayList;
import java.util.List;

public class SuggestedView extends RelativeLayout {
    private LayoutInflater inflater;
    private ListView listView;
    private Animation showCategoriesAnimation;
    private Animation hideCategoriesAnimation;
    private SuggestedSearchAdapter suggestedSearchAdapter;

    public SuggestedView(Context context) {
        super(context);
        initView();
    }

    public SuggestedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SuggestedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Both animations are loaded once here and reused on every show and hide call.
     */
    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.suggested_layout, this, true);
        listView = ButterKnife.findById(this, R.id.lvSearchResultList);

        showCategoriesAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.filterlist_start);
        hideCategoriesAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.filterlist_hide);

        // Starts with an empty list and empty search text, so the view can be shown before any
        // results arrive.
        suggestedSearchAdapter = new SuggestedSearchAdapter(getContext(), new ArrayList<SuggestedProduct>(),"");
        listView.setAdapter(suggestedSearchAdapter);

    }

    public void clear() {
        hide();
        suggestedSearchAdapter.emptyList();
        suggestedSearchAdapter.notifyDataSetChanged();
    }

    /**
     * The search text is set before the list is refilled, so each redraw of the new rows uses the
     * current text.
     */
    public void setProducts(List<SuggestedProduct> suggestedProducts, String searchText) {
        suggestedSearchAdapter.setSearchText(searchText);
        suggestedSearchAdapter.emptyList();
        suggestedSearchAdapter.appendToList(suggestedProducts);
        suggestedSearchAdapter.notifyDataSetChanged();
        show();
    }

    /**
     * Visibility is set to VISIBLE before the animation starts, so the entrance animation plays on
     * a view that is already shown.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        this.startAnimation(showCategoriesAnimation);
    }

    /**
     * Visibility is switched to GONE before the hide animation is started.
     */
    public void hide() {
        setVisibility(View.GONE);
        this.startAnimation(hideCategoriesAnimation);
    }

    public boolean isVisible() {
        return this.getVisibility() == View.VISIBLE;
    }
}
