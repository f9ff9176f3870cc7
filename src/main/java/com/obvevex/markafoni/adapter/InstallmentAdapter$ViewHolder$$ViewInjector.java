package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

/**
 * Binds the installment row holder's five views: count, monthly and total text, the check mark and
 * the row layout. reset clears them all.
 */
public class InstallmentAdapter$ViewHolder$$ViewInjector<T extends InstallmentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each findRequiredView fails with an error naming the field if the layout lacks that id. Each
    // castView casts the found view to the type of the holder field it fills.
    view = finder.findRequiredView(source, R.id.tvInstallmentCount, "field 'tvInstallmentCount'");
    target.tvInstallmentCount = finder.castView(view, R.id.tvInstallmentCount, "field 'tvInstallmentCount'");
    view = finder.findRequiredView(source, R.id.tvMonthlyPayment, "field 'tvMonthlyPayment'");
    target.tvMonthlyPayment = finder.castView(view, R.id.tvMonthlyPayment, "field 'tvMonthlyPayment'");
    view = finder.findRequiredView(source, R.id.tvInstallmentSum, "field 'tvInstallmentSum'");
    target.tvInstallmentSum = finder.castView(view, R.id.tvInstallmentSum, "field 'tvInstallmentSum'");
    view = finder.findRequiredView(source, R.id.ivInstallmentChecked, "field 'ivInstallmentChecked'");
    target.ivInstallmentChecked = finder.castView(view, R.id.ivInstallmentChecked, "field 'ivInstallmentChecked'");
    // The row container is bound too, even though the adapter's binding code never uses it.
    view = finder.findRequiredView(source, R.id.llInstallmentItem, "field 'llInstallmentItem'");
    target.llInstallmentItem = finder.castView(view, R.id.llInstallmentItem, "field 'llInstallmentItem'");
  }

  /**
   * Clears every injected field, so the holder holds none of the row's views afterwards.
   */
  @Override public void reset(T target) {
    target.tvInstallmentCount = null;
    target.tvMonthlyPayment = null;
    target.tvInstallmentSum = null;
    target.ivInstallmentChecked = null;
    target.llInstallmentItem = null;
  }
}
