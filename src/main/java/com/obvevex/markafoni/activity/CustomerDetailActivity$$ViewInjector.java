/*
 * Binds the customer detail screen's views into the fields of CustomerDetailActivity and wires the
 * save button to that activity's save handler. inject looks up each view by resource id in source,
 * casts it to the field's type and assigns it. The description strings only appear in the error
 * raised when a view is missing. reset undoes the field assignments, so inject must run before the
 * activity reads any of these fields.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvevex.markafoni.R;

public class CustomerDetailActivity$$ViewInjector<T extends CustomerDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required. If the inflated layout lacks one of these ids, ButterKnife throws
   * before the remaining fields are assigned, so a partial layout leaves later fields null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etCustomerName, "field 'etCustomerName'");
    target.etCustomerName = finder.castView(view, R.id.etCustomerName, "field 'etCustomerName'");
    view = finder.findRequiredView(source, R.id.ivCustomerName, "field 'ivCustomerName'");
    target.ivCustomerName = finder.castView(view, R.id.ivCustomerName, "field 'ivCustomerName'");
    view = finder.findRequiredView(source, R.id.etCustomerLastName, "field 'etCustomerLastName'");
    target.etCustomerLastName = finder.castView(view, R.id.etCustomerLastName, "field 'etCustomerLastName'");
    view = finder.findRequiredView(source, R.id.ivCustomerLastName, "field 'ivCustomerLastName'");
    target.ivCustomerLastName = finder.castView(view, R.id.ivCustomerLastName, "field 'ivCustomerLastName'");
    view = finder.findRequiredView(source, R.id.tvEmailCustomerShow, "field 'tvEmailCustomerShow'");
    target.tvEmailCustomerShow = finder.castView(view, R.id.tvEmailCustomerShow, "field 'tvEmailCustomerShow'");
    view = finder.findRequiredView(source, R.id.spGender, "field 'spGender'");
    target.spGender = finder.castView(view, R.id.spGender, "field 'spGender'");
    view = finder.findRequiredView(source, R.id.ivGender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.ivGender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.etBirthday, "field 'etBirthday'");
    target.etBirthday = finder.castView(view, R.id.etBirthday, "field 'etBirthday'");
    view = finder.findRequiredView(source, R.id.rlBirthDate, "field 'rlBirthDate'");
    target.rlBirthDate = finder.castView(view, R.id.rlBirthDate, "field 'rlBirthDate'");
    view = finder.findRequiredView(source, R.id.chkPhone, "field 'chkPhone'");
    target.chkPhone = finder.castView(view, R.id.chkPhone, "field 'chkPhone'");
    view = finder.findRequiredView(source, R.id.chkSms, "field 'chkSms'");
    target.chkSms = finder.castView(view, R.id.chkSms, "field 'chkSms'");
    view = finder.findRequiredView(source, R.id.chkEmail, "field 'chkEmail'");
    target.chkEmail = finder.castView(view, R.id.chkEmail, "field 'chkEmail'");
    // One lookup serves both the field and the click binding, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.btnSaveCustomerDetail, "field 'btnSaveCustomerDetail' and method 'clickbtnSaveCustomerDetail'");
    target.btnSaveCustomerDetail = finder.castView(view, R.id.btnSaveCustomerDetail, "field 'btnSaveCustomerDetail'");
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs, which keeps a double
    // tap from starting two save requests at once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickbtnSaveCustomerDetail();
        }
      });
  }

  /**
   * Nulls all thirteen fields that inject assigned, so the activity stops holding its views after
   * teardown. The click listener set on the button is not removed here.
   */
  @Override public void reset(T target) {
    target.etCustomerName = null;
    target.ivCustomerName = null;
    target.etCustomerLastName = null;
    target.ivCustomerLastName = null;
    target.tvEmailCustomerShow = null;
    target.spGender = null;
    target.ivGender = null;
    target.etBirthday = null;
    target.rlBirthDate = null;
    target.chkPhone = null;
    target.chkSms = null;
    target.chkEmail = null;
    target.btnSaveCustomerDetail = null;
  }
}
