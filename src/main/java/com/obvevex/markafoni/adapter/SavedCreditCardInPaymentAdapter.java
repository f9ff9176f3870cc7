/*
 * Renders a list of PaymentInstrument objects as saved-card rows and highlights the row chosen for
 * payment. Rows are built through the ExtendedBaseAdapter hooks: getViewId names the row layout,
 * getHolderObject supplies an empty ViewHolder, and getBoundView fills that holder for a position.
 * setSelectedPosition only stores the value and does not refresh the list, so the highlight
 * changes on the next bind.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.PaymentInstrument;

import java.util.List;

public class SavedCreditCardInPaymentAdapter extends ExtendedBaseAdapter {

    private int selectedPosition;

    public SavedCreditCardInPaymentAdapter(@NonNull Context context, @NonNull List baseList) {
        super(context, baseList);
        // -1 matches no position, so no row starts out highlighted.
        selectedPosition = -1;
    }

    public void setSelectedPosition(int po){
        selectedPosition = po;
    }

    @Override
    protected int getViewId() {
        return R.layout.saved_credit_card_payment_list_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(int position, Object holderObject, View convertView) {
        ViewHolder currentHolder=(ViewHolder)holderObject;
        PaymentInstrument paymentInstrument = (PaymentInstrument) getBaseList().get(position);


        // Cards with a getMasterpass_card() object take their name and number from it and show no
        // expiry. The others use the instrument's own name, masked number and payment card expiry.
        if(paymentInstrument.getMasterpass_card() != null) {
            currentHolder.tvCreditCardNameShowMode.setText(paymentInstrument.getMasterpass_card().getCardName());
            currentHolder.tvCreditCardMaskedNumber.setText(paymentInstrument.getMasterpass_card().getCardNo());
            // Both branches write every view, so a recycled row never keeps the previous card's
            // expiry text or logo visibility.
            currentHolder.tvCardExpireDate.setText("");
            currentHolder.llMasterpassLogoInPayment.setVisibility(View.VISIBLE);
        }
        else{
            currentHolder.tvCreditCardNameShowMode.setText(paymentInstrument.getC_name());
            currentHolder.tvCreditCardMaskedNumber.setText(paymentInstrument.getC_payuCardNumberMask());

            String expireMonth;
            // Months below 10 get a leading zero, so 7 becomes "07" and 11 stays "11". The 0 + ""
            // prefix makes this string concatenation rather than numeric addition.
            if(paymentInstrument.getPayment_card().getExpiration_month() < 10)
                expireMonth= 0 + "" + paymentInstrument.getPayment_card().getExpiration_month();
            else
                expireMonth= "" + paymentInstrument.getPayment_card().getExpiration_month();

            currentHolder.tvCardExpireDate.setText(expireMonth + " / " + paymentInstrument.getPayment_card().getExpiration_year());
            currentHolder.llMasterpassLogoInPayment.setVisibility(View.GONE);
        }

        // The selected row shows the check mark, green name text and the green card icon. Every
        // other row is reset to a hidden check, black text and the gray icon.
        if(selectedPosition == position){
            currentHolder.ivSelectedSavedCardCheck.setVisibility(View.VISIBLE);
            currentHolder.tvCreditCardNameShowMode.setTextColor(getContext().getResources().
                    getColor(R.color.markafoni_green));
            currentHolder.ivCreditCardIcon.setImageResource(R.drawable.credit_card_green);
        }else{
            currentHolder.ivSelectedSavedCardCheck.setVisibility(View.GONE);
            currentHolder.tvCreditCardNameShowMode.setTextColor(getContext().getResources().
                    getColor(R.color.black));
            currentHolder.ivCreditCardIcon.setImageResource(R.drawable.credit_card_gray);
        }

    }

    public static class ViewHolder{
        @InjectView(R.id.tvCreditCardNameShowMode)
        TextView tvCreditCardNameShowMode;

        @InjectView(R.id.tvCreditCardMaskedNumber)
        TextView tvCreditCardMaskedNumber;

        @InjectView(R.id.tvCardExpireDate)
        TextView tvCardExpireDate;

        @InjectView(R.id.ivSelectedSavedCardCheck)
        ImageView ivSelectedSavedCardCheck;

        @InjectView(R.id.ivCreditCardIcon)
        ImageView ivCreditCardIcon;

        @InjectView(R.id.llMasterpassLogoInPayment)
        LinearLayout llMasterpassLogoInPayment;
    }
}
