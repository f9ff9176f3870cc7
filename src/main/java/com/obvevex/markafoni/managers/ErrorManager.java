/*
 * Turns Retrofit failures into user-facing error dialogs and reports errors as Crashlytics Answers
 * custom events. Messages come from an error.properties asset keyed by fault type. initialize
 * loads that asset into a lazily created singleton, and it must run before lookups can find
 * anything. showErrorDialog parses the response body into an APIError, then picks a message from
 * the properties, from the fault's status message, or from a default text. For authentication and
 * basket errors it also attaches a follow-up action that runs when the dialog is dismissed.
 */
package com.obvevex.markafoni.managers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.activity.BaseActivity;
import com.obvevex.markafoni.model.APIError;
import com.obvevex.markafoni.model.Arguments;
import com.obvevex.markafoni.model.Fault;
import com.obvevex.markafoni.util.AnalyticsManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import retrofit.RetrofitError;

public class ErrorManager {

    public static final String AuthenticationFailedException = "AuthenticationFailedException";
    public static final String ProductItemNotAvailable = "ProductItemNotAvailable";
    private static final String DEFAULT_ERROR_MESSAGE = "Üzgünüz bir hata oluştu.";
    private static final String PROPERTY_FILE_NAME = "error.properties";
    public static final String ProductItemsRequired = "ProductItemsRequired";
    public static final String BasketNotFoundException = "BasketNotFoundException";
	public static final String InvalidIfMatchException = "InvalidIfMatchException";
	public static final String PAYMENT_STATUS = "Payment Status";
	public static final String MASTERPASS_ERROR = "MasterpassError";
	public static final String CLIENT_HANDLE_EXCEPTION = "ClientHandleException";
	public static ErrorManager SINGLETON;

	private final Properties properties;

	private ErrorManager() {
		properties = new Properties();
	}

	public static ErrorManager getInstance() {
		if (SINGLETON == null) {
			SINGLETON = new ErrorManager();
		}
		return SINGLETON;
	}

	public void initialize(final Context context) {
		loadErrors(context);
	}

	/**
	 * Gets properties from error file to display to user with error codes
	 */
	private void loadErrors(final Context context) {
		// A missing or unreadable asset is logged and leaves the properties empty, so every later
		// lookup falls back to status messages or the default text.
		final AssetManager assetManager = context.getAssets();
		InputStreamReader inputStreamReader = null;
		try {
			final InputStream inputStream = assetManager.open(PROPERTY_FILE_NAME);
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
			properties.load(inputStreamReader);
		} catch (final IOException e) {
			logException(CLIENT_HANDLE_EXCEPTION, e);
		} finally {
			// Closing the reader also closes the asset stream it wraps.
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (final IOException e) {
					logException(CLIENT_HANDLE_EXCEPTION, e);
				}
			}
		}
	}

	public void showErrorDialog(final BaseActivity baseActivity, final RetrofitError error) {
		showErrorDialog(baseActivity, error, null);
	}

    public void showErrorDialog(final BaseActivity baseActivity, final RetrofitError error,
            final DialogInterface.OnDismissListener onDismissListener) {
        DialogInterface.OnDismissListener onDismissListenerCallback = onDismissListener;
        final String message;
        String detail;

        final APIError apiError = convertError(error);
        // An APIError without a fault yields an empty type, which matches none of the special
        // cases below.
        final String errorType = apiError.getFault() == null ? "" : apiError.getFault().getType();

        // On authentication failure, dismissing the dialog reopens the login dialog, but only for
        // a user marked logged in. Any listener passed in is replaced in this case.
        if (AuthenticationFailedException.equals(errorType)) {
            onDismissListenerCallback = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // if the user was logged in, ask for login again
                    if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
                        baseActivity.getLoginDialog().createLoginDialog(null);
                    }
                }
            };
        } else if (BasketNotFoundException.equals(errorType) || InvalidIfMatchException.equals(errorType)) {

            // Basket and If-Match errors open a refreshed basket page on dismissal, except on the
            // homepage, where the caller's listener is kept.
            if (!"HomepageActivity".equals(MarkafoniApplication.getClientPreferences().getCurrentClassName())) {
                onDismissListenerCallback = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        baseActivity.openBasketPageWithRefresh(true);
                    }
                };
            }
        }

        // find error message from error object
        if (hasErrorType(errorType)) {
            // check if error type exist in properties file, if it does show related message to user
            message = getErrorMessageByType(errorType);
            detail = message;
        } else if (apiError.getFault() != null && apiError.getFault().getArguments() != null
                && apiError.getFault().getArguments().getStatusMessage() != null) {
            // if not show status message in fault to user
            message = apiError.getFault().getArguments().getStatusMessage();
            detail = message;
            AnalyticsManager.getInstance().trackPage("Error-" + errorType + "-" + message);
        } else {
            // if there is no status message display predefined error message
            detail = apiError.getFault() == null ? "" : apiError.getFault().getMessage();
            message = DEFAULT_ERROR_MESSAGE;
        }

        ViewManager.showSimpleDialog(baseActivity, "Hata", message, onDismissListenerCallback);

        // The error type is used as the attribute key, so each type is recorded as its own
        // attribute; for default errors the key is UnknownErrorType.
        Answers.getInstance().logCustom(new CustomEvent("ApiException").putCustomAttribute(errorType, detail));
    }

	// genel hatalari loglar
	public static void logException(String type, Exception e) {
		String detail = e.getMessage() != null ? e.getMessage() : "";

		Answers.getInstance().logCustom(new CustomEvent(type).putCustomAttribute("message", detail));
	}

	/**
	 * Converts Retrofit errors to API errors. API errors include structured
	 * errors. This method parsing json response body to API error response
	 * object.
	 */
	private APIError convertError(final RetrofitError error) {
		APIError apiError;
		// Body parsing is tried only when there is an HTTP response. A null error, or a failure
		// with no response, becomes the default UnknownErrorType fault.
		if (error != null && error.getResponse() != null) {
			try {
				apiError = (APIError) error.getBodyAs(APIError.class);
				if (apiError == null) {
					apiError = getDefaultError("Empty Response");
				}
			} catch (final Exception e) {
				apiError = getDefaultError(e.getMessage());
				ErrorManager.logException(CLIENT_HANDLE_EXCEPTION, e);
			}
		} else {
			// no error or no response to parse
			apiError = getDefaultError("Empty Response");
		}

		return apiError;
	}

	/**
	 * Default error message for app
	 */
	private APIError getDefaultError(String message) {
		final APIError apiError = new APIError();
		final Fault fault = new Fault();
		fault.setType("UnknownErrorType");
		fault.setMessage(message);
		// An empty Arguments is attached so that getArguments() is non-null. The dialog then sees
		// no status message and shows the default text.
		final Arguments arguments = new Arguments();
		fault.setArguments(arguments);
		apiError.setFault(fault);
		return apiError;
	}

	/**
	 * Checks the error type exist or not, if it exist error message can show to
	 * user
	 */
	public boolean hasErrorType(String errorType) {
		return properties.containsKey(errorType);
	}

	/**
	 * Returns the value of the error type
	 */
	public String getErrorMessageByType(String errorType) {
		// Returns the default message when the key is absent.
		return properties.getProperty(errorType, DEFAULT_ERROR_MESSAGE);
	}

	/**
	 * Logs an error event with the given detail.
	 */
	public void logError(String type, String message) {
		Answers.getInstance().logCustom(new CustomEvent(type).putCustomAttribute("detail", message));
	}

}
