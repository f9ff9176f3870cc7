/*
 * Lists installment options with their count, monthly payment and total. The row at the selected
 * position gets a check mark and green text, while every other row is grey with no mark. Callers
 * set the selection through the setter.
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
import com.obvevex.markafoni.model.Installment;

import java.util.List;

public class InstallmentAdapter extends ExtendedBaseAdapter {


  /**
   * -1 marks no selection, since list positions start at 0.
   */
  private int selectedPosition = -1;

  public InstallmentAdapter(@NonNull Context context, @NonNull List baseList) {
    super(context, baseList);
  }

  /**
   * Only stores the value. The list must be redrawn for the new selection to show.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @Override
  protected int getViewId() {
    return R.layout.installment_item;
  }

  @Override
  protected Object getHolderObject() {
    return new ViewHolder();
  }

  @Override
  protected void getBoundView(int position, Object holderObject, View convertView) {
    ViewHolder currentHolder = (ViewHolder) holderObject;

    Installment installment = (Installment) getBaseList().get(position);

    // A count of 1 shows "Tek Çekim", and any other count such as 3 shows "3 Taksit".
    if (installment.getInstallment() == 1) {
      currentHolder.tvInstallmentCount.setText("Tek Çekim");
    } else {
      currentHolder.tvInstallmentCount.setText(installment.getInstallment() + " Taksit");
    }


    // Replaces the decimal point with a comma, so "12.50" becomes "12,50 TL".
    currentHolder.tvMonthlyPayment.setText(installment.getMonthly().replace(".", ",") + " TL");
    currentHolder.tvInstallmentSum.setText(installment.getAmount().replace(".", ",") + " TL");

    int textColor;
    // Both branches set the visibility and color, so a recycled row does not keep the previous
    // row's selection look.
    if (selectedPosition == position) {
      currentHolder.ivInstallmentChecked.setVisibility(View.VISIBLE);
      textColor = getContext().getResources().getColor(R.color.markafoni_green);
    } else {
      textColor = getContext().getResources().getColor(R.color.jumbo);
      currentHolder.ivInstallmentChecked.setVisibility(View.GONE);
    }

    currentHolder.tvInstallmentCount.setTextColor(textColor);
    currentHolder.tvMonthlyPayment.setTextColor(textColor);
    currentHolder.tvInstallmentSum.setTextColor(textColor);


  }


  public static class ViewHolder {

    @InjectView(R.id.tvInstallmentCount)
    TextView tvInstallmentCount;

    @InjectView(R.id.tvMonthlyPayment)
    TextView tvMonthlyPayment;

    @InjectView(R.id.tvInstallmentSum)
    TextView tvInstallmentSum;

    @InjectView(R.id.ivInstallmentChecked)
    ImageView ivInstallmentChecked;

    @InjectView(R.id.llInstallmentItem)
    LinearLayout llInstallmentItem;
  }

}
