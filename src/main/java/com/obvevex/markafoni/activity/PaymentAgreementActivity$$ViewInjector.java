/*
 * Binds the agreement screen's pager and its two highlight layouts to fields, and sends clicks on
 * the two tab rows to the activity's tab methods through debouncing listeners. A missing id or
 * wrong view type throws an exception that names the field or method. reset clears the three
 * fields only.
 */
package com.obvevex.markafoni.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class PaymentAgreementActivity$$ViewInjector<T extends PaymentAgreementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vpAgreement, "field 'vpAgreement'");
    target.vpAgreement = finder.castView(view, R.id.vpAgreement, "field 'vpAgreement'");
    view = finder.findRequiredView(source, R.id.rlPreliminaryAgreementSelection, "field 'rlPreliminaryAgreementSelection'");
    target.rlPreliminaryAgreementSelection = finder.castView(view, R.id.rlPreliminaryAgreementSelection, "field 'rlPreliminaryAgreementSelection'");
    view = finder.findRequiredView(source, R.id.rlOrderAgreementSelection, "field 'rlOrderAgreementSelection'");
    target.rlOrderAgreementSelection = finder.castView(view, R.id.rlOrderAgreementSelection, "field 'rlOrderAgreementSelection'");
    // This is the tappable row, a different id from the rlPreliminaryAgreementSelection highlight
    // above, and it is bound to a method only, with no field.
    view = finder.findRequiredView(source, R.id.rlPreliminaryAgreement, "method 'rlPreliminaryAgreementClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.rlPreliminaryAgreementClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rlOrderAgreement, "method 'rlOrderAgreementClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.rlOrderAgreementClick();
        }
      });
  }

  /**
   * The two tab rows have no fields, so only the pager and the highlight layouts are cleared.
   */
  @Override public void reset(T target) {
    target.vpAgreement = null;
    target.rlPreliminaryAgreementSelection = null;
    target.rlOrderAgreementSelection = null;
  }
}
