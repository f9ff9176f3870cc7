/*
 * Binds the three views of the Bukoli address selection layout to the target activity's injected
 * fields by resource id. The fields must be bound before the activity uses them. Each lookup uses
 * findRequiredView, so a layout without one of these ids fails at injection instead of leaving a
 * null field.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class BukoliAddressSelectionActivity$$ViewInjector<T extends BukoliAddressSelectionActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.lvAddress = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvAddress, "field 'lvAddress'"), R.id.lvAddress, "field 'lvAddress'");
        target.btnSelectAddress = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnSelectAddress, "field 'btnSelectAddress'"), R.id.btnSelectAddress, "field 'btnSelectAddress'");
        target.btnAddNewBukoliAddress = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnAddNewBukoliAddress, "field 'btnAddNewBukoliAddress'"), R.id.btnAddNewBukoliAddress, "field 'btnAddNewBukoliAddress'");
    }

    /**
     * Clears every bound field so the activity no longer holds references to the views.
     */
    public void reset(T target) {
        target.lvAddress = null;
        target.btnSelectAddress = null;
        target.btnAddNewBukoliAddress = null;
    }
}
