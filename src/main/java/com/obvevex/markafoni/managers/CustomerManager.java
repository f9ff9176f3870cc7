/*
 * Handles customer login, registration, logout and profile fetching against the customer REST
 * endpoints, and keeps session state in the application's client preferences. Each login sends a
 * JWTRequest typed Guest or LoggedIn, with a Basic header built from the base64 of
 * username:password. On success, the Authorization response header becomes the stored access
 * token. A customer login is two chained calls, a guest login and then a logged-in login. The
 * logged-in step also records analytics, saves the profile and credentials, and reloads the basket
 * before notifying the caller. Registration can chain into that same logged-in login.
 */
package com.obvevex.markafoni.managers;

import android.util.Base64;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.request.JWTRequest;
import com.obvevex.markafoni.listener.BasicListener;
import com.obvevex.markafoni.listener.BasketUpdateListener;
import com.obvevex.markafoni.listener.LoginListener;
import com.obvevex.markafoni.listener.RegistrationListener;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.model.Registration;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class CustomerManager {
    
    private static final String TAG = "CustomerManager";
    
    /**
     * Eagerly created shared instance, returned by getInstance.
     */
    private static CustomerManager instance = new CustomerManager();
    
    public static CustomerManager getInstance() {
        return CustomerManager.instance;
    }
    
    /**
     * Both credentials are empty, so login skips encoding and the header is just "Basic " with
     * nothing after the scheme.
     */
    public void guestLogin(final LoginListener loginListener) {
        login(true, "", "", loginListener);
    }
    
    /**
     * Only a failed guest step is reported here. On success, the caller's listener is handed to
     * the second, logged-in call, so the caller hears a single outcome.
     */
    public void customerLogin(final String username, final String password, final LoginListener loginListener) {
        // first obtain a guest token with the credentials, then log in as the customer
        login(true, username, password, new LoginListener() {
            @Override
            public void onLoginComplete(boolean isSuccess, Customer customer, RetrofitError error) {
                if (isSuccess == false) {
                    if (loginListener != null) {
                        loginListener.onLoginComplete(false, customer, error);
                    }
                } else {
                    login(false, username, password, loginListener);
                }
            }
        });
    }
    
    /**
     * Shared by guest, customer and post-registration logins. isGuestLogin chooses the JWT type,
     * and it also decides whether the success path stores profile data and refreshes the basket.
     */
    private void login(final boolean isGuestLogin, final String username, final String password, final LoginListener loginListener) {
        final JWTRequest jwtRequest = new JWTRequest();
        String base64LoginString = "";
        // Encoding runs if either field is non-blank, so a password alone still gives the base64
        // of ":password".
        if (!StringUtils.isBlank(username) || !StringUtils.isBlank(password)) {
            base64LoginString = getBase64EncodedString(username + ":" + password);
        }
        if (isGuestLogin) {
            jwtRequest.setType(JWTRequest.Types.Guest.toString());
        } else {
            jwtRequest.setType(JWTRequest.Types.LoggedIn.toString());
        }
        RestControllerFactory.getInstance().getCustomerFactory().customerLogin(jwtRequest, "Basic " + base64LoginString,
                new Callback<Customer>() {
                    @Override
                    public void success(Customer customer, Response response) {
                        // The logged-in flag is cleared first and only set back to true near the
                        // end of the non-guest branch, so a guest token leaves the app marked as
                        // not logged in.
                        MarkafoniApplication.getClientPreferences().setLoggedIn(false);
                        MarkafoniApplication.getClientPreferences().setCustomerId(customer.getCustomer_id());
                        MarkafoniApplication.getClientPreferences().setCustomer(customer);
                        // read the access token from the response headers

                        for (Header header : response.getHeaders()) {
                            // Every header name is logged, but the Authorization value is blanked
                            // so the token does not reach the debug log.
                            AppcentLogger.debugLog(header.getName() + " "
                                    + ("Authorization".equals(header.getName()) ? "" : header.getValue()));

                            if ("Authorization".equals(header.getName())) {

                                AppcentLogger.debugLog(TAG + ": new access token obtained");
                                MarkafoniApplication.getClientPreferences().setAccessToken(header.getValue());
                                break;
                            }
                        }

                        if (!isGuestLogin) {
                            MarkafoniApplication.getAnalyticsManager().logIn(customer.getEmail(), customer.getCustomer_no());
                            MarkafoniApplication.getClientPreferences().setFullName(
                                    customer.getFirst_name() + " " + customer.getLast_name());
                            MarkafoniApplication.getClientPreferences().setFirstName(customer.getFirst_name());
                            MarkafoniApplication.getClientPreferences().setLastName(customer.getLast_name());
                            MarkafoniApplication.getClientPreferences().setUserName(username);
                            MarkafoniApplication.getClientPreferences().setPassword(password);
                            MarkafoniApplication.getClientPreferences().setLoggedIn(true);
                            MarkafoniApplication.getAnalyticsManager().sendGAEvent("Giriş Yap", "Success", "Success", "Giriş Yap");
                            // The basket for the now logged-in customer is fetched before the
                            // listener is notified. A basket error still reports a successful
                            // login; it only skips setBasket.
                            BasketManager.getInstance().getBasket(new BasketUpdateListener() {
                                @Override
                                public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                                    if (basketManagerResult.getError() != null) {
                                        loginListener.onLoginComplete(true, customer, null);
                                    } else {
                                        BasketManager.getInstance().setBasket(basketManagerResult.getBasket(), true);
                                        loginListener.onLoginComplete(true, customer, null);
                                    }
                                }
                            });
                        } else {
                            loginListener.onLoginComplete(true, customer, null);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (loginListener != null) {
                            // login process failed
                            loginListener.onLoginComplete(false, null, error);
                        }
                    }
                });
    }
    
    @Deprecated
    public void logout(final BasicListener logoutListener) {
        RestControllerFactory
                .getInstance()
                .getCustomerFactory()
                .customerLogout(MarkafoniApplication.getClientPreferences().getAccessToken(), new Callback<Object>() {
                            @Override
                            public void success(Object object, Response response) {
                                if (logoutListener != null) {
                                    // Only a 204 status counts as a successful logout; any other
                                    // status in the success callback is reported as false.
                                    logoutListener.onComplete(response.getStatus() == 204 ? true : false);
                                }
                            }
                            
                            @Override
                            public void failure(RetrofitError error) {
                                if (logoutListener != null) {
                                    logoutListener.onComplete(false);
                                }
                            }
                            
                        });
    }
    
    /**
     * After a successful registration, sign-up analytics are sent with empty strings in place of
     * null fields. Then either a logged-in login is chained using the registered login name and
     * password, or the listener is told of success and the local basket is cleared.
     */
    public void register(final Registration register, boolean loginAfterRegister,
            final RegistrationListener registrationListener) {
        RestControllerFactory.getInstance().getCustomerFactory().registerNewCustomer(register, new Callback<Customer>() {
            @Override
            public void success(Customer customer, Response response) {
                AnalyticsManager.getInstance().sendGAEvent("Üye Ol", "Success", "Success", "Üye Ol");
                String strCurrentDate = customer.getBirthday();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // Defaults to the current date when the birthday is null or cannot be parsed, so
                // sign-up analytics always receive a date; for example "1990-05-12" parses to that
                // day at local midnight.
                Date bdDate = new Date();
                try {
                    if (strCurrentDate != null) {
                        bdDate = format.parse(strCurrentDate);
                    }
                } catch (ParseException e) {
                    ErrorManager.logException(ErrorManager.CLIENT_HANDLE_EXCEPTION, e);
                }
                // A gender code of 1 is sent as true and any other value as false.
                MarkafoniApplication
                .getAnalyticsManager()
                .signUp(customer.getCustomer_no() != null ? customer.getCustomer_no() : "",
                        customer.getEmail() != null ? customer.getEmail() : "",
                        customer.getFirst_name() != null ? customer.getFirst_name() : "",
                        customer.getLast_name() != null ? customer.getLast_name() : "",
                        customer.getGender() == 1 ? true : false, bdDate);
                if (loginAfterRegister) {
                    // A failed login after registration is reported as a failed registration
                    // carrying the login error, even though the account was already created.
                    login(false, register.getCustomer().getLogin(), register.getPassword(), new LoginListener() {
                        @Override
                        public void onLoginComplete(boolean isSuccess, Customer customer, RetrofitError error) {
                            if (registrationListener != null) {
                                if (null != error) {
                                    registrationListener.onComplete(false, null, error);
                                } else {
                                    registrationListener.onComplete(true, customer, null);
                                }
                            }
                        }
                    });
                } else {
                    if (registrationListener != null) {
                        // registration process successful
                        registrationListener.onComplete(true, customer, null);
                    }
                    // The basket is cleared only on this branch; the login branch reloads the
                    // basket inside login instead.
                    BasketManager.getInstance().clearBasket();
                }
            }
            
            @Override
            public void failure(RetrofitError error) {
                if (registrationListener != null) {
                    registrationListener.onComplete(false, null, error);
                }
            }
        });
    }
    
    /**
     * This method is used to create an base 64 encoded string. This is used to make basic
     * authentication to the API.
     * 
     * @param string
     *            data to encode.
     * @return base64 encoded string
     */
    private String getBase64EncodedString(String string) {
        byte[] base64Bytes = null;
        
        // get base 64 bytes of the string
        try {
            base64Bytes = (Base64.encode(string.trim().getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            ErrorManager.logException(ErrorManager.CLIENT_HANDLE_EXCEPTION, e);
            // This fallback uses the platform default charset and runs only when UTF-8 is reported
            // unsupported.
            base64Bytes = (Base64.encode(string.trim().getBytes(), Base64.DEFAULT));
        }
        
        // remove line breaks and any other non-base64 characters
        String result = new String(base64Bytes);
        // Base64.DEFAULT ends its output with a line break, which would corrupt the header;
        // encoding "a:b" gives "YTpi\n" before this step and "YTpi" after it.
        result = result.replaceAll("[^A-Za-z0-9+/=]", "");
        
        return result;
    }
    
    /**
     * Fetches the profile for the customer id stored by the last login. Both outcomes are wrapped
     * in a NetworkResponse, so the handler checks isSucceed instead of implementing two callbacks.
     */
    public void getCustomer(final NetworkResponseHandler<Customer> responseHandler) {
        String customerId = MarkafoniApplication.getClientPreferences().getCustomerId();
        RestControllerFactory.getInstance().getCustomerFactory().getCustomer(customerId,
                new Callback<Customer>() {
                    @Override
                    public void success(Customer customer, Response response) {
                        NetworkResponse<Customer> networkResponse = new NetworkResponse<Customer>(customer);
                        responseHandler.onResponse(networkResponse);
                    }
                    
                    @Override
                    public void failure(RetrofitError error) {
                        NetworkResponse<Customer> networkResponse = new NetworkResponse<Customer>(error);
                        responseHandler.onResponse(networkResponse);
                    }
                });
    }
    
}
