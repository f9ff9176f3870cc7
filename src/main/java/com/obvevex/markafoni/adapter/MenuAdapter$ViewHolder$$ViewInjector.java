package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

/**
 * Binds the menu row holder's five views: icon, title, row layout, quantity and right arrow. reset
 * clears them all.
 */
public class MenuAdapter$ViewHolder$$ViewInjector<T extends MenuAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each findRequiredView fails with an error naming the field if the layout lacks that id. Each
    // castView casts the found view to the type of the holder field it fills.
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llMenuRow, "field 'llMenuRow'");
    target.llMenuRow = finder.castView(view, R.id.llMenuRow, "field 'llMenuRow'");
    view = finder.findRequiredView(source, R.id.tvQuantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tvQuantity, "field 'tvQuantity'");
    view = finder.findRequiredView(source, R.id.ivArrowRight, "field 'ivArrowRight'");
    target.ivArrowRight = finder.castView(view, R.id.ivArrowRight, "field 'ivArrowRight'");
  }

  /**
   * Clears every injected field, so the holder holds none of the row's views afterwards.
   */
  @Override public void reset(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.llMenuRow = null;
    target.tvQuantity = null;
    target.ivArrowRight = null;
  }
}
