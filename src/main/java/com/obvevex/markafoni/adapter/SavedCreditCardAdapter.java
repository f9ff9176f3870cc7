/*
 * Lists saved payment cards. A row shows either a Masterpass card (name, number and the Masterpass
 * logo, with no expiry) or a payment card (name, masked number and a month / year expiry). The
 * adapter uses the raw ExtendedBaseAdapter type, so items come back as Object and are cast to
 * PaymentInstrument when bound. Each delete button hands its position and instrument to the
 * OnSavedCardAction handler, and remove lets the caller then drop that row.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.SavedCreditCardsActivity;
import com.obvevex.markafoni.model.PaymentInstrument;

import java.util.List;

public class SavedCreditCardAdapter extends ExtendedBaseAdapter {

    /**
     * May be null, in which case a delete click does nothing.
     */
    private SavedCreditCardsActivity.OnSavedCardAction handler;

    public SavedCreditCardAdapter(@NonNull Context context, @NonNull List baseList, SavedCreditCardsActivity.OnSavedCardAction handler) {
        super(context, baseList);
        this.handler = handler;
    }

    @Override
    protected int getViewId() {
        return R.layout.saved_credit_card_list_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(final int position, Object holderObject, View convertView) {


        final ViewHolder currentHolder = (ViewHolder) holderObject;
        final PaymentInstrument paymentInstrument = (PaymentInstrument) getBaseList().get(position);
        // A non-null Masterpass card selects this branch; any other instrument is read through its
        // payment card.
        if (paymentInstrument != null && paymentInstrument.getMasterpass_card() != null) {

            currentHolder.tvCreditCardNameShowMode.setText(paymentInstrument.getMasterpass_card().getCardName());
            currentHolder.tvCreditCardMaskedNumber.setText(paymentInstrument.getMasterpass_card().getCardNo());

            // Cleared because a recycled row may still show the expiry of the card it held before.
            currentHolder.tvCardExpireDate.setText("");
            currentHolder.llMasterpassLogo.setVisibility(View.VISIBLE);

        } else {
            // One-digit months get a leading zero: 3 gives "03", while 11 stays "11".
            String expireMonth = paymentInstrument.getPayment_card().getExpiration_month() < 10 ? "0" + paymentInstrument.getPayment_card().getExpiration_month() : paymentInstrument.getPayment_card().getExpiration_month().toString();

            currentHolder.tvCreditCardNameShowMode.setText(paymentInstrument.getC_name());
            currentHolder.tvCreditCardMaskedNumber.setText(paymentInstrument.getC_payuCardNumberMask());

            currentHolder.tvCardExpireDate.setText(expireMonth + " / " + paymentInstrument.getPayment_card().getExpiration_year());
            currentHolder.llMasterpassLogo.setVisibility(View.GONE);
        }

        // Set again on every bind, so a click reports the position and instrument this row shows
        // now.
        currentHolder.btnDeleteCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null)
                    handler.onDelete(position, paymentInstrument);

            }
        });
    }

    /**
     * Removes the item at pos from the list the adapter shares with its caller, then redraws all
     * rows. An index outside the list throws.
     */
    public void remove(int pos) {
        getBaseList().remove(pos);
        notifyDataSetChanged();
    }


    public static class ViewHolder {

        @InjectView(R.id.tvCreditCardNameShowMode)
        TextView tvCreditCardNameShowMode;

        @InjectView(R.id.tvCreditCardMaskedNumber)
        TextView tvCreditCardMaskedNumber;

        @InjectView(R.id.tvCardExpireDate)
        TextView tvCardExpireDate;

        @InjectView(R.id.btnDeleteCreditCard)
        Button btnDeleteCreditCard;

        @InjectView(R.id.llMasterpassLogo)
        LinearLayout llMasterpassLogo;
    }


}
