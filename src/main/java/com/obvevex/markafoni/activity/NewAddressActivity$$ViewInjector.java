/*
 * Binds the thirteen views of the address form to the matching fields of a NewAddressActivity, and
 * clears them again. inject looks up each view by its resource id in source through the
 * ButterKnife finder and casts it to the field's type. reset sets the same fields back to null, so
 * it pairs with inject and must cover the same list. The quoted field names are passed to the
 * finder to name the field in its error messages when a view is absent or has the wrong type.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.util.TypedEditText;

public class NewAddressActivity$$ViewInjector<T extends NewAddressActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a layout without one of these ids makes the finder fail at once
     * instead of leaving a null field. Adding a view field to the activity means adding a
     * find-and-cast pair here and a matching null assignment in reset.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (TypedEditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = (TypedEditText) finder.castView(view, R.id.et_address, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.et_last_name, "field 'etLastname'");
        target.etLastname = (TypedEditText) finder.castView(view, R.id.et_last_name, "field 'etLastname'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (TypedEditText) finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.et_address_title, "field 'etTitle'");
        target.etTitle = (TypedEditText) finder.castView(view, R.id.et_address_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.sp_town, "field 'spTown'");
        target.spTown = (Spinner) finder.castView(view, R.id.sp_town, "field 'spTown'");
        view = finder.findRequiredView(source, R.id.sp_district, "field 'spDistrict'");
        target.spDistrict = (Spinner) finder.castView(view, R.id.sp_district, "field 'spDistrict'");
        view = finder.findRequiredView(source, R.id.sp_city, "field 'spCity'");
        target.spCity = (Spinner) finder.castView(view, R.id.sp_city, "field 'spCity'");
        view = finder.findRequiredView(source, R.id.iv_title_image, "field 'ivTitleImage'");
        target.ivTitleImage = (ImageView) finder.castView(view, R.id.iv_title_image, "field 'ivTitleImage'");
        view = finder.findRequiredView(source, R.id.iv_name_image, "field 'ivNameImage'");
        target.ivNameImage = (ImageView) finder.castView(view, R.id.iv_name_image, "field 'ivNameImage'");
        view = finder.findRequiredView(source, R.id.iv_lastname_image, "field 'ivLastNameImage'");
        target.ivLastNameImage = (ImageView) finder.castView(view, R.id.iv_lastname_image, "field 'ivLastNameImage'");
        view = finder.findRequiredView(source, R.id.iv_address_image, "field 'ivAddressImage'");
        target.ivAddressImage = (ImageView) finder.castView(view, R.id.iv_address_image, "field 'ivAddressImage'");
        view = finder.findRequiredView(source, R.id.iv_phone_image, "field 'ivPhoneImage'");
        target.ivPhoneImage = (ImageView) finder.castView(view, R.id.iv_phone_image, "field 'ivPhoneImage'");
    }

    /**
     * Drops every view reference that inject set, in the same field list, so the target holds no
     * views after unbinding.
     */
    @Override public void reset(T target) {
        target.etPhone = null;
        target.etAddress = null;
        target.etLastname = null;
        target.etName = null;
        target.etTitle = null;
        target.spTown = null;
        target.spDistrict = null;
        target.spCity = null;
        target.ivTitleImage = null;
        target.ivNameImage = null;
        target.ivLastNameImage = null;
        target.ivAddressImage = null;
        target.ivPhoneImage = null;
    }
}
