/*
 * Lets a logged-in customer change the account email. On the update button the trimmed email is
 * checked for emptiness and format. A valid address first fetches the customer record, then sends
 * the new login and the typed password in a change-email request that carries the basket's ETag.
 * Success saves the new email as the stored user name and closes the screen, while each failure
 * re-enables the button and shows an error.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.request.UpdateEmailRequest;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.APIError;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.InputTextFieldManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateEMailActivity extends BaseActivity {


    @InjectView(R.id.ivEmail)
    ImageView ivEmail;

    @InjectView(R.id.etEmail)
    EditText etEmail;

    @InjectView(R.id.ivPassword)
    ImageView ivPassword;

    @InjectView(R.id.etPassword)
    EditText etPassword;

    @InjectView(R.id.btnUpdateEmail)
    Button btnUpdateEmail;

    @OnClick(R.id.btnUpdateEmail)
    public void clickbtnUpdateEmail() {

        AnalyticsManager.getInstance().sendGAEvent("Navigasyon",
                "Hesab\u0131m - Eposta De\u011fi\u015ftirme", "Kaydet",
                "Ana Sayfa");

        // Trimmed, so surrounding spaces neither pass the empty check nor get sent to the server.
        final String emailAddress = etEmail.getText().toString().trim();

        hideKeyboard(etEmail);

        if (emailAddress.isEmpty()) {
            ViewManager.showSimpleDialog(this, "Dikkat!", "Gerekli alanlar\u0131 doldurman\u0131z gerekmektedir.");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            // An address that fails the format check only clears the field's focus: no dialog is
            // shown here and no request is sent.
            etEmail.clearFocus();
        } else {
            // Disabled before the first request so repeated taps can't start parallel updates.
            // Each failure path enables it again.
            btnUpdateEmail.setEnabled(false);

            // The email change is only sent after this customer lookup for the stored customer id
            // succeeds.
            RestControllerFactory.getInstance().getCustomerFactory().getCustomer(MarkafoniApplication.getClientPreferences().getCustomerId(),
                    new Callback<Customer>() {
                        @Override
                        public void success(Customer customer, Response response) {

                            response.getHeaders();


                            UpdateEmailRequest updateEmailReq = new UpdateEmailRequest();
                            updateEmailReq.setLogin(emailAddress);
                            // The password is sent untrimmed, exactly as typed.
                            updateEmailReq.setC_password(etPassword.getText().toString());

                            // The loader appears only for the second request. The lookup's failure
                            // path therefore has no loader to hide.
                            showLoadingIndicator();

                            // The ETag is taken from BasketManager and passed as the first
                            // argument of the change request.
                            RestControllerFactory.getInstance().getCustomerFactory().changeEmail(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), updateEmailReq,
                                    new Callback<Response>() {
                                        @Override
                                        public void success(Response customer, Response response) {
                                            AppcentLogger.debugLog("Email Update : BAŞARILI");
                                            // The stored user name follows the new email only
                                            // after the server accepts the change.
                                            MarkafoniApplication.getClientPreferences().setUserName(emailAddress);
                                            hideLoadingIndicator();
                                            finish();
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {


                                            // The server's message is shown only for a 400
                                            // response with a HookStatusException fault. Other
                                            // failures show the general error popup.
                                            APIError apiError = null;
                                            try {
                                                // A body that can't be converted to APIError throws
                                                // here and is treated the same as having no
                                                // APIError.
                                                apiError = (APIError)error.getBodyAs(APIError.class);
                                            } catch (RuntimeException e) {
                                                apiError = null;
                                            }
                                            if (apiError != null && apiError.getFault() != null
                                                    && "HookStatusException".equals(apiError.getFault().getType())
                                                    && error.getResponse() != null && error.getResponse().getStatus() == 400) {
                                                ViewManager.showSimpleDialog(UpdateEMailActivity.this, "Hata", apiError.getFault().getArguments().getStatusMessage());
                                            } else {
                                                localizedErrorPopup(error);
                                            }
                                            btnUpdateEmail.setEnabled(true);
                                            hideLoadingIndicator();
                                        }
                                    });
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Failure of the customer lookup: the button is enabled again and the
                            // general error popup is shown.
                            btnUpdateEmail.setEnabled(true);
                            localizedErrorPopup(error);
                        }
                    });
        }

    }

    @Override
    public void onBackPressed() {
        // Logs the close event before the default back handling runs.
        AnalyticsManager.getInstance().sendGAEvent("Navigasyon",
                "Hesabım - Eposta Değiştirme", "Kapat","Ana Sayfa");
        super.onBackPressed();
    }

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update_email;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        setCustomActionBarViews();
        tvPageName.setText("E-Posta Güncelle");

        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                hideKeyboard(tvPageName);
            }
        });

        // Each field is paired with its icon view and three drawables (green, red, neutral). The
        // first boolean is true only for the email field.
        InputTextFieldManager etOldPassInput = new InputTextFieldManager(etEmail, ivEmail,
                R.drawable.ic_icon_email_green, R.drawable.ic_icon_email_red, R.drawable.ic_icon_email, true, false);
        etOldPassInput.customizeTextField();

        InputTextFieldManager etNewPassInput = new InputTextFieldManager(etPassword, ivPassword,
                R.drawable.ic_icon_password_green, R.drawable.ic_icon_password_red, R.drawable.ic_icon_password, false, false);
        etNewPassInput.customizeTextField();

    }

    @Override
    protected Context getRealContext() {
        return this;
    }
}
