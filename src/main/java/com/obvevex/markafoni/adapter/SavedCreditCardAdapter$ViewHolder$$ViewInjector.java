/*
 * Binds the five views of a saved credit card row to SavedCreditCardAdapter.ViewHolder: name,
 * masked number, expiry date, delete button and the Masterpass logo container. reset nulls them
 * again.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class SavedCreditCardAdapter$ViewHolder$$ViewInjector<T extends SavedCreditCardAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView fails when the id is missing from the source. Each castView fails when
     * the view is not of the field's type. Both name the quoted field in their message.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvCreditCardNameShowMode, "field 'tvCreditCardNameShowMode'");
        target.tvCreditCardNameShowMode = finder.castView(view, R.id.tvCreditCardNameShowMode, "field 'tvCreditCardNameShowMode'");
        view = finder.findRequiredView(source, R.id.tvCreditCardMaskedNumber, "field 'tvCreditCardMaskedNumber'");
        target.tvCreditCardMaskedNumber = finder.castView(view, R.id.tvCreditCardMaskedNumber, "field 'tvCreditCardMaskedNumber'");
        view = finder.findRequiredView(source, R.id.tvCardExpireDate, "field 'tvCardExpireDate'");
        target.tvCardExpireDate = finder.castView(view, R.id.tvCardExpireDate, "field 'tvCardExpireDate'");
        view = finder.findRequiredView(source, R.id.btnDeleteCreditCard, "field 'btnDeleteCreditCard'");
        target.btnDeleteCreditCard = finder.castView(view, R.id.btnDeleteCreditCard, "field 'btnDeleteCreditCard'");
        view = finder.findRequiredView(source, R.id.llMasterpassLogo, "field 'llMasterpassLogo'");
        target.llMasterpassLogo = finder.castView(view, R.id.llMasterpassLogo, "field 'llMasterpassLogo'");
    }

    /**
     * Clears exactly the five fields that inject set.
     */
    @Override public void reset(T target) {
        target.tvCreditCardNameShowMode = null;
        target.tvCreditCardMaskedNumber = null;
        target.tvCardExpireDate = null;
        target.btnDeleteCreditCard = null;
        target.llMasterpassLogo = null;
    }
}
