/*
 * Connects ChangePasswordActivity to its layout as a ButterKnife injector. inject finds each view
 * by id in source through the Finder, casts it to the type of the matching target field and stores
 * it there, then hooks the save button to changePassword. reset sets the same seven fields back to
 * null.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvevex.markafoni.R;

public class ChangePasswordActivity$$ViewInjector<T extends ChangePasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error. A layout missing any of these ids therefore fails at injection time
    // rather than later through a null field.
    view = finder.findRequiredView(source, R.id.ivCurrentPassword, "field 'ivCurrentPassword'");
    target.ivCurrentPassword = finder.castView(view, R.id.ivCurrentPassword, "field 'ivCurrentPassword'");
    
    view = finder.findRequiredView(source, R.id.etCurrentPassword, "field 'etCurrentPassword'");
    target.etCurrentPassword = finder.castView(view, R.id.etCurrentPassword, "field 'etCurrentPassword'");
    
    view = finder.findRequiredView(source, R.id.ivNewPassword, "field 'ivNewPassword'");
    target.ivNewPassword = finder.castView(view, R.id.ivNewPassword, "field 'ivNewPassword'");
    
    view = finder.findRequiredView(source, R.id.etNewPassword, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.etNewPassword, "field 'etNewPassword'");
    
    view = finder.findRequiredView(source, R.id.ivNewPasswordAgain, "field 'ivNewPasswordAgain'");
    target.ivNewPasswordAgain = finder.castView(view, R.id.ivNewPasswordAgain, "field 'ivNewPasswordAgain'");
    
    view = finder.findRequiredView(source, R.id.etNewPasswordAgain, "field 'etNewPasswordAgain'");
    target.etNewPasswordAgain = finder.castView(view, R.id.etNewPasswordAgain, "field 'etNewPasswordAgain'");
    
    // This one view is both stored in a field and bound to a method, which is why its description
    // names both.
    view = finder.findRequiredView(source, R.id.btnChangePassword, "field 'btnChangePassword' and method 'changePassword'");
    target.btnChangePassword = finder.castView(view, R.id.btnChangePassword, "field 'btnChangePassword'");
    // The listener is attached to the found view rather than the cast field. Debouncing drops
    // repeat clicks that arrive before the next frame, so a quick double tap calls changePassword
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changePassword();
        }
      });
  }

  /**
   * Undoes inject field by field. The click listener set on the button's view is not removed here.
   */
  @Override public void reset(T target) {
    target.ivCurrentPassword = null;
    target.etCurrentPassword = null;
    target.ivNewPassword = null;
    target.etNewPassword = null;
    target.ivNewPasswordAgain = null;
    target.etNewPasswordAgain = null;
    target.btnChangePassword = null;
  }
}
