/*
 * Binds a RegistrationActivity's view fields and click handlers to the views of a given source.
 * inject looks up each view by resource id through the Finder, casts it to the field's type and
 * stores it on the target. It then attaches click listeners that forward taps to three target
 * methods, and reset later nulls the stored fields. inject must run after the views exist in the
 * source, and reset only clears fields, leaving the listeners on the views.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvevex.markafoni.R;

/**
 * The type parameter T lets the same binder serve RegistrationActivity and any subclass, with
 * target typed as T so the field writes and method calls resolve on it.
 */
public class RegistrationActivity$$ViewInjector<T extends com.obvevex.markafoni.activity.RegistrationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is absent
    // from the source, so every view listed here must exist in the layout; castView likewise
    // reports the field name if the view's class doesn't match the field type.
    view = finder.findRequiredView(source, R.id.etNameRegister, "field 'etNameRegister'");
    target.etNameRegister = finder.castView(view, R.id.etNameRegister, "field 'etNameRegister'");
    view = finder.findRequiredView(source, R.id.ivNameRegister, "field 'ivNameRegister'");
    target.ivNameRegister = finder.castView(view, R.id.ivNameRegister, "field 'ivNameRegister'");
    view = finder.findRequiredView(source, R.id.etLastNameRegister, "field 'etLastNameRegister'");
    target.etLastNameRegister = finder.castView(view, R.id.etLastNameRegister, "field 'etLastNameRegister'");
    view = finder.findRequiredView(source, R.id.ivLastNameRegister, "field 'ivLastNameRegister'");
    target.ivLastNameRegister = finder.castView(view, R.id.ivLastNameRegister, "field 'ivLastNameRegister'");
    view = finder.findRequiredView(source, R.id.etEmailRegister, "field 'etEmailRegister'");
    target.etEmailRegister = finder.castView(view, R.id.etEmailRegister, "field 'etEmailRegister'");
    view = finder.findRequiredView(source, R.id.ivEmailRegister, "field 'ivEmailRegister'");
    target.ivEmailRegister = finder.castView(view, R.id.ivEmailRegister, "field 'ivEmailRegister'");
    view = finder.findRequiredView(source, R.id.etPasswordRegister, "field 'etPasswordRegister'");
    target.etPasswordRegister = finder.castView(view, R.id.etPasswordRegister, "field 'etPasswordRegister'");
    view = finder.findRequiredView(source, R.id.ivPasswordRegister, "field 'ivPasswordRegister'");
    target.ivPasswordRegister = finder.castView(view, R.id.ivPasswordRegister, "field 'ivPasswordRegister'");
    view = finder.findRequiredView(source, R.id.spGenderRegister, "field 'spGenderRegister'");
    target.spGenderRegister = finder.castView(view, R.id.spGenderRegister, "field 'spGenderRegister'");
    view = finder.findRequiredView(source, R.id.ivGenderRegister, "field 'ivGenderRegister'");
    target.ivGenderRegister = finder.castView(view, R.id.ivGenderRegister, "field 'ivGenderRegister'");
    view = finder.findRequiredView(source, R.id.etBirthdayRegister, "field 'etBirthdayRegister'");
    target.etBirthdayRegister = finder.castView(view, R.id.etBirthdayRegister, "field 'etBirthdayRegister'");
    view = finder.findRequiredView(source, R.id.chkAgreement, "field 'chkAgreement'");
    target.chkAgreement = finder.castView(view, R.id.chkAgreement, "field 'chkAgreement'");
    // The resource id chkAgreementConfirm is stored in the field chkAgreementConfirmation; the
    // description strings use the field name so errors point at the Java member.
    view = finder.findRequiredView(source, R.id.chkAgreementConfirm, "field 'chkAgreementConfirmation'");
    target.chkAgreementConfirmation = finder.castView(view, R.id.chkAgreementConfirm, "field 'chkAgreementConfirmation'");
    view = finder.findRequiredView(source, R.id.chkRegisterCallNotification, "field 'chkRegisterCallNotification'");
    target.chkRegisterCallNotification = finder.castView(view, R.id.chkRegisterCallNotification, "field 'chkRegisterCallNotification'");
    view = finder.findRequiredView(source, R.id.chkRegisterSmsNotification, "field 'chkRegisterSmsNotification'");
    target.chkRegisterSmsNotification = finder.castView(view, R.id.chkRegisterSmsNotification, "field 'chkRegisterSmsNotification'");
    view = finder.findRequiredView(source, R.id.chkRegisterEmailNotification, "field 'chkRegisterEmailNotification'");
    target.chkRegisterEmailNotification = finder.castView(view, R.id.chkRegisterEmailNotification, "field 'chkRegisterEmailNotification'");
    // One lookup serves both the field and the click handler, so the description mentions both.
    view = finder.findRequiredView(source, R.id.btnSignUpRegister, "field 'btnSignUpRegister' and method 'clickbtnSignUpRegister'");
    target.btnSignUpRegister = finder.castView(view, R.id.btnSignUpRegister, "field 'btnSignUpRegister'");
    // DebouncingOnClickListener collapses taps delivered together in one main-thread pass into a
    // single call, so a burst of taps runs clickbtnSignUpRegister once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickbtnSignUpRegister();
        }
      });
    // btnContractsRegister and btnLoginRegister have no fields on the target; they are looked up
    // only to receive click listeners, which is why reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnContractsRegister, "method 'clickbtnContracts'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickbtnContracts();
        }
      });
    view = finder.findRequiredView(source, R.id.btnLoginRegister, "method 'clickBtnLoginRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickBtnLoginRegister();
        }
      });
  }

  /**
   * Nulls each field that inject assigned, dropping the target's references to the views; the
   * listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.etNameRegister = null;
    target.ivNameRegister = null;
    target.etLastNameRegister = null;
    target.ivLastNameRegister = null;
    target.etEmailRegister = null;
    target.ivEmailRegister = null;
    target.etPasswordRegister = null;
    target.ivPasswordRegister = null;
    target.spGenderRegister = null;
    target.ivGenderRegister = null;
    target.etBirthdayRegister = null;
    target.chkAgreement = null;
    target.chkAgreementConfirmation = null;
    target.chkRegisterCallNotification = null;
    target.chkRegisterSmsNotification = null;
    target.chkRegisterEmailNotification = null;
    target.btnSignUpRegister = null;
  }
}
