/*
 * Screen for entering a new delivery address or editing a saved one, then creating, updating or
 * deleting it on the server. Start-up wires the form and fetches the whole city, township and
 * district tree, and the three spinners are chained so that choosing a city fills the township
 * list and choosing a township fills the district list. An "addressName" intent extra switches to
 * edit mode: the saved address is fetched and spread into the form, a delete button appears, and
 * saving sends an update instead of a create. The shared addressResponse tree must be loaded
 * before the spinner listeners and getSelectedAddress can index into it.
 */
package com.obvevex.markafoni.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.InjectView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.DistrictValueAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.AddressResponse;
import com.obvevex.markafoni.connection.response.CustomObjectsResponse;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.model.Area;
import com.obvevex.markafoni.model.address.Address;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.InputTextFieldManager;
import com.obvevex.markafoni.util.TypedEditText;
import com.obvevex.markafoni.util.Utils;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewAddressActivity extends BaseActivity {

    /**
     * Values the "from" extra may carry; they pick the analytics category, action and screen name
     * for the save, delete and back events. Any other non-null value falls to the default branch,
     * which matches the FROM_USER_ADDRESSES branch in all three switches.
     */
    public static final String FROM_USER_ADDRESSES = "fromUserAddresses";
    public static final String FROM_SHIPPING_ADDRESS = "fromShippingAddress";

    @InjectView(R.id.iv_title_image)
    ImageView ivTitleImage;
    @InjectView(R.id.iv_name_image)
    ImageView ivNameImage;
    @InjectView(R.id.iv_lastname_image)
    ImageView ivLastNameImage;
    @InjectView(R.id.iv_address_image)
    ImageView ivAddressImage;
    @InjectView(R.id.iv_phone_image)
    ImageView ivPhoneImage;
    @InjectView(R.id.et_address_title)
    TypedEditText etTitle;

    @InjectView(R.id.et_name)
    TypedEditText etName;
    @InjectView(R.id.et_last_name)
    TypedEditText etLastname;
    @InjectView(R.id.sp_town)
    Spinner spTown;
    @InjectView(R.id.sp_district)
    Spinner spDistrict;
    @InjectView(R.id.sp_city)
    Spinner spCity;
    @InjectView(R.id.et_address)
    TypedEditText etAddress;
    @InjectView(R.id.et_phone)
    TypedEditText etPhone;
    /**
     * Area tree from the server: cities, each with townships, each with districts. It is null
     * until getAddresses succeeds, and the spinner listeners and getSelectedAddress index into it
     * by spinner position.
     */
    private AddressResponse addressResponse;
    /**
     * Server name of the address being edited, read from the intent once the areas load. When it
     * is blank the screen handles a new address; when it is set, save sends an update and delete
     * is offered.
     */
    private String addressName;
    /**
     * Value of the "from" extra, used only to choose analytics labels; when it is null no event is
     * sent.
     */
    private String whereFromCome;
    /**
     * Set while a "select the parent first" dialog is open, so repeated touch events on a spinner
     * don't stack dialogs. Closing the dialog, by its OK button or by cancelling, clears it.
     */
    boolean dialogShown = false;

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    protected int getContentViewId() {
        return R.layout.activity_new_address;
    }

    /**
     * Runs the set-up in order: title and action-bar buttons, field styling, spinner and touch
     * listeners, the save handler and phone formatter, and last the area request, under a loading
     * indicator that its callback hides.
     */
    protected void onCreateFinished(final Bundle savedInstance) {
        whereFromCome = getIntent().getStringExtra("from");
        String pageTitle = getIntent().getStringExtra("pageTitle");
        tvPageName.setText(pageTitle);
        setCustomActionBarViews();
        ibAcceptAction.setVisibility(View.VISIBLE);
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MarkafoniApplication.getClientPreferences().setFromNewAddressActivity(true);
                hideKeyboard(v);
                onBackPressed();

            }
        });
        prepareTextFields();
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position zero is the unselected state, so the lower spinners go back to their
                // first entry.
                if (i == 0) {
                    spTown.setSelection(0);
                    spDistrict.setSelection(0);
                }
                // The spinner position is used directly as an index into addressResponse's city
                // list to rebuild the township list. Any exception, for example before the tree
                // has loaded, is logged rather than thrown.
                try {
                    Area finalArea = addressResponse.getAddresses().get(i);
                    spTown.setAdapter(new DistrictValueAdapter(NewAddressActivity.this, finalArea.getTownships(), getString(R.string.please_select_town)));
                    spDistrict.setSelection(0);
                } catch (Exception e) {
                    ErrorManager.logException("ClientHandleException", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spTown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    spDistrict.setSelection(0);
                }
                try {
                    // The chosen township is found by walking down from the selected city, with
                    // both spinner positions used as list indexes, and its districts then fill the
                    // district spinner.
                    Area selectedCity = addressResponse.getAddresses().get(spCity.getSelectedItemPosition());
                    Area finalArea = selectedCity.getTownships().get(i);
                    spDistrict.setAdapter(new DistrictValueAdapter(NewAddressActivity.this, finalArea.getDistricts(), getString(R.string.please_select_district)));
                } catch (Exception e) {
                    ErrorManager.logException("ClientHandleException", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Touching a spinner closes the soft keyboard; returning false lets the spinner still
        // handle the touch and open.
        spCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(tvPageName);
                return false;
            }
        });

        spTown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(tvPageName);
                // The township list stays empty until a city is chosen, so a touch before that
                // shows a hint instead.
                if (spCity.getSelectedItemPosition() <= 0 && !dialogShown) {
                    addressDialog("", "Önce il seçiniz.");
                    dialogShown = true;
                }
                return false;
            }
        });

        spDistrict.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(tvPageName);
                // Same guard one level down: the district spinner asks for a township first.
                if (spTown.getSelectedItemPosition() <= 0 && !dialogShown) {
                    addressDialog("", "Önce ilçe seçiniz.");
                    dialogShown = true;
                }
                return false;
                //return false if you pass the touch event to the view
                //return true if you have consumed the event, and don't want it to be passed along to other views
            }
        });


        ibAcceptAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Nothing is built or sent unless validation passes, and a failed check has
                // already shown its own dialog.
                if (checkUserInputsValidity()) {
                    sendNewAddressSavedGoogleAnalyticData();
                    final Address address = new Address();
                    address.setCity(spCity.getSelectedItem().toString());
                    address.setTownship(spTown.getSelectedItem().toString());
                    address.setDistrict(spDistrict.getSelectedItem().toString());
                    String phone = etPhone.getText().toString();
                    // The field holds the formatted number, so stripping brackets and spaces and
                    // prefixing 0 gives the full digits. Example: "(532)123 4567", the form
                    // getSelectedAddress writes, becomes "05321234567", so the operator code is
                    // "0532" and the line number is the last seven digits, "1234567".
                    phone = "0" + phone.replace("(", "").replace(")", "").replace(" ", "");
                    address.setC_gsmOperator(phone.substring(0, 4));
                    address.setC_gsm(phone.substring(phone.length() - 7));
                    address.setC_name(etTitle.getText().toString());
                    address.setAddress1(etAddress.getText().toString());
                    address.setFirst_name(etName.getText().toString());
                    address.setLast_name(etLastname.getText().toString());
                    address.setCountry_code("TR");
                    MarkafoniApplication.getClientPreferences().setFromNewAddressActivity(true);
                    // A non-blank addressName means edit mode, so the address is updated under
                    // that name; otherwise a new one is created.
                    if (StringUtils.isNotBlank(addressName)) {
                        showLoadingIndicator();
                        updateAddress(address);
                    } else {
                        // A new address gets a random UUID with its dashes removed, 32 hex
                        // characters, as its id.
                        String addressId = UUID.randomUUID().toString().replaceAll("-", "");
                        address.setAddress_id(addressId);
                        showLoadingIndicator();

                        // The request carries the basket ETag and the customer id. On success a
                        // toast is shown and the screen closes; on failure the indicator is
                        // hidden, the error is shown and the form keeps what was typed.
                        RestControllerFactory.getInstance().getCustomerFactory().createCustomerAddress(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), address, new Callback<Address>() {
                            @Override
                            public void success(Address address, Response response) {
                                showToast(getString(R.string.address_added));
                                hideLoadingIndicator();
                                finish();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                hideLoadingIndicator();
                                localizedErrorPopup(error);
                            }
                        });
                    }
                }
            }
        });
        // Formats the phone field as the user types; the save handler relies on that format when
        // it splits out the operator code.
        etPhone.addTextChangedListener(Utils.getPhoneFormatTextWatcher(etPhone));

        showLoadingIndicator();
        getAddresses();
    }

    /**
     * Sends the edited address under its existing addressName, after the caller has shown the
     * indicator. On success it confirms with a toast and closes; on failure it hides the indicator
     * and shows the server error.
     */
    private void updateAddress(final Address address) {
        RestControllerFactory.getInstance().getCustomerFactory().updateCustomerAddress(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), addressName, address, new Callback<Address>() {
            @Override
            public void success(Address address, Response response) {
                showToast(getString(R.string.address_updated));
                hideLoadingIndicator();
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingIndicator();
                localizedErrorPopup(error);
            }
        });
    }

    /**
     * Fetches the area tree and gives it to the city spinner, with empty township and district
     * lists under their prompts. Only then does it read addressName, so edit mode starts once the
     * spinners have data to match against.
     */
    private void getAddresses() {

        RestControllerFactory.getInstance().getCustomObjectFactory().getAddresses(new Callback<CustomObjectsResponse<AddressResponse>>() {
            @Override
            public void success(CustomObjectsResponse<AddressResponse> addressResponseCustomObjectsResponse, Response response) {
                addressResponse = addressResponseCustomObjectsResponse.getCObject(AddressResponse.class);
                spCity.setAdapter(new DistrictValueAdapter(NewAddressActivity.this, addressResponse.getAddresses(), getString(R.string.please_select_city)));
                spTown.setAdapter(new DistrictValueAdapter(NewAddressActivity.this, new ArrayList<Area>(), getString(R.string.please_select_town)));
                spDistrict.setAdapter(new DistrictValueAdapter(NewAddressActivity.this, new ArrayList<Area>(), getString(R.string.please_select_district)));
                addressName = getIntent().getStringExtra("addressName");
                if (StringUtils.isNotBlank(addressName)) {
                    getSelectedAddress();
                    // Only edit mode shows the delete button.
                    ibContentDiscardAction.setVisibility(View.VISIBLE);
                    ibContentDiscardAction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The delete tap is reported to analytics first, labelled "Sil", with
                            // category and screen name chosen by where the screen was opened from.
                            if (whereFromCome != null) {
                                String category;
                                String action;
                                String label;
                                String screenName;
                                switch (whereFromCome) {
                                    case FROM_USER_ADDRESSES:
                                        category = "Navigasyon";
                                        action = "Hesabım - Adres Güncelle";
                                        label = "Sil";
                                        screenName = "Ana Sayfa";
                                        break;
                                    case FROM_SHIPPING_ADDRESS:
                                        category = "Checkout - Adres";
                                        action = "Yeni Teslimat Adresi Ekle";
                                        label = "Sil";
                                        screenName = "Checkout - Adres Seç";
                                        break;
                                    default:
                                        category = "Navigasyon";
                                        action = "Hesabım - Adres Güncelle";
                                        label = "Sil";
                                        screenName = "Ana Sayfa";
                                        break;
                                }
                                AnalyticsManager
                                        .getInstance()
                                        .sendGAEvent(category, action,
                                                label, screenName);
                            }


                            // Deleting needs a yes in the confirm dialog; a no just closes it.
                            showYesNoDialog("Bu adresi silmek istediğinize emin misiniz?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                        case DialogInterface.BUTTON_POSITIVE:
                                            showLoadingIndicator(NewAddressActivity.this);
                                            // On success the return flag is set and the activity
                                            // finishes; on failure the screen stays open with an
                                            // error popup.
                                            RestControllerFactory.getInstance().getCustomerFactory().deleteCustomerAddress(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), addressName, new Callback<Address>() {
                                                @Override
                                                public void success(Address address, Response response) {
                                                    MarkafoniApplication.getClientPreferences().setFromNewAddressActivity(true);
                                                    finish();
                                                    hideLoadingIndicator();
                                                    hideKeyboard(etAddress);
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void failure(RetrofitError error) {
                                                    hideLoadingIndicator();
                                                    localizedErrorPopup(error);
                                                }
                                            });
                                            break;
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // For a new address the name fields are prefilled from the stored full name
                    // split on spaces: the first word goes to the name and the second to the last
                    // name. Words after the second are not used, and a one-word name leaves the
                    // last name empty.
                    String[] naneSurname = MarkafoniApplication.getClientPreferences().getFullName().split(" ");
                    etName.setText(naneSurname[0]);
                    if (naneSurname.length > 1) {
                        etLastname.setText(naneSurname[1]);
                    }
                }
                hideLoadingIndicator();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingIndicator();
                localizedErrorPopup(error);

            }
        });
    }

    /**
     * Attaches an InputTextFieldManager to each text field, with its image view and three icon
     * drawables (green, red and a neutral one). Only the phone field passes true as the last flag.
     */
    private void prepareTextFields() {
        InputTextFieldManager titleInput = new InputTextFieldManager(etTitle, ivTitleImage, R.drawable.ic_icon_header_green, R.drawable.ic_icon_header_red, R.drawable.ic_icon_header_grey, false, false);
        titleInput.customizeTextField();

        InputTextFieldManager nameInput = new InputTextFieldManager(etName, ivNameImage, R.drawable.ic_icon_person_green, R.drawable.ic_icon_person_red, R.drawable.ic_icon_person, false, false);
        nameInput.customizeTextField();

        InputTextFieldManager lastNameInput = new InputTextFieldManager(etLastname, ivLastNameImage, R.drawable.ic_icon_person_green, R.drawable.ic_icon_person_red, R.drawable.ic_icon_person, false, false);
        lastNameInput.customizeTextField();


        InputTextFieldManager addressInput = new InputTextFieldManager(etAddress, ivAddressImage, R.drawable.ic_icon_address_green, R.drawable.ic_icon_address_red, R.drawable.ic_icon_address, false, false);
        addressInput.customizeTextField();


        InputTextFieldManager phoneInput = new InputTextFieldManager(etPhone, ivPhoneImage, R.drawable.ic_icon_phone_green, R.drawable.ic_icon_phone_red, R.drawable.ic_icon_phone, false, true);
        phoneInput.customizeTextField();
    }


    /**
     * Reports the save tap, labelled "Kaydet", with category, action and screen name picked from
     * whereFromCome; nothing is sent when the screen was opened without a "from" extra.
     */
    private void sendNewAddressSavedGoogleAnalyticData() {
        if (whereFromCome != null) {
            String category;
            String action;
            String label;
            String screenName;
            switch (whereFromCome) {
                case FROM_USER_ADDRESSES:
                    category = "Navigasyon";
                    action = "Hesabım - Adres Güncelle";
                    label = "Kaydet";
                    screenName = "Ana Sayfa";
                    break;
                case FROM_SHIPPING_ADDRESS:
                    category = "Checkout - Adres";
                    action = "Yeni Teslimat Adresi Ekle";
                    label = "Kaydet";
                    screenName = "Checkout - Adres Seç";
                    break;
                default:
                    category = "Navigasyon";
                    action = "Hesabım - Adres Güncelle";
                    label = "Kaydet";
                    screenName = "Ana Sayfa";
                    break;
            }
            AnalyticsManager
                    .getInstance()
                    .sendGAEvent(category, action,
                            label, screenName);

        }
    }


    /**
     * Checks the fields from top to bottom and stops at the first problem, so only one message is
     * shown, in a dialog, before it returns false. A text field fails when it is empty or holds
     * only whitespace.
     */
    private boolean checkUserInputsValidity() {
        boolean result = true;
        String errorMessage = "";

        if (etTitle.getText().toString().isEmpty() || etTitle.getText().toString().trim().length() == 0) {
            result = false;
            errorMessage = getString(R.string.address_enter_title);
        } else if (etName.getText().toString().isEmpty() || etName.getText().toString().trim().length() == 0) {
            result = false;
            errorMessage = "Lütfen isim giriniz";
        } else if (etLastname.getText().toString().isEmpty() || etLastname.getText().toString().trim().length() == 0) {
            result = false;
            errorMessage = "Lütfen soyad giriniz";
        }
        // location validation: any unselected spinner has a position of zero or less
        else if (spDistrict.getSelectedItemPosition() <= 0 || spTown.getSelectedItemPosition() <= 0 || spCity.getSelectedItemPosition() <= 0) {
            // Within the location check the widest missing choice is reported: city before
            // township, township before district.
            if (spCity.getSelectedItemPosition() <= 0) {
                result = false;
                errorMessage = "Lütfen oturduğunuz ili seçiniz.";
            } else if (spTown.getSelectedItemPosition() <= 0) {
                result = false;
                errorMessage = "Lütfen oturduğunuz ilçeyi seçiniz.";
            } else {
                result = false;
                errorMessage = getString(R.string.address_select_district);
            }
        } else if (StringUtils.isBlank(etAddress.getText().toString())) {
            result = false;
            errorMessage = getString(R.string.address_enter_address);
        }
        //phone validation
        else if (etPhone.getText().toString().isEmpty()) {
            result = false;
            errorMessage = "Lütfen telefon numarası giriniz.";
        } else if (etPhone.getText().toString().trim().length() < 13) {
            result = false;
            errorMessage = "Eksik telefon numarası girdiniz.";
        }

        if (!result) {
            addressDialog("", errorMessage);
        }
        return result;
    }

    /**
     * Sends the cancel event, labelled "Vazgeç", before the normal back handling; the back arrow
     * and the back key both come through here.
     */
    @Override
    public void onBackPressed() {
        if (whereFromCome != null) {
            String category;
            String action;
            String label;
            String screenName;
            switch (whereFromCome) {
                case FROM_USER_ADDRESSES:
                    category = "Navigasyon";
                    action = "Yeni Adres Ekle";
                    label = "Vazgeç";
                    screenName = "Checkout - Adres Güncelle";
                    break;
                case FROM_SHIPPING_ADDRESS:
                    category = "Checkout - Adres";
                    action = "Yeni Teslimat Adresi Ekle";
                    label = "Vazgeç";
                    screenName = "Checkout - Adres Seç";
                    break;
                default:
                    category = "Navigasyon";
                    action = "Yeni Adres Ekle";
                    label = "Vazgeç";
                    screenName = "Checkout - Adres Güncelle";
                    break;
            }
            AnalyticsManager
                    .getInstance()
                    .sendGAEvent(category, action,
                            label, screenName);
        }
        super.onBackPressed();
    }

    /**
     * Fetches the saved address and spreads it into the form. Spinner entries are matched by their
     * toString text against the stored names, and each match fills the next level's list before
     * the next loop searches it.
     */
    private void getSelectedAddress() {
        showLoadingIndicator();

        RestControllerFactory.getInstance().getCustomerFactory().getCustomerAddress(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), addressName, new Callback<Address>() {
            @Override
            public void success(Address address, Response response) {
                etTitle.setText(address.getC_name());
                etName.setText(address.getFirst_name());
                etLastname.setText(address.getLast_name());
                AppcentLogger.debugLog("Town : " + address.getTownship());
                AppcentLogger.debugLog("District : " + address.getDistrict());
                // On a city match the township adapter is filled from the same index of the area
                // tree, and the city is selected.
                for (int i = 0; i < spCity.getAdapter().getCount(); i++) {
                    if (spCity.getAdapter().getItem(i).toString().equals(address.getCity())) {

                        Area selectedCity = addressResponse.getAddresses().get(i);

                        spTown.setAdapter(new DistrictValueAdapter(NewAddressActivity.this, selectedCity.getTownships(), getString(R.string.please_select_town)));
                        spCity.setSelection(i, true);
                    }
                }

                for (int i = 0; i < spTown.getAdapter().getCount(); i++) {
                    AppcentLogger.debugLog("Town : " + spTown.getAdapter().getItem(i).toString());
                    if (spTown.getAdapter().getItem(i).toString().equals(address.getTownship())) {
                        Area selectedTown = (Area) spTown.getAdapter().getItem(i);
                        spDistrict.setAdapter(new DistrictValueAdapter(NewAddressActivity.this, selectedTown.getDistricts(), getString(R.string.please_select_district)));
                        final int finalI = i;
                        // The delays order the steps: selecting a city makes its listener rebuild
                        // the township adapter, and selecting a township rebuilds the district
                        // adapter. So the township index is applied after 100 ms and the district
                        // index after 200 ms, later than the selection just made on the spinner
                        // above.
                        spTown.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                spTown.setSelection(finalI);
                            }
                        }, 100);
                    }
                }

                for (int i = 0; i < spDistrict.getAdapter().getCount(); i++) {
                    if (spDistrict.getAdapter().getItem(i).toString().equals(address.getDistrict())) {
                        final int finalI = i;
                        spDistrict.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                spDistrict.setSelection(finalI);
                            }
                        }, 200);
                    }
                }

                etAddress.setText(address.getAddress1());

                // Reverses the split done on save: the stored operator code loses its first
                // character, so "0532" shows as "532". A space goes before the last four digits of
                // the line number, so "1234567" shows as "123 4567", giving "(532)123 4567".
                String operator = "";
                if (address.getC_gsmOperator() != null) {
                    operator = address.getC_gsmOperator().substring(1, address.getC_gsmOperator().length());
                }

                String phone = "";
                if (address.getC_gsm() != null) {
                    StringBuilder editedPhone = new StringBuilder(address.getC_gsm());
                    editedPhone.insert(address.getC_gsm().length() - 4, " ");
                    phone = editedPhone.toString();
                }
                etPhone.setText("(" + operator + ")" + phone);
                hideLoadingIndicator();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingIndicator();
                localizedErrorPopup(error);
            }
        });
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            MarkafoniApplication.getClientPreferences().setFromNewAddressActivity(true);
            this.onBackPressed();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Shows a message dialog with a single positive button; both the spinner hints and the
     * validation errors use it.
     */
    protected void addressDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialogShown = false;
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialogShown = false;
                    }
                }).show();
    }
}
