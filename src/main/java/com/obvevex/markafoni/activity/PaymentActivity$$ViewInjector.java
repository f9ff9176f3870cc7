/*
 * Binds the payment screen's views to fields on the target activity and connects buttons, check
 * boxes and lists to the activity's handler methods. inject works top to bottom, with one lookup
 * and one cast per view, and stops with an exception naming the field or method at the first id
 * that is missing or has the wrong type; fields assigned before that point stay assigned. Button
 * clicks go through a debouncing listener, while check-box and list-item events call the handlers
 * directly. reset later nulls the same fields but leaves every listener attached to its view.
 */
package com.obvevex.markafoni.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

/**
 * The bound on T lets this injector serve PaymentActivity or any subclass. Every field it writes
 * is reached directly from this package, so none of them can be private.
 */
public class PaymentActivity$$ViewInjector<T extends PaymentActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the finder searches for ids, and target receives the fields; target is
   * final so that the anonymous listeners below can capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each step reassigns it before casting it or
    // attaching a listener to it.
    View view;
    // The description ends up in the exception message when the id is not found, which is why it
    // names both the field and the handler method.
    view = finder.findRequiredView(source, R.id.btnNewCardPayment, "field 'btnNewCardPayment' and method 'clickbtnNewCardPayment'");
    target.btnNewCardPayment = finder.castView(view, R.id.btnNewCardPayment, "field 'btnNewCardPayment'");
    // DebouncingOnClickListener drops further clicks until its re-enable runnable runs on the main
    // thread, so a fast double tap calls the handler only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view p0 is discarded because the handler takes no arguments.
          target.clickbtnNewCardPayment();
        }
      });
    view = finder.findRequiredView(source, R.id.btnSavedCardPayment, "field 'btnSavedCardPayment' and method 'clickbtnSavedCardPayment'");
    target.btnSavedCardPayment = finder.castView(view, R.id.btnSavedCardPayment, "field 'btnSavedCardPayment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickbtnSavedCardPayment();
        }
      });
    // Layout and input views from here on are only stored in fields; they get no listener in this
    // method.
    view = finder.findRequiredView(source, R.id.llSavedCardTab, "field 'llSavedCardTab'");
    target.llSavedCardTab = finder.castView(view, R.id.llSavedCardTab, "field 'llSavedCardTab'");
    view = finder.findRequiredView(source, R.id.llNewCardTabMasterpass, "field 'llNewCardTabMasterpass'");
    target.llNewCardTabMasterpass = finder.castView(view, R.id.llNewCardTabMasterpass, "field 'llNewCardTabMasterpass'");
    view = finder.findRequiredView(source, R.id.llNewCardTab, "field 'llNewCardTab'");
    target.llNewCardTab = finder.castView(view, R.id.llNewCardTab, "field 'llNewCardTab'");
    view = finder.findRequiredView(source, R.id.etCardNumber, "field 'etCardNumber'");
    target.etCardNumber = finder.castView(view, R.id.etCardNumber, "field 'etCardNumber'");
    view = finder.findRequiredView(source, R.id.spinnerCardLastUsingDateMonth, "field 'spinnerCardLastUsingDateMonth'");
    target.spinnerCardLastUsingDateMonth = finder.castView(view, R.id.spinnerCardLastUsingDateMonth, "field 'spinnerCardLastUsingDateMonth'");
    view = finder.findRequiredView(source, R.id.spinnerCardLastUsingDateYear, "field 'spinnerCardLastUsingDateYear'");
    target.spinnerCardLastUsingDateYear = finder.castView(view, R.id.spinnerCardLastUsingDateYear, "field 'spinnerCardLastUsingDateYear'");
    view = finder.findRequiredView(source, R.id.etCvc2, "field 'etCvc2'");
    target.etCvc2 = finder.castView(view, R.id.etCvc2, "field 'etCvc2'");
    view = finder.findRequiredView(source, R.id.chkAgreement, "field 'chkAgreement' and method 'onChkAgreementCheckedChanged'");
    target.chkAgreement = finder.castView(view, R.id.chkAgreement, "field 'chkAgreement'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          // The new checked state p1 is not passed on, so the handler has to read chkAgreement
          // itself. This listener is not debounced and fires on every change, including one made
          // by code calling setChecked.
          target.onChkAgreementCheckedChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.tvProductSum, "field 'tvProductSum'");
    target.tvProductSum = finder.castView(view, R.id.tvProductSum, "field 'tvProductSum'");
    view = finder.findRequiredView(source, R.id.tvShippingSum, "field 'tvShippingSum'");
    target.tvShippingSum = finder.castView(view, R.id.tvShippingSum, "field 'tvShippingSum'");
    view = finder.findRequiredView(source, R.id.tvSum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tvSum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.lvInstallment, "field 'lvInstallment' and method 'selectItem'");
    target.lvInstallment = finder.castView(view, R.id.lvInstallment, "field 'lvInstallment'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // The argument order differs from the listener's: position comes first, then the row
          // view, and the row id p3 is dropped. A tap on the third row calls selectItem(2,
          // rowView).
          target.selectItem(p2, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.ivCardInfo, "field 'ivCardInfo'");
    target.ivCardInfo = finder.castView(view, R.id.ivCardInfo, "field 'ivCardInfo'");
    view = finder.findRequiredView(source, R.id.ivLastUsingDate, "field 'ivLastUsingDate'");
    target.ivLastUsingDate = finder.castView(view, R.id.ivLastUsingDate, "field 'ivLastUsingDate'");
    view = finder.findRequiredView(source, R.id.ivCvc2, "field 'ivCvc2'");
    target.ivCvc2 = finder.castView(view, R.id.ivCvc2, "field 'ivCvc2'");
    view = finder.findRequiredView(source, R.id.ivBankLogo, "field 'ivBankLogo'");
    target.ivBankLogo = finder.castView(view, R.id.ivBankLogo, "field 'ivBankLogo'");
    view = finder.findRequiredView(source, R.id.ivCardLogo, "field 'ivCardLogo'");
    target.ivCardLogo = finder.castView(view, R.id.ivCardLogo, "field 'ivCardLogo'");
    view = finder.findRequiredView(source, R.id.rlInstallmentTitle, "field 'rlInstallmentTitle'");
    target.rlInstallmentTitle = finder.castView(view, R.id.rlInstallmentTitle, "field 'rlInstallmentTitle'");
    view = finder.findRequiredView(source, R.id.tvNoSavedCardText, "field 'tvNoSavedCardText'");
    target.tvNoSavedCardText = finder.castView(view, R.id.tvNoSavedCardText, "field 'tvNoSavedCardText'");
    view = finder.findRequiredView(source, R.id.tvExpirySum, "field 'tvExpirySum'");
    target.tvExpirySum = finder.castView(view, R.id.tvExpirySum, "field 'tvExpirySum'");
    view = finder.findRequiredView(source, R.id.lvSavedCreditCardsPayment, "field 'lvSavedCreditCardsPayment' and method 'selectCardItem'");
    target.lvSavedCreditCardsPayment = finder.castView(view, R.id.lvSavedCreditCardsPayment, "field 'lvSavedCreditCardsPayment'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed, so a tap on the first saved card calls selectCardItem(0);
          // the row view and the id are ignored.
          target.selectCardItem(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.llInstallmentContainer, "field 'llInstallmentContainer'");
    target.llInstallmentContainer = finder.castView(view, R.id.llInstallmentContainer, "field 'llInstallmentContainer'");
    view = finder.findRequiredView(source, R.id.lvOtherDiscounts, "field 'lvOtherDiscounts'");
    target.lvOtherDiscounts = finder.castView(view, R.id.lvOtherDiscounts, "field 'lvOtherDiscounts'");
    view = finder.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'clickbtnPay'");
    target.btnPay = finder.castView(view, R.id.btnPay, "field 'btnPay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The pay button is debounced like the others, so a repeated tap within the same frame
          // does not call clickbtnPay twice.
          target.clickbtnPay();
        }
      });
    // The field and the method are named differently here: btnPurchaseWithSavedCard calls
    // clickbtnPurchase, not a method named after the field. The btnPurchase field further down has
    // no listener.
    view = finder.findRequiredView(source, R.id.btnPurchaseWithSavedCard, "field 'btnPurchaseWithSavedCard' and method 'clickbtnPurchase'");
    target.btnPurchaseWithSavedCard = finder.castView(view, R.id.btnPurchaseWithSavedCard, "field 'btnPurchaseWithSavedCard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickbtnPurchase();
        }
      });
    view = finder.findRequiredView(source, R.id.llMasterpassStoreCardExtension, "field 'llMasterpassStoreCardExtension'");
    target.llMasterpassStoreCardExtension = finder.castView(view, R.id.llMasterpassStoreCardExtension, "field 'llMasterpassStoreCardExtension'");
    view = finder.findRequiredView(source, R.id.chkMasterpassStoreCardRequest, "field 'chkMasterpassStoreCardRequest' and method 'chkMasterpassStoreCardRequestCheckedChanged'");
    target.chkMasterpassStoreCardRequest = finder.castView(view, R.id.chkMasterpassStoreCardRequest, "field 'chkMasterpassStoreCardRequest'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        // As with chkAgreement, the boolean state is dropped and the call happens on every checked
        // change, whether from the user or from code.
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.chkMasterpassStoreCardRequestCheckedChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.btnContractsRegister2, "field 'btnContractsRegister2' and method 'btnContractsRegister2Click'");
    target.btnContractsRegister2 = finder.castView(view, R.id.btnContractsRegister2, "field 'btnContractsRegister2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnContractsRegister2Click();
        }
      });
    view = finder.findRequiredView(source, R.id.llMasterpassCheckTerms, "field 'llMasterpassCheckTerms'");
    target.llMasterpassCheckTerms = finder.castView(view, R.id.llMasterpassCheckTerms, "field 'llMasterpassCheckTerms'");
    view = finder.findRequiredView(source, R.id.llbtnPurchaseMasterpass, "field 'llbtnPurchaseMasterpass'");
    target.llbtnPurchaseMasterpass = finder.castView(view, R.id.llbtnPurchaseMasterpass, "field 'llbtnPurchaseMasterpass'");
    view = finder.findRequiredView(source, R.id.llMasterpassPayment, "field 'llMasterpassPayment'");
    target.llMasterpassPayment = finder.castView(view, R.id.llMasterpassPayment, "field 'llMasterpassPayment'");
    view = finder.findRequiredView(source, R.id.llMasterpassFragment, "field 'llMasterpassFragment'");
    target.llMasterpassFragment = finder.castView(view, R.id.llMasterpassFragment, "field 'llMasterpassFragment'");
    view = finder.findRequiredView(source, R.id.llMasterpassExistingCard, "field 'llMasterpassExistingCard'");
    target.llMasterpassExistingCard = finder.castView(view, R.id.llMasterpassExistingCard, "field 'llMasterpassExistingCard'");
    view = finder.findRequiredView(source, R.id.llMasterpassCompleteSucceed, "field 'llMasterpassCompleteSucceed'");
    target.llMasterpassCompleteSucceed = finder.castView(view, R.id.llMasterpassCompleteSucceed, "field 'llMasterpassCompleteSucceed'");
    // The dialog buttons and the continue, OK and purchase buttons are only assigned to fields
    // here; this method attaches no click behaviour to them.
    view = finder.findRequiredView(source, R.id.btnCloseDialog, "field 'btnCloseDialog'");
    target.btnCloseDialog = finder.castView(view, R.id.btnCloseDialog, "field 'btnCloseDialog'");
    view = finder.findRequiredView(source, R.id.btnCloseDialog2, "field 'btnCloseDialog2'");
    target.btnCloseDialog2 = finder.castView(view, R.id.btnCloseDialog2, "field 'btnCloseDialog2'");
    view = finder.findRequiredView(source, R.id.btnContinue, "field 'btnContinue'");
    target.btnContinue = finder.castView(view, R.id.btnContinue, "field 'btnContinue'");
    view = finder.findRequiredView(source, R.id.btnOK, "field 'btnOK'");
    target.btnOK = finder.castView(view, R.id.btnOK, "field 'btnOK'");
    view = finder.findRequiredView(source, R.id.llFullCardInfo, "field 'llFullCardInfo'");
    target.llFullCardInfo = finder.castView(view, R.id.llFullCardInfo, "field 'llFullCardInfo'");
    // The field name does not match the id (embedded becomes flEmbedded), and the error text uses
    // the field name, so a failure message will not show the id's name.
    view = finder.findRequiredView(source, R.id.embedded, "field 'flEmbedded'");
    target.flEmbedded = finder.castView(view, R.id.embedded, "field 'flEmbedded'");
    view = finder.findRequiredView(source, R.id.secondEmbedded, "field 'flSecondEmbedded'");
    target.flSecondEmbedded = finder.castView(view, R.id.secondEmbedded, "field 'flSecondEmbedded'");
    view = finder.findRequiredView(source, R.id.btnPurchase, "field 'btnPurchase'");
    target.btnPurchase = finder.castView(view, R.id.btnPurchase, "field 'btnPurchase'");
    view = finder.findRequiredView(source, R.id.checkTerms, "field 'checkTerms'");
    target.checkTerms = finder.castView(view, R.id.checkTerms, "field 'checkTerms'");
    view = finder.findRequiredView(source, R.id.checkTermsLink, "field 'checkTermsLink'");
    target.checkTermsLink = finder.castView(view, R.id.checkTermsLink, "field 'checkTermsLink'");
    view = finder.findRequiredView(source, R.id.llInstallment_warning_container, "field 'llInstallmentWarningContainer'");
    target.llInstallmentWarningContainer = finder.castView(view, R.id.llInstallment_warning_container, "field 'llInstallmentWarningContainer'");
    view = finder.findRequiredView(source, R.id.tvInstallment_warning, "field 'tvInstallmentWarning'");
    target.tvInstallmentWarning = finder.castView(view, R.id.tvInstallment_warning, "field 'tvInstallmentWarning'");
    // This view is bound only to a method, with no field, but it must still exist in the layout or
    // inject throws. Because there is no field, reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnContractsRegister, "method 'btnContractsRegisterClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnContractsRegisterClick();
        }
      });
  }

  /**
   * Nulls each field that inject assigned, in the same order. Listeners are not removed, so views
   * that outlive this call still call into target, and any handler that reads these fields would
   * then see null.
   */
  @Override public void reset(T target) {
    target.btnNewCardPayment = null;
    target.btnSavedCardPayment = null;
    target.llSavedCardTab = null;
    target.llNewCardTabMasterpass = null;
    target.llNewCardTab = null;
    target.etCardNumber = null;
    target.spinnerCardLastUsingDateMonth = null;
    target.spinnerCardLastUsingDateYear = null;
    target.etCvc2 = null;
    target.chkAgreement = null;
    target.tvProductSum = null;
    target.tvShippingSum = null;
    target.tvSum = null;
    target.lvInstallment = null;
    target.ivCardInfo = null;
    target.ivLastUsingDate = null;
    target.ivCvc2 = null;
    target.ivBankLogo = null;
    target.ivCardLogo = null;
    target.rlInstallmentTitle = null;
    target.tvNoSavedCardText = null;
    target.tvExpirySum = null;
    target.lvSavedCreditCardsPayment = null;
    target.llInstallmentContainer = null;
    target.lvOtherDiscounts = null;
    target.btnPay = null;
    target.btnPurchaseWithSavedCard = null;
    target.llMasterpassStoreCardExtension = null;
    target.chkMasterpassStoreCardRequest = null;
    target.btnContractsRegister2 = null;
    target.llMasterpassCheckTerms = null;
    target.llbtnPurchaseMasterpass = null;
    target.llMasterpassPayment = null;
    target.llMasterpassFragment = null;
    target.llMasterpassExistingCard = null;
    target.llMasterpassCompleteSucceed = null;
    target.btnCloseDialog = null;
    target.btnCloseDialog2 = null;
    target.btnContinue = null;
    target.btnOK = null;
    target.llFullCardInfo = null;
    target.flEmbedded = null;
    target.flSecondEmbedded = null;
    target.btnPurchase = null;
    target.checkTerms = null;
    target.checkTermsLink = null;
    target.llInstallmentWarningContainer = null;
    target.tvInstallmentWarning = null;
  }
}
