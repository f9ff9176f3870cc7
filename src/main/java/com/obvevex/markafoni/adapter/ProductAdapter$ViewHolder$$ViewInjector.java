/*
 * Butter Knife binder for the product row holder, wiring its two product image views, the brand
 * and type texts, the two price texts, the same-day-delivery image and the sold-out button.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

// Generated code from Butter Knife. Do not modify!
public class ProductAdapter$ViewHolder$$ViewInjector<T extends ProductAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id in the source and cast to the holder's field type. A missing id
   * makes findRequiredView fail, and the quoted field name is used in the message of both the
   * lookup and the cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPLProduct, "field 'ivPLProduct'");
    target.ivPLProduct = finder.castView(view, R.id.ivPLProduct, "field 'ivPLProduct'");
    view = finder.findRequiredView(source, R.id.ivPLProductSmall, "field 'ivPLProductSmall'");
    target.ivPLProductSmall = finder.castView(view, R.id.ivPLProductSmall, "field 'ivPLProductSmall'");
    view = finder.findRequiredView(source, R.id.tvPLBrand, "field 'tvPLBrand'");
    target.tvPLBrand = finder.castView(view, R.id.tvPLBrand, "field 'tvPLBrand'");
    view = finder.findRequiredView(source, R.id.tvPLType, "field 'tvPLType'");
    target.tvPLType = finder.castView(view, R.id.tvPLType, "field 'tvPLType'");
    view = finder.findRequiredView(source, R.id.tvPLFirstPrice, "field 'tvPLFirstPrice'");
    target.tvPLFirstPrice = finder.castView(view, R.id.tvPLFirstPrice, "field 'tvPLFirstPrice'");
    view = finder.findRequiredView(source, R.id.tvPLSecondPrice, "field 'tvPLSecondPrice'");
    target.tvPLSecondPrice = finder.castView(view, R.id.tvPLSecondPrice, "field 'tvPLSecondPrice'");
    view = finder.findRequiredView(source, R.id.ivPLSdd, "field 'ivPLSdd'");
    target.ivPLSdd = finder.castView(view, R.id.ivPLSdd, "field 'ivPLSdd'");
    view = finder.findRequiredView(source, R.id.btnSoldOut, "field 'btnSoldOut'");
    target.btnSoldOut = finder.castView(view, R.id.btnSoldOut, "field 'btnSoldOut'");
  }

  /**
   * Clears all eight view references, so the holder no longer points at the row's views.
   */
  @Override public void reset(T target) {
    target.ivPLProduct = null;
    target.ivPLProductSmall = null;
    target.tvPLBrand = null;
    target.tvPLType = null;
    target.tvPLFirstPrice = null;
    target.tvPLSecondPrice = null;
    target.ivPLSdd = null;
    target.btnSoldOut = null;
  }
}
