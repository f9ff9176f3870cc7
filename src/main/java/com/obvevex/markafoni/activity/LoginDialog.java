/*
 * Builds and shows a modal login dialog over a BaseActivity and reports the outcome through an
 * ExtendedLoginListener. A ViewFlipper inside the dialog holds pages for a remembered account, the
 * email and password form and password reset, and the buttons here move between them with showNext
 * and showPrevious. Both login paths call CustomerManager.customerLogin, toggle the activity's
 * loading indicator and forward the result to the handler, while sign-up hands control back
 * through onRegistrationRequest. The intentionalQuit flag is shared between these paths and the
 * dismiss listener so that only a user-driven close is reported as a failed login. closeDialog has
 * nothing to dismiss until createLoginDialog has run.
 */
package com.obvevex.markafoni.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.listener.ExtendedLoginListener;
import com.obvevex.markafoni.listener.LoginListener;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.CustomerManager;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.InputTextFieldManager;
import com.obvevex.markafoni.util.TypedButton;
import com.obvevex.markafoni.util.TypedEditText;
import com.obvevex.markafoni.util.TypedTextView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds one dialog at a time; calling createLoginDialog again replaces the dialog field, so
 * closeDialog only reaches the latest one.
 */
public class LoginDialog {
	/**
	 * Kept as a field so the asynchronous login callback can re-enable it after a failed attempt.
	 */
	private TypedButton		btnLogin;
	private Dialog			dialog;
	private BaseActivity	activity;
	/**
	 * True while a dismissal should count as the user cancelling; the success and sign-up paths
	 * set it false just before dismissing, so the dismiss listener stays silent for them.
	 */
	private boolean			intentionalQuit;
	
	public LoginDialog(BaseActivity activity) {
		this.activity = activity;
	}
	
	public void createLoginDialog(final ExtendedLoginListener handler) {
		
		// Reset on every build, so a new dialog starts by treating any close as a cancel.
		intentionalQuit = true;
		
		dialog = new Dialog(activity);
		dialog.getWindow();
		
		// Android requires window features to be requested before content is set, so this order
		// cannot be swapped.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.login_dialog);
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Example: closing with the back key leaves the flag true, which sends the
				// analytics event and onLoginComplete(false, null, null); after a successful login
				// the flag is false and nothing is sent here.
				if (intentionalQuit) {
					MarkafoniApplication.getAnalyticsManager().sendGAEvent("Giriş Yap", "Kapat", "Kapat", "Giriş Yap");
					if (handler != null) {
						handler.onLoginComplete(false, null, null);
					}
				}
			}
		});
		
		final ViewFlipper vfLogin = (ViewFlipper) dialog.findViewById(R.id.vfLogin);
		
		// Remembered credentials: show the quick login page
		if (!StringUtils.isNotBlank(MarkafoniApplication.getClientPreferences().getUserName())
				|| !StringUtils.isNotBlank(MarkafoniApplication.getClientPreferences().getPassword())
				|| !StringUtils.isNotBlank(MarkafoniApplication.getClientPreferences().getFullName())) {
		}
		else {
			// The flipper steps back one child only when the stored user name, password and full
			// name are all non-blank; otherwise it stays on its initial child.
			vfLogin.showPrevious();
		}
		
		final ImageView ivLoginEmail = (ImageView) dialog.findViewById(R.id.ivLoginEmail);
		final ImageView ivLoginPassword = (ImageView) dialog.findViewById(R.id.ivLoginPassword);
		
		final ImageView ivForgotEmail = (ImageView) dialog.findViewById(R.id.ivForgotEmail);
		
		final TypedEditText etLoginEmail = (TypedEditText) dialog.findViewById(R.id.etLoginEmail);
		final TypedEditText etLoginPassword = (TypedEditText) dialog.findViewById(R.id.etLoginPassword);
		btnLogin = (TypedButton) dialog.findViewById(R.id.btnLogin);
		TypedTextView tvForgotPassword = (TypedTextView) dialog.findViewById(R.id.tvForgotPassword);
		TypedButton btnFlipLoginPage = (TypedButton) dialog.findViewById(R.id.btnFlipLoginPage);
		TypedButton btnSignUp = (TypedButton) dialog.findViewById(R.id.btnSignUp);
		final TypedButton btnResetPassword = (TypedButton) dialog.findViewById(R.id.btnResetPassword);
		TypedButton btnRememberedLogin = (TypedButton) dialog.findViewById(R.id.btnRememberedLogin);
		btnRememberedLogin.setText(MarkafoniApplication.getClientPreferences().getUserName() + " hesabımla giriş yap");
		TypedButton btnFlipToLogin = (TypedButton) dialog.findViewById(R.id.btnFlipToLogin);
		btnFlipToLogin.setText("Ben " + MarkafoniApplication.getClientPreferences().getFullName() + " değilim");
		
		final TypedEditText etForgotEmail = (TypedEditText) dialog.findViewById(R.id.etForgotEmail);
		
		InputFilter filter = new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (!Character.isLetterOrDigit(source.charAt(i)) && source.charAt(i) != '@' && source.charAt(i) != '.' && source.charAt(i) != '-'
							&& source.charAt(i) != '_' && source.charAt(i) != '+') {
						return "";
					}
				}
				return null;
			}
		};
		// Only the reset-email field gets this filter; the login email field gets no input filter
		// here.
		etForgotEmail.setFilters(new InputFilter[] { filter }); // forgot password
		
		new InputTextFieldManager(etLoginEmail, ivLoginEmail, R.drawable.ic_icon_email_green, R.drawable.ic_icon_email_red, R.drawable.ic_icon_email, true, false)
				.customizeTextField();
		new InputTextFieldManager(etLoginPassword, ivLoginPassword, R.drawable.ic_icon_password_green, R.drawable.ic_icon_password_red, R.drawable.ic_icon_password,
				false, false)
				.customizeTextField();
		
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both values are trimmed, so a password with leading or trailing spaces is sent
				// without them.
				final String eMailStr = etLoginEmail.getText().toString().trim();
				final String password = etLoginPassword.getText().toString().trim();
				
				// Checks run in order: an invalid email stops first, then a blank password, and a
				// request is sent only when both pass.
				boolean isMailValid = Patterns.EMAIL_ADDRESS.matcher(eMailStr).matches();
				if (!isMailValid) {
					etLoginEmail.clearFocus();
				}
				else if (StringUtils.isBlank(password)) {
					etLoginPassword.requestFocus();
					etLoginPassword.clearFocus();
				}
				else {
					// The request is skipped when the host activity is missing or finishing, since
					// the loading indicator and the error dialog both need it.
					if (activity != null && !activity.isFinishing()) {
						activity.showLoadingIndicator();
						
						CustomerManager.getInstance().customerLogin(eMailStr, password, new LoginListener() {
							
							@Override
							public void onLoginComplete(boolean isSuccess, Customer customer, RetrofitError error) {
								activity.hideLoadingIndicator();
								if (isSuccess) {
									
									if (dialog != null) {
										
										// Cleared before dismiss so the dismiss listener does not
										// also report a cancelled login; the handler then receives
										// a single success call.
										intentionalQuit = false;
										dialog.dismiss();
										
									}
									
									if (handler != null) {
										handler.onLoginComplete(true, customer, error);
									}
									
								}
								else {
									
									// On failure the dialog stays open for another attempt, and
									// the handler still receives the failure with the error.
									ErrorManager.getInstance().showErrorDialog(activity, error);
									
									if (btnLogin != null) {
										btnLogin.setEnabled(true);
									}
									
									if (handler != null) {
										handler.onLoginComplete(false, customer, error);
									}
									
								}
							}
						});
					}
				}
			}
		});
		
		btnRememberedLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				
				MarkafoniApplication.getAnalyticsManager().sendGAEvent("Giriş Yap", "Giriş Yap", "Tanımlı mail adresi ile giriş yap", "Giriş Yap");
				
				// The stored user name and password are copied into two detached TypedEditText
				// views and read back as text for the request; these views are never attached to
				// the dialog.
				TypedEditText email = new TypedEditText(activity);
				TypedEditText password = new TypedEditText(activity);
				
				email.setText(MarkafoniApplication.getClientPreferences().getUserName());
				password.setText(MarkafoniApplication.getClientPreferences().getPassword());
				
				// The pressed button stays disabled until the response arrives; only the failure
				// branch re-enables it, because success dismisses the dialog.
				v.setEnabled(false);
				
				activity.showLoadingIndicator();
				
				// The listener type here is ExtendedLoginListener, so its registration and logout
				// methods are left empty and only onLoginComplete is used.
				CustomerManager.getInstance().customerLogin(email.getText().toString(), password.getText().toString(), new ExtendedLoginListener() {
					
					@Override
					public void onRegistrationRequest() {
					}
					
					@Override
					public void onLogoutComplete(boolean isSuccess, RetrofitError error) {
					}
					
					@Override
					public void onLoginComplete(boolean isSuccess, Customer customer, RetrofitError error) {
						activity.hideLoadingIndicator();
						if (isSuccess) {
							
							if (dialog != null) {
								
								intentionalQuit = false;
								dialog.dismiss();
								
							}
							
							if (handler != null) {
								handler.onLoginComplete(true, customer, error);
							}
							
						}
						else {
							
							v.setEnabled(true);
							
							ErrorManager.getInstance().showErrorDialog(activity, error);
							
							if (handler != null) {
								handler.onLoginComplete(false, customer, error);
							}
							
						}
						
					}
				});
			}
		});
		
		btnFlipToLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MarkafoniApplication.getAnalyticsManager().sendGAEvent("Giriş Yap", "Giriş Yap", "Tanımlı mail adresi dışında giriş yap", "Giriş Yap");
				
				// Blanking the stored credentials makes the next createLoginDialog fail the
				// all-non-blank check, so it no longer flips to the remembered page.
				MarkafoniApplication.getClientPreferences().setUserName("");
				MarkafoniApplication.getClientPreferences().setPassword("");
				MarkafoniApplication.getClientPreferences().setFullName("");
				MarkafoniApplication.getClientPreferences().setCustomer(null);
				vfLogin.showNext();
			}
		});
		
		btnResetPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MarkafoniApplication.getAnalyticsManager().sendGAEvent("Giriş Yap", "Şifremi Sıfırla", "Şifremi Sıfırla", "Giriş Yap - Şifremi Unuttum");
				
				boolean isMailValid = Patterns.EMAIL_ADDRESS.matcher(etForgotEmail.getText()).matches();
				// An invalid address only drops focus; no request is made.
				if (!isMailValid) {
					etForgotEmail.clearFocus();
				}
				else {
					
					// The request body names the address as the identification and marks its type
					// as email; the basket ETag is passed alongside it.
					Map<String, String> forgottenPasswordMap = new HashMap<String, String>();
					forgottenPasswordMap.put("identification", etForgotEmail.getText().toString().trim());
					forgottenPasswordMap.put("type", "email");
					
					// Disabled until either callback runs; both callbacks re-enable it and hide
					// the indicator.
					btnResetPassword.setEnabled(false);
					
					activity.showLoadingIndicator();
					
					activity.hideKeyboard(etForgotEmail);
					
					RestControllerFactory.getInstance().getCustomerFactory()
					.forgottenPasswordChange(BasketManager.getInstance().getETag(), forgottenPasswordMap, new Callback<Response>() {
						@Override
						public void success(Response response, Response response2) {
							AppcentLogger.debugLog("Forgot Password başarılı");
							
							ViewManager.showSimpleDialog(activity, "Teşekkürler", "İşlem başarılı. Lütfen e-posta adresinizi kontrol ediniz.",
									new DialogInterface.OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) {
											dialog.dismiss();
											// The flipper steps back one child, leaving the reset
											// page, only after the user closes the success
											// message.
											vfLogin.showPrevious();
										}
									});
							
							btnResetPassword.setEnabled(true);
							activity.hideLoadingIndicator();
						}
						
						@Override
						public void failure(RetrofitError error) {
							AppcentLogger.debugLog("İşlem Başarısız.");
							
							// On failure the reset page stays in place so the address can be
							// corrected.
							ViewManager.showSimpleDialog(activity, "Hata", "İşlem başarısız. Lütfen e-posta adresinizi doğru giriniz.",
									new DialogInterface.OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) {
											dialog.dismiss();
										}
									});
							
							activity.hideLoadingIndicator();
							btnResetPassword.setEnabled(true);
						}
					});
					
				}
			}
		});
		
		tvForgotPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MarkafoniApplication.getAnalyticsManager().sendGAEvent("Giriş Yap", "Giriş Yap", "Şifremi Unuttum", "Giriş Yap");
				// Moves one child forward to the reset page; btnFlipLoginPage steps back again.
				vfLogin.showNext();
				MarkafoniApplication.getAnalyticsManager().trackPage("Giriş Yap - Şifremi Unuttum");
			}
		});
		
		btnFlipLoginPage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vfLogin.showPrevious();
			}
		});
		
		new InputTextFieldManager(etForgotEmail, ivForgotEmail, R.drawable.ic_icon_email_green, R.drawable.ic_icon_email_red, R.drawable.ic_icon_email, true, false)
				.customizeTextField();
		
		btnSignUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Without a handler nothing happens, since nothing would receive the registration
				// request.
				if (handler != null) {
					
					// The flag is cleared before closeDialog so the dismissal is not reported as a
					// cancelled login, which leaves onRegistrationRequest as the only callback
					// sent.
					intentionalQuit = false;
					closeDialog();
					handler.onRegistrationRequest();
					
				}
			}
		});
		
		dialog.show();
		
	}
	
	/**
	 * Does nothing before createLoginDialog has built a dialog. When called from outside it does
	 * not change intentionalQuit, so a flag that is still true makes the dismiss listener report a
	 * cancelled login.
	 */
	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
