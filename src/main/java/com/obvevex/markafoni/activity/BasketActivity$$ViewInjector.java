/*
 * Binds the basket screen's layout views to the matching fields of a BasketActivity and wires
 * list-row taps to its selectItem method. inject must run after the activity's content view
 * exists, because each field is filled from a required lookup in that view tree. reset clears the
 * same seven fields, so the activity holds no view references after the binding is released.
 */
package com.obvevex.markafoni.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class BasketActivity$$ViewInjector<T extends BasketActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click method, which is why the description names
    // both; ButterKnife's required lookup fails loudly when the id is absent.
    view = finder.findRequiredView(source, R.id.lvProductsInBasket, "field 'lvProductsInBasket' and method 'selectItem'");
    target.lvProductsInBasket = finder.castView(view, R.id.lvProductsInBasket, "field 'lvProductsInBasket'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // The listener's arguments are passed in a different order, position then row view then
          // parent, to match selectItem's parameter order.
          target.selectItem(p2, p1, p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.llEmptyBasket, "field 'llEmptyBasket'");
    target.llEmptyBasket = finder.castView(view, R.id.llEmptyBasket, "field 'llEmptyBasket'");
    view = finder.findRequiredView(source, R.id.llBasketContContainer, "field 'llBasketContContainer'");
    target.llBasketContContainer = finder.castView(view, R.id.llBasketContContainer, "field 'llBasketContContainer'");
    view = finder.findRequiredView(source, R.id.btnBuy, "field 'basketContinueButton'");
    target.basketContinueButton = finder.castView(view, R.id.btnBuy, "field 'basketContinueButton'");
    view = finder.findRequiredView(source, R.id.totalPriceTextView, "field 'totalPriceTextView'");
    target.totalPriceTextView = finder.castView(view, R.id.totalPriceTextView, "field 'totalPriceTextView'");
    view = finder.findRequiredView(source, R.id.totalPriceContainer, "field 'totalPriceContainer'");
    target.totalPriceContainer = finder.castView(view, R.id.totalPriceContainer, "field 'totalPriceContainer'");
  }

  /**
   * Clears every field that inject set, so released views are not kept reachable through the
   * activity.
   */
  @Override public void reset(T target) {
    target.lvProductsInBasket = null;
    target.llLoading = null;
    target.llEmptyBasket = null;
    target.llBasketContContainer = null;
    target.basketContinueButton = null;
    target.totalPriceTextView = null;
    target.totalPriceContainer = null;
  }
}
