/*
 * Binds the eight views of one address row into an AddressAdapter.ViewHolder. inject finds each
 * view by its id in source, casts it to the holder field's type and assigns it; reset sets all
 * eight fields back to null.
 */
package com.obvevex.markafoni.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.util.TypedButton;
import com.obvevex.markafoni.util.TypedTextView;

public class AddressAdapter$ViewHolder$$ViewInjector<T extends AddressAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the row layout lacks an id, findRequiredView fails with an error naming the field given
    // in its description string, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox1, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.delete_button, "field 'ivDeleteButton'");
    target.ivDeleteButton = finder.castView(view, R.id.delete_button, "field 'ivDeleteButton'");
    view = finder.findRequiredView(source, R.id.address_name, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.address_name, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edit_phone_layout, "field 'llEditPhoneLayout'");
    target.llEditPhoneLayout = finder.castView(view, R.id.edit_phone_layout, "field 'llEditPhoneLayout'");
    view = finder.findRequiredView(source, R.id.phone_number_edit, "field 'etPhoneNumberEdit'");
    target.etPhoneNumberEdit = finder.castView(view, R.id.phone_number_edit, "field 'etPhoneNumberEdit'");
    // The update button is cast to TypedButton and the text views to TypedTextView, so the layout
    // must use those widget types or the cast fails.
    view = finder.findRequiredView(source, R.id.update_button, "field 'btUpdateButton'");
    target.btUpdateButton = finder.castView(view, R.id.update_button, "field 'btUpdateButton'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.checkBox = null;
    target.ivDeleteButton = null;
    target.tvAddressName = null;
    target.tvAddress = null;
    target.tvPhoneNumber = null;
    target.llEditPhoneLayout = null;
    target.etPhoneNumberEdit = null;
    target.btUpdateButton = null;
  }
}
