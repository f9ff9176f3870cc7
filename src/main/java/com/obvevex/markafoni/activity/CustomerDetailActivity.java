/*
 * Shows and edits the signed-in customer's personal details: first and last name, a read-only
 * email, gender, birthday and three contact permission checkboxes. onCreateFinished styles the
 * inputs, builds the gender spinner and the birthday picker, then fetches the customer through
 * CustomerManager and fills the views. lastPickedDate is the shared birthday state. It starts as
 * today, is replaced by the fetched birthday and by each confirmed dialog pick, and is formatted
 * as yyyy-MM-dd on save. Saving builds a fresh Customer from the views and sends it with the
 * basket ETag and stored customer id; on success it stores the full name and closes the screen.
 */
package com.obvevex.markafoni.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.GenderAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.CustomerManager;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.managers.NetworkResponse;
import com.obvevex.markafoni.managers.NetworkResponseHandler;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.model.enums.UserGender;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.InputTextFieldManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomerDetailActivity extends BaseActivity {

    @InjectView(R.id.etCustomerName)
    EditText etCustomerName;
    @InjectView(R.id.ivCustomerName)
    ImageView ivCustomerName;
    @InjectView(R.id.etCustomerLastName)
    EditText etCustomerLastName;
    @InjectView(R.id.ivCustomerLastName)
    ImageView ivCustomerLastName;
    @InjectView(R.id.tvEmailCustomerShow)
    TextView tvEmailCustomerShow;
    @InjectView(R.id.spGender)
    Spinner spGender;
    @InjectView(R.id.ivGender)
    ImageView ivGender;
    @InjectView(R.id.etBirthday)
    EditText etBirthday;
    @InjectView(R.id.rlBirthDate)
    RelativeLayout rlBirthDate;
    @InjectView(R.id.chkPhone)
    CheckBox chkPhone;
    @InjectView(R.id.chkSms)
    CheckBox chkSms;
    @InjectView(R.id.chkEmail)
    CheckBox chkEmail;
    @InjectView(R.id.btnSaveCustomerDetail)
    Button btnSaveCustomerDetail;

    private UserGender gender;
    private Dialog dialog;
    /**
     * Source of truth for the birthday that gets saved; etBirthday only shows it as text. Every
     * code path that changes it also updates the text, so the two stay in step.
     */
    private Date lastPickedDate;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Hesabım - Kişisel Bilgiler", "Kapat", "Ana Sayfa");
        super.onBackPressed();
    }

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {

        // The slide animations are applied only on API 11 and above; older devices keep the
        // default transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }

        tvPageName.setText(R.string.my_account_info);
        setCustomActionBarViews();
        // The toolbar back arrow hides the keyboard and finishes directly. It bypasses
        // onBackPressed, so no "Kapat" analytics event is sent on this path.
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(tvPageName);
                finish();
            }
        });

        // Customer Name
        InputTextFieldManager etCustomerNameInput = new InputTextFieldManager(etCustomerName, ivCustomerName, R.drawable.ic_icon_person_green, R.drawable.ic_icon_person_red, R.drawable.ic_icon_person, false, false);
        etCustomerNameInput.customizeTextField();
        // Customer Last Name
        InputTextFieldManager etCustomerLastNameInput = new InputTextFieldManager(etCustomerLastName, ivCustomerLastName, R.drawable.ic_icon_person_green, R.drawable.ic_icon_person_red, R.drawable.ic_icon_person, false, false);
        etCustomerLastNameInput.customizeTextField();

        // Gender Spinner
        List<String> genderList = new ArrayList<>();
        String[] genderArray = getResources().getStringArray(R.array.gender);
        for (int i = 0; i < genderArray.length; i++) {
            genderList.add(i, genderArray[i]);
        }
        // Inserting the placeholder at index 0 shifts every resource entry up by one. The first
        // array entry lands at position 1, the second at position 2. The spinner position doubles
        // as the gender code: the fetched getGender value is used as the selection, and the
        // selected position is saved with setGender.
        genderList.add(0, "Seçiniz");
        spGender.setAdapter(new GenderAdapter(this, genderList));
        spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1 and 2 show the matching icon. The placeholder at 0, and any further
                // entries, hide it. INVISIBLE is used rather than GONE, so the icon's space in the
                // layout is kept.
                switch (position) {
                    case 1: // Male
                        ivGender.setVisibility(View.VISIBLE);
                        ivGender.setImageResource(R.drawable.ic_male);
                        break;
                    case 2: // Female
                        ivGender.setVisibility(View.VISIBLE);
                        ivGender.setImageResource(R.drawable.ic_female);
                        break;
                    default:
                        ivGender.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Birthday Picker
        etBirthday.setText(getCurrentDate());
        // Today is the default, so a save made before the fetch returns, or after a birthday parse
        // fails, sends today's date.
        lastPickedDate = new Date();
        etBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelectionDialog();
            }
        });

        showLoadingIndicator();
        CustomerManager.getInstance().getCustomer(new NetworkResponseHandler<Customer>() {
            @Override
            public void onResponse(NetworkResponse<Customer> response) {
                // The indicator is hidden before branching, so it disappears on both success and
                // error.
                hideLoadingIndicator();
                if (!response.isSucceed()) {
                    CustomerDetailActivity.this.localizedErrorPopup(response.getError());
                } else {
                    Customer customer = response.getResponse();
                    etCustomerName.setText(customer.getFirst_name());
                    etCustomerLastName.setText(customer.getLast_name());
                    tvEmailCustomerShow.setText(customer.getEmail());
                    spGender.setSelection(customer.getGender());

                    // Server birthdays arrive as yyyy-MM-dd and are shown as "dd MMMM yyyy", with
                    // the month name in the device's default locale; for example, 1990-05-17
                    // becomes "17 May 1990" in English. lastPickedDate is assigned only after
                    // parse succeeds. A null or malformed value is logged, and both the text and
                    // lastPickedDate keep today's date.
                    try {
                        String strCurrentDate = customer.getBirthday();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date newDate = format.parse(strCurrentDate);
                        lastPickedDate = newDate;
                        format = new SimpleDateFormat("dd MMMM yyyy");
                        String date = format.format(newDate);
                        etBirthday.setText(date);
                    } catch (Exception e) {
                        ErrorManager.logException("ClientHandleException", e);
                    }
                    chkPhone.setChecked(customer.getC_campaignPhonePermitted());
                    chkSms.setChecked(customer.getC_campaignSmsPermitted());
                    chkEmail.setChecked(customer.getC_campaignEmailPermitted());
                }
            }
        });
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    @OnClick(R.id.btnSaveCustomerDetail)
    void clickbtnSaveCustomerDetail() {

        AnalyticsManager.getInstance()
                .sendGAEvent("Navigasyon", "Hesabım - Kişisel Bilgiler",
                        "Kaydet", "Ana Sayfa");

        // The request body is a new Customer holding only the fields set below, not the object
        // fetched on open.
        final Customer customer = new Customer();
        customer.setFirst_name(etCustomerName.getText().toString());
        customer.setLast_name(etCustomerLastName.getText().toString());

        customer.setGender(spGender.getSelectedItemPosition());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Converts back to the server format; a pick of 17 May 1990 is sent as "1990-05-17".
        String date = format.format(lastPickedDate);
        customer.setBirthday(date);
        customer.setC_campaignPhonePermitted(chkPhone.isChecked());
        customer.setC_campaignSmsPermitted(chkSms.isChecked());
        customer.setC_campaignEmailPermitted(chkEmail.isChecked());

        // The flag is raised before validation and cleared only in the success callback, so it
        // stays true after an empty-name rejection or a failed request.
        MarkafoniApplication.getClientPreferences().setUpdateCustomerInfo(true);

        // Both name fields must be non-empty; text made only of spaces passes this check.
        if (!etCustomerName.getText().toString().isEmpty() &&
                etCustomerName.getText().toString() != null &&
                !etCustomerLastName.getText().toString().isEmpty() &&
                etCustomerLastName.getText().toString() != null) {

            // Disabling the button prevents a second request while one is pending. It is
            // re-enabled on failure, while success finishes the activity.
            btnSaveCustomerDetail.setEnabled(false);
            showLoadingIndicator();

            RestControllerFactory.getInstance().getCustomerFactory().updateCustomer(
                    BasketManager.getInstance().getETag(),
                    MarkafoniApplication.getClientPreferences().getCustomerId(),
                    customer, new Callback<Customer>() {
                        @Override
                        public void success(Customer customer, Response response) {
                            hideLoadingIndicator();
                            showToast("Kullanıcı bilgileri güncellendi.");
                            // The full name is built from the customer the server returns, not the
                            // one sent, joined with a single space.
                            MarkafoniApplication.getClientPreferences()
                                    .setFullName(customer.getFirst_name() + " " + customer.getLast_name());
                            hideKeyboard(etCustomerName);
                            MarkafoniApplication.getClientPreferences().setUpdateCustomerInfo(false);
                            finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            hideLoadingIndicator();
                            localizedErrorPopup(error);
                            btnSaveCustomerDetail.setEnabled(true);
                        }
                    });
        } else {
            showToast("Kullanıcı bilgilerinin girildiğinden emin olun.");
            // The button was not disabled on this branch, so this only keeps it enabled.
            btnSaveCustomerDetail.setEnabled(true);
        }
    }

    /**
     * Uses the same "dd MMMM yyyy" display format as the fetched birthday and the dialog pick, so
     * the field looks the same whichever path last set it.
     */
    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy");
        return df.format(c.getTime());
    }

    private void showDateSelectionDialog() {

        // A new dialog is built on every open, and the field is overwritten each time.
        dialog = new Dialog(CustomerDetailActivity.this);
        dialog.getWindow();
        // The no-title feature must be requested before setContentView; Android rejects window
        // features requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_selection_dialog);

        final DatePicker dpBirthdate = (DatePicker) dialog.findViewById(R.id.dpBirthdate);
        // Capping the picker at the current moment prevents a future birthday from being selected.
        dpBirthdate.setMaxDate(new Date().getTime());
        RelativeLayout rlBirthDateDialogOk = (RelativeLayout) dialog.findViewById(R.id.rlBirthDateDialogOk);
        RelativeLayout rlBirthDateDialogCancel = (RelativeLayout) dialog.findViewById(R.id.rlBirthDateDialogCancel);

        // Preselect the last picked date when the dialog opens
        dialog.setOnShowListener(new Dialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(lastPickedDate);

                dpBirthdate.updateDate(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH),
                        calendar.get(calendar.DATE));
            }
        });

        rlBirthDateDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing focus commits a value still being typed in the picker's input fields
                // before the date is read.
                dpBirthdate.clearFocus();
                // The calendar view's date is in epoch milliseconds. It becomes the new
                // lastPickedDate and is shown in the display format.
                long longDate = dpBirthdate.getCalendarView().getDate();
                Date date = new Date(longDate);
                lastPickedDate = date;
                DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
                String selectedDate = dateFormat.format(date);
                etBirthday.setText(selectedDate);
                dialog.dismiss();

            }
        });

        // Cancel closes the dialog without touching lastPickedDate or the text field.
        rlBirthDateDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
