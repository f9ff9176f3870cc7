/*
 * Runs the sign-up screen: it collects name, surname, email, password, gender, birthday and
 * consent checkboxes, validates them and registers the customer. onCreateFinished wires the gender
 * spinner, the per-field icon feedback and the birthday picker; the picker writes lastPickedDate,
 * which clickbtnSignUpRegister later formats into the request. A valid form disables the sign-up
 * button and calls registerUser, which performs a guest login and, only if that succeeds, the
 * registration itself; each failure re-enables the button and shows an error. The screen closes on
 * success, on the login or back controls, and when a basket update arrives.
 */
package com.obvevex.markafoni.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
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

import butterknife.InjectView;
import butterknife.OnClick;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.GenderAdapter;
import com.obvevex.markafoni.connection.request.JWTRequest;
import com.obvevex.markafoni.listener.LoginListener;
import com.obvevex.markafoni.listener.RegistrationListener;
import com.obvevex.markafoni.managers.CustomerManager;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.model.Registration;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.InputTextFieldManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit.RetrofitError;

/**
 * Relies on BaseActivity hooks: getContentViewId supplies the layout and onCreateFinished does the
 * setup, using the bound view fields.
 */
public class RegistrationActivity extends BaseActivity {

	@InjectView(R.id.btnSignUpRegister)
	Button btnSignUpRegister;

	@InjectView(R.id.spGenderRegister)
	Spinner spGenderRegister;
	@InjectView(R.id.etNameRegister)
	EditText etNameRegister;
	@InjectView(R.id.ivNameRegister)
	ImageView ivNameRegister;
	@InjectView(R.id.etEmailRegister)
	EditText etEmailRegister;
	@InjectView(R.id.ivGenderRegister)
	ImageView ivGenderRegister;
	@InjectView(R.id.etBirthdayRegister)
	EditText etBirthdayRegister;
	@InjectView(R.id.etLastNameRegister)
	EditText etLastNameRegister;
	@InjectView(R.id.ivLastNameRegister)
	ImageView ivLastNameRegister;
	@InjectView(R.id.etPasswordRegister)
	EditText etPasswordRegister;
	@InjectView(R.id.ivPasswordRegister)
	ImageView ivPasswordRegister;
	@InjectView(R.id.ivEmailRegister)
	ImageView ivEmailRegister;

	@InjectView(R.id.chkAgreement)
	CheckBox chkAgreement;
	@InjectView(R.id.chkAgreementConfirm)
	CheckBox chkAgreementConfirmation;
	@InjectView(R.id.chkRegisterCallNotification)
	CheckBox chkRegisterCallNotification;
	@InjectView(R.id.chkRegisterSmsNotification)
	CheckBox chkRegisterSmsNotification;
	@InjectView(R.id.chkRegisterEmailNotification)
	CheckBox chkRegisterEmailNotification;

	/**
	 * Birthday shared between the picker dialog and the registration request; it is set to the
	 * current time in onCreateFinished, so a user who never opens the picker is registered with
	 * today's date.
	 */
	private Date lastPickedDate;
	/**
	 * Holds the most recently built picker dialog; each showDateSelectionDialog call replaces it.
	 */
	private Dialog dialog;
	public static final int ACTIVITY_RESULT_REGISTRATION_COMPLETE_ADDTOBASKET = 1;
	public static final int ACTIVITY_RESULT_REGISTRATION_CANCEL = -1;

	@OnClick(R.id.btnContractsRegister)
	public void clickbtnContracts() {
		NavigationHelper.getInstance().startUserAgreementPrivacyIncActivity(
				this, MarkafoniApplication.getClientPreferences()
						.getAgreementURL(), "Kullanıcı ve Gizlilik Sözleşmesi");
	}

	@OnClick(R.id.btnSignUpRegister)
	public void clickbtnSignUpRegister() {
		AnalyticsManager.getInstance().sendGAEvent("Üye Ol",
				"Markafoni'ye Katıl", "Markafoni'ye Katıl",
				"Üye Ol");
		// Name, surname and email are trimmed but the password is taken as typed, so its spaces
		// survive to the space check below.
		String name = etNameRegister.getText().toString().trim(), surname = etLastNameRegister
				.getText().toString().trim(), email = etEmailRegister.getText()
				.toString().trim(), password = etPasswordRegister.getText()
				.toString();

		// Length rules apply only to non-empty values, leaving empty ones to the required-fields
		// message; for example "A" (1 character) or a 51-character name is rejected here, while
		// "Al" passes.
		if (StringUtils.isNotEmpty(name)
				&& (name.length() < 2 || name.length() > 50)) {
			ViewManager.showSimpleDialog(RegistrationActivity.this, "Hata",
					"Ad en az 2 harf olmalı!");
			// Focusing and then clearing focus cycles the field's focus state so any focus-change
			// listener on it runs again.
			etNameRegister.requestFocus();
			etNameRegister.clearFocus();
		} else if (StringUtils.isNotEmpty(surname)
				&& (surname.length() < 2 || surname.length() > 50)) {
			ViewManager.showSimpleDialog(RegistrationActivity.this, "Hata",
					"Soyad en az 2 harf olmalı!");
			etLastNameRegister.requestFocus();
			etLastNameRegister.clearFocus();
		} else if (StringUtils.isNotEmpty(name)
				&& StringUtils.isNotEmpty(surname)
				&& StringUtils.isNotEmpty(email)
				&& android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
				&& StringUtils.isNotBlank(password) && !password.contains(" ")
				&& chkAgreement.isChecked()
				&& chkAgreementConfirmation.isChecked()) {
			// Reached only when every check holds: names non-empty, email matching the platform's
			// email pattern, password non-blank without spaces, and both agreement boxes ticked.
			Registration register = new Registration();
			Customer customer = new Customer();
			customer.setFirst_name(name);
			customer.setLast_name(surname);
			customer.setEmail(email);
			// The spinner position is stored directly: 0 is the "Seçiniz" placeholder inserted in
			// onCreateFinished, and 1 and 2 are the first two entries of the gender array.
			customer.setGender(spGenderRegister.getSelectedItemPosition());
			customer.setBirthday(getCurrentDateForBackEndFormat());
			customer.setC_campaignPhonePermitted(chkRegisterCallNotification
					.isChecked());
			customer.setC_campaignSmsPermitted(chkRegisterSmsNotification
					.isChecked());
			customer.setC_campaignEmailPermitted(chkRegisterEmailNotification
					.isChecked());
			customer.setLogin(email);
			register.setCustomer(customer);
			register.setPassword(password);

			JWTRequest guestRequest = new JWTRequest();
			guestRequest.setType(JWTRequest.Types.Guest.toString());

			// Disabled before the request starts so further taps cannot launch a second
			// registration; registerUser re-enables it on each failure path.
			btnSignUpRegister.setEnabled(false);
			showLoadingIndicator();
			registerUser(register);

		} else {
			// The message is chosen by the first failing check: missing field, then a space in the
			// password, then email format, then the two agreements in turn.
			if (StringUtils.isEmpty(name) || StringUtils.isEmpty(surname)
					|| StringUtils.isEmpty(email)
					|| StringUtils.isEmpty(password)) {
				ViewManager.showSimpleDialog(RegistrationActivity.this,
						"Hata", "Lütfen zorunlu alanları doldurun!");
				etNameRegister.requestFocus();
				etNameRegister.clearFocus();
				etPasswordRegister.requestFocus();
				etPasswordRegister.clearFocus();
				etLastNameRegister.requestFocus();
				etLastNameRegister.clearFocus();
				etEmailRegister.requestFocus();
				etEmailRegister.clearFocus();
			} else if (password.contains(" ")) {

				ViewManager.showSimpleDialog(RegistrationActivity.this,
						"Hata", "Şifre geçersiz karakterler içermektedir!");
			} else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email)
					.matches()) {

				ViewManager.showSimpleDialog(RegistrationActivity.this,
						"Hata", "Lütfen geçerli bir e-mail adresi girin!");
			} else if (!chkAgreement.isChecked()) {
				ViewManager.showSimpleDialog(RegistrationActivity.this,
						"Hata", "Kullanıcı sözleşmesini kabul ediniz.");
			} else if (!chkAgreementConfirmation.isChecked()) {
				ViewManager.showSimpleDialog(RegistrationActivity.this,
						"Hata", "Kişisel veri bildirimini kabul ediniz.");
			}

		}

	}

	/**
	 * Two chained asynchronous calls: guest login first, and registration only from inside its
	 * success callback, so registration never starts unless guestLogin reported success.
	 */
	private void registerUser(final Registration register) {

		hideKeyboard(etNameRegister);

		CustomerManager.getInstance().guestLogin(new LoginListener() {

			@Override
			public void onLoginComplete(boolean isSuccess, Customer response,
					RetrofitError error) {
				if (!isSuccess) {
					hideLoadingIndicator();
					btnSignUpRegister.setEnabled(true);
					localizedErrorPopup(error);
				} else {
					// On success the activity finishes; on failure the button and loading
					// indicator are restored and the error is shown, matching the guest-login
					// failure path.
					CustomerManager.getInstance().register(register, true,
							new RegistrationListener() {

								@Override
								public void onComplete(boolean isSuccess,
										Customer response, RetrofitError error) {
									if (!isSuccess) {
										btnSignUpRegister.setEnabled(true);
										localizedErrorPopup(error);
										hideLoadingIndicator();
										AppcentLogger.debugLog("HATA : "
												+ error.getMessage());
									} else {
										// Registration succeeded. Close
										// activity.
										finish();
									}

								}

							});
				}

			}

		});
	}

	@OnClick(R.id.btnLoginRegister)
	public void clickBtnLoginRegister() {
		this.finish();
	}

	@Override
	public void onBackPressed() {

		// Logs the same analytics event as a sign-up tap before the default back handling runs.
		AnalyticsManager.getInstance().sendGAEvent("Üye Ol",
				"Markafoni'ye Katıl", "Markafoni'ye Katıl",
				"Üye Ol");

		super.onBackPressed();
	}

	@Override
	protected boolean isSlidingMenuEnabled() {
		return false;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_registration;
	}

	@Override
	protected void onCreateFinished(Bundle savedInstance) {

		lastPickedDate = new Date();
		setCustomActionBarViews();
		tvPageName.setText("Üye Ol");
		// The action-bar back arrow logs a "Kapat" event and finishes, separately from the
		// hardware back path in onBackPressed.
		ivNavigationBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AnalyticsManager.getInstance().sendGAEvent("Üye Ol",
						"Kapat", "Kapat",
						"Üye Ol");

				finish();
			}

		});
		inputFieldsValidationCheck();

		// Copies the gender array, then inserts the placeholder at index 0, shifting every entry
		// up one; with a two-item array the list becomes placeholder, item 0 and item 1 at
		// positions 0, 1 and 2.
		List<String> genderList = new ArrayList<String>();
		String[] genderArray = getResources().getStringArray(R.array.gender);
		for (int i = 0; i < genderArray.length; i++) {
			genderList.add(i, genderArray[i]);
		}
		genderList.add(0, "Seçiniz");

		spGenderRegister.setAdapter(new GenderAdapter(this, genderList));
		spGenderRegister.setSelection(0);
		spGenderRegister
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int pos, long id) {

						// Positions follow that shifted list: 1 shows the male icon, 2 the female
						// icon, and 0 hides the icon while keeping its space (INVISIBLE, not
						// GONE).
						if (pos == 1) {
							ivGenderRegister
									.setImageResource(R.drawable.ic_male);
							ivGenderRegister.setVisibility(View.VISIBLE);
						} else if (pos == 2) {
							ivGenderRegister
									.setImageResource(R.drawable.ic_female);
							ivGenderRegister.setVisibility(View.VISIBLE);
						} else if (pos == 0) {
							ivGenderRegister.setVisibility(View.INVISIBLE);

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		etBirthdayRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateSelectionDialog();

			}
		});
	}

	/**
	 * Attaches an InputTextFieldManager to each text field with its valid, invalid and neutral
	 * icon drawables; the password uses a constructor taking one flag where the others take two.
	 */
	private void inputFieldsValidationCheck() {

		InputTextFieldManager etNameFieldInput = new InputTextFieldManager(
				etNameRegister,
				ivNameRegister,
				R.drawable.ic_icon_person_green,
				R.drawable.ic_icon_person_red,
				R.drawable.ic_icon_person,
				false, false);
		etNameFieldInput.customizeTextField();

		InputTextFieldManager etLastNameInput = new InputTextFieldManager(
				etLastNameRegister, ivLastNameRegister,
				R.drawable.ic_icon_person_green,
				R.drawable.ic_icon_person_red,
				R.drawable.ic_icon_person,
				false, false);
		etLastNameInput.customizeTextField();

		InputTextFieldManager etEmailRegisterInput = new InputTextFieldManager(
				etEmailRegister, ivEmailRegister,
				R.drawable.ic_icon_email_green,
				R.drawable.ic_icon_email_red,
				R.drawable.ic_icon_email,
				true, false);
		etEmailRegisterInput.customizeTextField();

		InputTextFieldManager etPasswordRegisterInput = new InputTextFieldManager(
				etPasswordRegister, ivPasswordRegister,
				R.drawable.ic_icon_password_green,
				R.drawable.ic_icon_password_red,
				R.drawable.ic_icon_password,
				true);
		etPasswordRegisterInput.customizeTextField();

	}

	@Override
	public void onBasketUpdated(BasketManagerResult basketManagerResult) {
		super.onBasketUpdated(basketManagerResult);
		// A fully qualified class name in the "activity" extra redirects to that screen: this one
		// finishes and the named activity starts, with return skipping the result below. If the
		// name doesn't resolve, the exception is logged and the code falls through to returning
		// RESULT_OK.
		String redirectActivity = getIntent().getStringExtra("activity");
		if (redirectActivity != null) {
			try {
				Class<?> act = Class.forName(redirectActivity);
				this.finish();
				Intent intent = new Intent(RegistrationActivity.this, act);
				startActivity(intent);
				return;
			} catch (ClassNotFoundException e) {
				ErrorManager.logException("ClientHandleException", e);
			}
		}
		Intent returnIntent = new Intent();
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Override
	protected Context getRealContext() {
		return this;
	}

	private String getCurrentDateForBackEndFormat() {
		// Produces a zero-padded year-month-day string in the device's default locale from
		// lastPickedDate, so it reflects the picker choice or the onCreateFinished default.
		SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd");
		String formattedDate = df.format(lastPickedDate);

		return formattedDate;
	}

	private void showDateSelectionDialog() {

		// A new dialog is built on every tap of the birthday field, so the picker, its listeners
		// and the dialog field are fresh each time.
		dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.date_selection_dialog);

		final DatePicker dpBirthdate = (DatePicker) dialog
				.findViewById(R.id.dpBirthdate);
		// Latest selectable birth date is one day before now
		dpBirthdate.setMaxDate(new Date().getTime() - 86400000L);
		RelativeLayout rlBirthDateDialogOk = (RelativeLayout) dialog
				.findViewById(R.id.rlBirthDateDialogOk);

		RelativeLayout rlBirthDateDialogCancel = (RelativeLayout) dialog
				.findViewById(R.id.rlBirthDateDialogCancel);

		// Sets the picker to lastPickedDate when shown, so reopening starts at the previous
		// choice; Calendar.MONTH is zero-based, as updateDate expects.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				Calendar cal = Calendar.getInstance();
				cal.setTime(lastPickedDate);

				dpBirthdate.updateDate(cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			}
		});

		rlBirthDateDialogOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dpBirthdate.clearFocus();
				// Reads the selection from the embedded calendar view in milliseconds rather than
				// from the picker's year, month and day fields, and stores it for the request
				// before display.
				long selectedDate = dpBirthdate.getCalendarView().getDate();
				Date date = new Date(selectedDate);
				lastPickedDate = date;

				// The display uses the full month name in the default locale, unlike the numeric
				// form sent to the backend.
				DateFormat dateFormat = new SimpleDateFormat(
						"dd MMMM yyyy");
				String formattedDate = dateFormat.format(date);
				etBirthdayRegister.setText(formattedDate);

				dialog.dismiss();
			}
		});

		rlBirthDateDialogCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();

	}


}
