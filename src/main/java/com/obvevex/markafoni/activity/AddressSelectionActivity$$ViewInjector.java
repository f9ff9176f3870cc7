/*
 * Binds the address screen's list and its two buttons from the layout into the activity's
 * package-visible fields. It also routes clicks on those buttons to the activity's handlers. reset
 * clears only the field references.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.util.TypedButton;

public class AddressSelectionActivity$$ViewInjector<T extends com.obvevex.markafoni.activity.AddressSelectionActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field when the layout lacks the id,
        // so a layout change without a matching view stops injection here.
        view = finder.findRequiredView(source, R.id.lvAddress, "field 'lvAddress'");
        target.lvAddress = (ListView) finder.castView(view, R.id.lvAddress, "field 'lvAddress'");
        // The order button is wired to clickbtnAddNewAddressClick, while the new-address button
        // below goes to btnAddNewAddressClick.
        view = finder.findRequiredView(source, R.id.btnAddAddressToOrder, "field 'btnAddAddressToOrder' and method 'clickbtnAddNewAddressClick'");
        target.btnAddAddressToOrder = (TypedButton) finder.castView(view, R.id.btnAddAddressToOrder, "field 'btnAddAddressToOrder'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // dispatched, so a double tap calls the handler once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickbtnAddNewAddressClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.btnAddNewAddress, "field 'btnAddNewAddress' and method 'btnAddNewAddressClick'");
        target.btnAddNewAddress = (TypedButton) finder.castView(view, R.id.btnAddNewAddress, "field 'btnAddNewAddress'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.btnAddNewAddressClick();
                    }
                });
    }

    /**
     * The listeners set in inject stay attached to the views; only the activity's references are
     * nulled.
     */
    @Override public void reset(T target) {
        target.lvAddress = null;
        target.btnAddAddressToOrder = null;
        target.btnAddNewAddress = null;
    }
}
