/*
 * Binds the six views of a saved-card payment row into a
 * SavedCreditCardInPaymentAdapter.ViewHolder and clears them again. inject finds each id in source
 * through the ButterKnife finder, casts the view to the field's widget type and stores it on the
 * target. reset nulls the same six fields so the holder no longer references the row's views. Both
 * methods must stay in step with the holder's @InjectView fields.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class SavedCreditCardInPaymentAdapter$ViewHolder$$ViewInjector<T extends SavedCreditCardInPaymentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and its error message includes the
    // quoted field description. Every one of these ids must therefore exist in the row layout and
    // match the type it is cast to.
    view = finder.findRequiredView(source, R.id.tvCreditCardNameShowMode, "field 'tvCreditCardNameShowMode'");
    target.tvCreditCardNameShowMode = (TextView) finder.castView(view, R.id.tvCreditCardNameShowMode, "field 'tvCreditCardNameShowMode'");
    view = finder.findRequiredView(source, R.id.tvCreditCardMaskedNumber, "field 'tvCreditCardMaskedNumber'");
    target.tvCreditCardMaskedNumber = (TextView) finder.castView(view, R.id.tvCreditCardMaskedNumber, "field 'tvCreditCardMaskedNumber'");
    view = finder.findRequiredView(source, R.id.tvCardExpireDate, "field 'tvCardExpireDate'");
    target.tvCardExpireDate = (TextView) finder.castView(view, R.id.tvCardExpireDate, "field 'tvCardExpireDate'");
    view = finder.findRequiredView(source, R.id.ivSelectedSavedCardCheck, "field 'ivSelectedSavedCardCheck'");
    target.ivSelectedSavedCardCheck = (ImageView) finder.castView(view, R.id.ivSelectedSavedCardCheck, "field 'ivSelectedSavedCardCheck'");
    view = finder.findRequiredView(source, R.id.ivCreditCardIcon, "field 'ivCreditCardIcon'");
    target.ivCreditCardIcon = (ImageView) finder.castView(view, R.id.ivCreditCardIcon, "field 'ivCreditCardIcon'");
    view = finder.findRequiredView(source, R.id.llMasterpassLogoInPayment, "field 'llMasterpassLogoInPayment'");
    target.llMasterpassLogoInPayment = (LinearLayout) finder.castView(view, R.id.llMasterpassLogoInPayment, "field 'llMasterpassLogoInPayment'");
  }

  @Override public void reset(T target) {
    target.tvCreditCardNameShowMode = null;
    target.tvCreditCardMaskedNumber = null;
    target.tvCardExpireDate = null;
    target.ivSelectedSavedCardCheck = null;
    target.ivCreditCardIcon = null;
    target.llMasterpassLogoInPayment = null;
  }
}
