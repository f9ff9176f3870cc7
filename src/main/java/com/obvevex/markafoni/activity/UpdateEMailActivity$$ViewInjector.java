/*
 * Binds UpdateEMailActivity's five views to its fields by id and wires the update button. inject
 * looks up each required view, casts and assigns it, and attaches a click listener that calls
 * clickbtnUpdateEmail on the target. reset sets the fields to null, while the listener stays
 * attached to the view.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvevex.markafoni.R;

// Code injection for UpdateEMailActivity
public class UpdateEMailActivity$$ViewInjector<T extends UpdateEMailActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivEmail, "field 'ivEmail'");
    target.ivEmail = finder.castView(view, R.id.ivEmail, "field 'ivEmail'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.ivPassword, "field 'ivPassword'");
    target.ivPassword = finder.castView(view, R.id.ivPassword, "field 'ivPassword'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btnUpdateEmail, "field 'btnUpdateEmail' and method 'clickbtnUpdateEmail'");
    target.btnUpdateEmail = finder.castView(view, R.id.btnUpdateEmail, "field 'btnUpdateEmail'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive right after one it has
    // just handled, so a burst of taps calls clickbtnUpdateEmail once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickbtnUpdateEmail();
        }
      });
  }

  public void reset(T target) {
    target.ivEmail = null;
    target.etEmail = null;
    target.ivPassword = null;
    target.etPassword = null;
    target.btnUpdateEmail = null;
  }
}
