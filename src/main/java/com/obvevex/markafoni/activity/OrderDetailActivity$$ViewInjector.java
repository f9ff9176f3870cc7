/*
 * Binds the order detail screen's views into an OrderDetailActivity through ButterKnife's
 * generated-injector contract. inject looks up each required view by its resource id in the given
 * source through the Finder, casts it and assigns it to the matching package-private field of the
 * activity. reset later clears the same fourteen fields. The field list must match the activity's
 * @InjectView declarations, because inject writes to those fields directly.
 */
package com.obvevex.markafoni.activity;

import com.obvevex.markafoni.R;

/**
 * ██╗    ██╗ █████╗ ██████╗ ███╗   ██╗██╗███╗   ██╗ ██████╗ 
 * ██║    ██║██╔══██╗██╔══██╗████╗  ██║██║████╗  ██║██╔════╝ 
 * ██║ █╗ ██║███████║██████╔╝██╔██╗ ██║██║██╔██╗ ██║██║  ███╗
 * ██║███╗██║██╔══██║██╔══██╗██║╚██╗██║██║██║╚██╗██║██║   ██║
 * ╚███╔███╔╝██║  ██║██║  ██║██║ ╚████║██║██║ ╚████║╚██████╔╝
 *  ╚══╝╚══╝ ╚═╝  ╚═╝╚═╝  ╚═╝╚═╝  ╚═══╝╚═╝╚═╝  ╚═══╝ ╚═════╝ 
 *
 * Generated for {@link com.obvevex.markafoni.activity.OrderDetailActivity} 
 */
public class OrderDetailActivity$$ViewInjector<T extends com.obvevex.markafoni.activity.OrderDetailActivity> implements butterknife.ButterKnife.Injector<T> {
  /**
   * Each pair of calls first requires the view to exist, then casts it to the field's declared
   * type. If the id is absent or the type does not match, ButterKnife fails and uses the quoted
   * field description in the error message. Because of this, a missing view shows up at bind time
   * and not later as a null.
   */
  @Override
  public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it is assigned to
    // its field.
    android.view.View view;
    view = finder.findRequiredView(source, R.id.llStatusItem, "field 'llStatusItem'");
    target.llStatusItem = finder.castView(view, R.id.llStatusItem, "field 'llStatusItem'");

    view = finder.findRequiredView(source, R.id.tvOrderDetailOrderNo, "field 'tvOrderDetailOrderNo'");
    target.tvOrderDetailOrderNo = finder.castView(view, R.id.tvOrderDetailOrderNo, "field 'tvOrderDetailOrderNo'");

    view = finder.findRequiredView(source, R.id.tvProductTotal, "field 'tvProductTotal'");
    target.tvProductTotal = finder.castView(view, R.id.tvProductTotal, "field 'tvProductTotal'");

    view = finder.findRequiredView(source, R.id.tvInstallmentCost, "field 'tvInstallmentCost'");
    target.tvInstallmentCost = finder.castView(view, R.id.tvInstallmentCost, "field 'tvInstallmentCost'");

    view = finder.findRequiredView(source, R.id.tvOrderTotal, "field 'tvOrderTotal'");
    target.tvOrderTotal = finder.castView(view, R.id.tvOrderTotal, "field 'tvOrderTotal'");

    view = finder.findRequiredView(source, R.id.tvOrderShipmentTotal, "field 'tvOrderShipmentTotal'");
    target.tvOrderShipmentTotal = finder.castView(view, R.id.tvOrderShipmentTotal, "field 'tvOrderShipmentTotal'");

    view = finder.findRequiredView(source, R.id.tvPaymentBankName, "field 'tvPaymentBankName'");
    target.tvPaymentBankName = finder.castView(view, R.id.tvPaymentBankName, "field 'tvPaymentBankName'");

    view = finder.findRequiredView(source, R.id.tvPaymentCardName, "field 'tvPaymentCardName'");
    target.tvPaymentCardName = finder.castView(view, R.id.tvPaymentCardName, "field 'tvPaymentCardName'");

    view = finder.findRequiredView(source, R.id.tvPaymentInstallmentCount, "field 'tvPaymentInstallmentCount'");
    target.tvPaymentInstallmentCount = finder.castView(view, R.id.tvPaymentInstallmentCount, "field 'tvPaymentInstallmentCount'");

    view = finder.findRequiredView(source, R.id.tvAddressLocation, "field 'tvAddressLocation'");
    target.tvAddressLocation = finder.castView(view, R.id.tvAddressLocation, "field 'tvAddressLocation'");

    view = finder.findRequiredView(source, R.id.tvAddress1, "field 'tvAddress1'");
    target.tvAddress1 = finder.castView(view, R.id.tvAddress1, "field 'tvAddress1'");

    view = finder.findRequiredView(source, R.id.llPreliminaryAgreementForm, "field 'llPreliminaryAgreementForm'");
    target.llPreliminaryAgreementForm = finder.castView(view, R.id.llPreliminaryAgreementForm, "field 'llPreliminaryAgreementForm'");

    view = finder.findRequiredView(source, R.id.llAgreement, "field 'llAgreement'");
    target.llAgreement = finder.castView(view, R.id.llAgreement, "field 'llAgreement'");

    // This container starts empty here; the activity later inflates discount rows into it.
    view = finder.findRequiredView(source, R.id.discountContainer, "field 'discountContainer'");
    target.discountContainer = finder.castView(view, R.id.discountContainer, "field 'discountContainer'");
  }

  /**
   * Sets every field bound in inject back to null so the activity no longer holds references to
   * the view hierarchy after unbinding.
   */
  @Override
  public void reset(T target) {
    target.llStatusItem = null;
    target.tvOrderDetailOrderNo = null;
    target.tvProductTotal = null;
    target.tvInstallmentCost = null;
    target.tvOrderTotal = null;
    target.tvOrderShipmentTotal = null;
    target.tvPaymentBankName = null;
    target.tvPaymentCardName = null;
    target.tvPaymentInstallmentCount = null;
    target.tvAddressLocation = null;
    target.tvAddress1 = null;
    target.llPreliminaryAgreementForm = null;
    target.llAgreement = null;
    target.discountContainer = null;
  }
}
