/*
 * Binds the twelve widgets of a basket row to the matching fields of BasketAdapter.ViewHolder and
 * clears them again. inject looks each widget up by its resource id in the source view and casts
 * it to the field's type. reset sets every one of those fields back to null.
 * BasketAdapter.getBoundView reads these fields without null checks, so they must be filled before
 * a row is bound.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class BasketAdapter$ViewHolder$$ViewInjector<T extends BasketAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls first finds the view by id, failing with the quoted field name in the
   * message when the layout lacks that id. It then casts the view to the declared field type, so a
   * layout whose widget has an incompatible class fails here rather than later during binding.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBasketItem, "field 'ivBasketItem'");
    target.ivBasketItem = finder.castView(view, R.id.ivBasketItem, "field 'ivBasketItem'");
    view = finder.findRequiredView(source, R.id.tvBasketItemBrand, "field 'tvBasketItemBrand'");
    target.tvBasketItemBrand = finder.castView(view, R.id.tvBasketItemBrand, "field 'tvBasketItemBrand'");
    view = finder.findRequiredView(source, R.id.tvBasketItemType, "field 'tvBasketItemType'");
    target.tvBasketItemType = finder.castView(view, R.id.tvBasketItemType, "field 'tvBasketItemType'");
    view = finder.findRequiredView(source, R.id.tvBasketItemSize, "field 'tvBasketItemSize'");
    target.tvBasketItemSize = finder.castView(view, R.id.tvBasketItemSize, "field 'tvBasketItemSize'");
    view = finder.findRequiredView(source, R.id.tvBasketItemColor, "field 'tvBasketItemColor'");
    target.tvBasketItemColor = finder.castView(view, R.id.tvBasketItemColor, "field 'tvBasketItemColor'");
    view = finder.findRequiredView(source, R.id.stockTextView, "field 'stockTextView'");
    target.stockTextView = finder.castView(view, R.id.stockTextView, "field 'stockTextView'");
    // The minus, plus and delete controls are cast to ImageView fields, so in the layout they must
    // be image views or subclasses of ImageView, not plain buttons.
    view = finder.findRequiredView(source, R.id.minesButton, "field 'minesButton'");
    target.minesButton = finder.castView(view, R.id.minesButton, "field 'minesButton'");
    view = finder.findRequiredView(source, R.id.plusButton, "field 'plusButton'");
    target.plusButton = finder.castView(view, R.id.plusButton, "field 'plusButton'");
    view = finder.findRequiredView(source, R.id.deleteBasketItemView, "field 'deleteBasketItemView'");
    target.deleteBasketItemView = finder.castView(view, R.id.deleteBasketItemView, "field 'deleteBasketItemView'");
    view = finder.findRequiredView(source, R.id.productCountTextView, "field 'productCountTextView'");
    target.productCountTextView = finder.castView(view, R.id.productCountTextView, "field 'productCountTextView'");
    view = finder.findRequiredView(source, R.id.tvBasketItemExpectedShippingDate, "field 'tvBasketItemExpectedShippingDate'");
    target.tvBasketItemExpectedShippingDate = finder.castView(view, R.id.tvBasketItemExpectedShippingDate, "field 'tvBasketItemExpectedShippingDate'");
    view = finder.findRequiredView(source, R.id.tvBasketItemPerProductPrice, "field 'tvBasketItemPerProductPrice'");
    target.tvBasketItemPerProductPrice = finder.castView(view, R.id.tvBasketItemPerProductPrice, "field 'tvBasketItemPerProductPrice'");
  }

  /**
   * Drops every widget reference that inject filled, so the holder no longer keeps the row's views
   * alive. The fields must be injected again before the holder is used for binding.
   */
  @Override public void reset(T target) {
    target.ivBasketItem = null;
    target.tvBasketItemBrand = null;
    target.tvBasketItemType = null;
    target.tvBasketItemSize = null;
    target.tvBasketItemColor = null;
    target.stockTextView = null;
    target.minesButton = null;
    target.plusButton = null;
    target.deleteBasketItemView = null;
    target.productCountTextView = null;
    target.tvBasketItemExpectedShippingDate = null;
    target.tvBasketItemPerProductPrice = null;
  }
}
