/*
 * Screen where the customer replaces their password. changePassword checks the three text fields
 * locally, then makes two chained network calls. It first fetches the customer through
 * CustomerManager and, only if that succeeds, sends the current and new password through the
 * customer REST factory, along with the basket ETag and the stored customer id. The save button is
 * disabled while work is pending and re-enabled on every path that ends the flow. A successful
 * change also saves the new password in client preferences before the screen closes.
 */
package com.obvevex.markafoni.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.CustomerManager;
import com.obvevex.markafoni.managers.NetworkResponse;
import com.obvevex.markafoni.managers.NetworkResponseHandler;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.InputTextFieldManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePasswordActivity extends BaseActivity {

    @InjectView(R.id.ivCurrentPassword)
    ImageView ivCurrentPassword;
    @InjectView(R.id.etCurrentPassword)
    EditText etCurrentPassword;
    @InjectView(R.id.ivNewPassword)
    ImageView ivNewPassword;
    @InjectView(R.id.etNewPassword)
    EditText etNewPassword;
    @InjectView(R.id.ivNewPasswordAgain)
    ImageView ivNewPasswordAgain;
    @InjectView(R.id.etNewPasswordAgain)
    EditText etNewPasswordAgain;
    @InjectView(R.id.btnChangePassword)
    Button btnChangePassword;


    /**
     * The analytics event is sent on every tap, even when a check fails. The checks then run in
     * order, and the first failing one shows a dialog and stops: the two new fields differ, then
     * either contains a space, then any field is blank. Example: two empty new fields pass the
     * first two checks, being equal and space-free, and are caught by the blank check.
     */
    @OnClick(R.id.btnChangePassword)
    public void changePassword() {
        AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Hesabım - Şifre Değiştirme", "Kaydet", "Ana Sayfa");
        if (!etNewPassword.getText().toString().equals(etNewPasswordAgain.getText().toString())) {
            ViewManager.showSimpleDialog(ChangePasswordActivity.this, "Dikkat!", "Girilen şifreler birbirini tutmuyor.");
        }
        else if (etNewPassword.getText().toString().contains(" ") || etNewPasswordAgain.getText().toString().contains(" ")) {
            ViewManager.showSimpleDialog(ChangePasswordActivity.this, "Dikkat!", "Şifre geçersiz karakter içeriyor.");
        }
        else {
            // The button is disabled before the blank check as well, so each branch below has to
            // turn it back on.
            btnChangePassword.setEnabled(false);
            final String currentPassword = etCurrentPassword.getText().toString();
            final String newPassword = etNewPassword.getText().toString();
            final String newPasswordAgain = etNewPasswordAgain.getText().toString();
            // StringUtils.isNotBlank rejects null, empty and whitespace-only text. The current
            // password gets only this check and no space check.
            if (StringUtils.isNotBlank(currentPassword) && StringUtils.isNotBlank(newPassword) && StringUtils.isNotBlank(newPasswordAgain)) {
                showLoadingIndicator();
                // Only the success flag of this fetch is read. The change request goes out only
                // after it succeeds; otherwise the response error is shown through
                // localizedErrorPopup.
                CustomerManager.getInstance().getCustomer(new NetworkResponseHandler<Customer>() {
                    @Override
                    public void onResponse(NetworkResponse<Customer> response) {
                        if (response.isSucceed()) {
                            Map<String, String> pass = new HashMap<>();
                            // The map is filled from the fields when the response arrives, not
                            // from the locals above. Only current_password and password are sent;
                            // the repeated field stays local.
                            pass.put("current_password", etCurrentPassword.getText().toString());
                            pass.put("password", etNewPassword.getText().toString());
                            RestControllerFactory.getInstance().getCustomerFactory().changePassword(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), pass, new Callback<Object>() {
                                @Override
                                public void success(Object o, Response response) {
                                    AppcentLogger.debugLog("Şifre Değiştirildi.");
                                    // The new password is written to client preferences only after
                                    // the server has accepted the change.
                                    MarkafoniApplication.getClientPreferences().setPassword(etNewPassword.getText().toString());
                                    btnChangePassword.setEnabled(true);
                                    hideLoadingIndicator();
                                    hideKeyboard(etCurrentPassword);
                                    // The screen closes only when the user taps the dialog's
                                    // button, which dismisses the dialog and then finishes.
                                    new AlertDialog.Builder(ChangePasswordActivity.this).setTitle("Teşekkürler").setMessage("İşlem başarılı.").setPositiveButton("tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).show();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // Every failure of the change call, whatever its cause, shows
                                    // this same message.
                                    btnChangePassword.setEnabled(true);
                                    ViewManager.showSimpleDialog(ChangePasswordActivity.this, "Hata", "Üzgünüz. Girdiğiniz şifre hatalı!");
                                    hideLoadingIndicator();
                                }
                            });
                        } else {
                            btnChangePassword.setEnabled(true);
                            localizedErrorPopup(response.getError());
                            hideLoadingIndicator();
                        }
                    }
                });
            } else {
                ViewManager.showSimpleDialog(this, "Hata", "Lütfen tüm bilgileri girdiğinizden emin olunuz!");
                btnChangePassword.setEnabled(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the close event before handing back-press handling to the parent implementation.
        AnalyticsManager.getInstance().sendGAEvent("Navigasyon", "Hesabım - Şifre Değiştirme", "Kapat", "Ana Sayfa");
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_password;
    }


    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        // This runs before tvPageName and ivNavigationBack are used; neither field is assigned in
        // this class.
        setCustomActionBarViews();
        tvPageName.setText("Şifre Değiştirme");
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideKeyboard(tvPageName);
            }
        });

        // Each field is paired with the icon beside it and the same three password drawables. All
        // three managers get identical settings and differ only in their field and icon.
        InputTextFieldManager etOldPassInput = new InputTextFieldManager(etCurrentPassword, ivCurrentPassword, R.drawable.ic_icon_password_green, R.drawable.ic_icon_password_red, R.drawable.ic_icon_password, true);
        etOldPassInput.customizeTextField();

        InputTextFieldManager etNewPassInput = new InputTextFieldManager(etNewPassword, ivNewPassword, R.drawable.ic_icon_password_green, R.drawable.ic_icon_password_red, R.drawable.ic_icon_password, true);
        etNewPassInput.customizeTextField();

        InputTextFieldManager etNewPassAgainInput = new InputTextFieldManager(etNewPasswordAgain, ivNewPasswordAgain, R.drawable.ic_icon_password_green, R.drawable.ic_icon_password_red, R.drawable.ic_icon_password, true);
        etNewPassAgainInput.customizeTextField();
    }

    @Override
    protected Context getRealContext() {
        return this;
    }
}
