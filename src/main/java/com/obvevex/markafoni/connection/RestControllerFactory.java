/*
 * Builds the app's single Retrofit setup. One shared OkHttp client carries the timeouts, the SSL
 * socket factory and a request/response interceptor, and the main adapter uses it to create the
 * service proxies returned by the getters; the external payment adapter runs on a separate plain
 * client. The interceptor first rewrites some requests: it moves a Basic header into Authorization
 * on /customers/auth and adds a PUT method-override header on address, shipping, password and
 * basket-customer URLs. It then reacts to the response: 200 and 520 only record the ETag, while
 * 401, 412, 404, 400 and 500 regenerate the token, recreate or reuse a basket, reapply an ETag,
 * retry once, or substitute a synthetic error. Those recovery calls run synchronously on a second,
 * lazily created client that has no interceptor, so they never pass back through this one. The
 * access token, login flags and basket ETag are shared with the client preferences and
 * BasketManager.
 */
package com.obvevex.markafoni.connection;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.obvevex.markafoni.BuildConfig;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.connection.request.JWTRequest;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.model.APIError;
import com.obvevex.markafoni.model.Arguments;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.model.Fault;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.YOSSLSocketFactory;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.commons.lang.StringUtils;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

public final class RestControllerFactory
{
    private static final String TAG = RestControllerFactory.class.getSimpleName();
    private static final String REST_API_BASE_URL = BuildConfig.url("https://api.shop.example/s/ShopSite/dw/shop/v16_1");
    /**
     * Alias of the REST base URL, used to build the URLs of the synchronous recovery requests
     * below.
     */
    private static final String MARKAFONI_API_URL = REST_API_BASE_URL;
    private static final String BASE_URL = BuildConfig.url("https://www.shop.example/on/demandware.store/Sites-ShopSite-Site/tr_TR/");
    /**
     * Sent as the x-dw-client-id header on every synchronous request built in this class.
     */
    private static final String CLIENT_ID = "YOUR_DW_CLIENT_ID";
    /**
     * Media type for the JSON bodies this class posts, such as the empty "{}" basket body and the
     * serialized JWTRequest.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Seconds, applied to both the connect and the read timeout of the main client only.
     */
    private static final int timeoutInterval = 90;
    /**
     * Runs exactly once, from the static instance initializer. Each getMainOkHttpClient call
     * returns the same lazily built client, so all four settings land on the one client that the
     * main adapter then wraps.
     */
    private RestControllerFactory()
    {
        getMainOkHttpClient().setConnectTimeout(timeoutInterval, TimeUnit.SECONDS);
        getMainOkHttpClient().setReadTimeout(timeoutInterval, TimeUnit.SECONDS);
        getMainOkHttpClient().setRetryOnConnectionFailure(true);
        // Registered as an application interceptor, so it sees each call once and may call
        // chain.proceed again to retry within that same call.
        getMainOkHttpClient().interceptors().add(preProcessRequestInterceptor);

        // Main adapter for all REST services; full request logging is enabled only when
        // BuildConfig.DEBUG_MODE is set.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(REST_API_BASE_URL)
                .setClient(new OkClient(getMainOkHttpClient()))
                .setRequestInterceptor(new AuthorizationRequestInterceptor())
                .setLogLevel(BuildConfig.DEBUG_MODE ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setErrorHandler(new ErrorHandler()
        {
            @Override
            public Throwable handleError(RetrofitError cause)
            {
                // Only unknown host, refused connection and socket timeout causes broadcast a
                // local "Connection-Error" intent. The cause is returned unchanged in every case,
                // so Retrofit still delivers the original error to the caller.
                if (cause.getCause() instanceof UnknownHostException || cause.getCause() instanceof ConnectException || cause.getCause() instanceof SocketTimeoutException)
                {
                    AppcentLogger.debugLog("Connection error");
                    Intent intent = new Intent("Connection-Error");
                    intent.putExtra("connectionError", "connectionError");
                    LocalBroadcastManager.getInstance(MarkafoniApplication.getInstance()).sendBroadcast(intent);
                }
                return cause;
            }
        }).build();

        // Service proxies are created once here and shared through the getters for the singleton's
        // lifetime.
        basketFactory = restAdapter.create(BasketFactory.class);
        categoryFactory = restAdapter.create(CategoryFactory.class);
        customerFactory = restAdapter.create(CustomerFactory.class);
        productFactory = restAdapter.create(ProductFactory.class);
        customObjectFactory = restAdapter.create(CustomObjectFactory.class);
        productSearchFactory = restAdapter.create(ProductSearchFactory.class);
        orderFactory = restAdapter.create(OrderFactory.class);

        // Uses BASE_URL and a fresh OkHttpClient, so none of the timeouts, the SSL socket factory
        // or the preprocessing interceptor apply to external payment calls; only the
        // connection-error broadcast is repeated.
        externalPaymentFactory = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .setClient(new OkClient(createNewOkHttpClient()))
                .setRequestInterceptor(new AuthorizationRequestInterceptor())
                .setLogLevel(BuildConfig.DEBUG_MODE ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setErrorHandler(new ErrorHandler()
                {
                    @Override
                    public Throwable handleError(RetrofitError cause)
                    {
                        if (cause.getCause() instanceof UnknownHostException || cause.getCause() instanceof ConnectException || cause.getCause() instanceof SocketTimeoutException)
                        {
                            AppcentLogger.debugLog("Connection error");
                            Intent intent = new Intent("Connection-Error");
                            intent.putExtra("connectionError", "connectionError");
                            LocalBroadcastManager.getInstance(MarkafoniApplication.getInstance()).sendBroadcast(intent);
                        }
                        return cause;
                    }
                }).build().create(ExternalPaymentFactory.class);
    }

    /**
     * The instance is built eagerly when the class loads, so this never returns null.
     */
    public static RestControllerFactory getInstance() {
        return instance;
    }

    /**
     * Lazily creates the main client, which the constructor fetches several times; the first call
     * builds it and later calls return the same object. The hostname verifier delegates every
     * check to the platform's default HttpsURLConnection verifier.
     */
    private OkHttpClient getMainOkHttpClient() {
        if (mainClientInstance != null)
            return mainClientInstance;

        mainClientInstance = new OkHttpClient();
        mainClientInstance.setSslSocketFactory(new YOSSLSocketFactory());
        mainClientInstance.setHostnameVerifier(new HostnameVerifier()
        {
            @Override
            public boolean verify(String s, SSLSession sslSession)
            {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });
        return mainClientInstance;
    }

    /**
     * Lazily created client used by the recovery helpers. Because it has no interceptors, requests
     * made from inside preProcessRequestInterceptor do not re-enter it and cannot loop.
     */
    public OkHttpClient getSyncClientInstance()
    {
        if (syncClientInstance == null)
        {
            syncClientInstance = createNewOkHttpClient();

            syncClientInstance.setHostnameVerifier(new HostnameVerifier()
            {
                @Override
                public boolean verify(String s, SSLSession sslSession)
                {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });
        }

        return syncClientInstance;
    }

    private OkHttpClient createNewOkHttpClient()
    {
        return new OkHttpClient();
    }

    /**
     * Turns an IOException from the chain into a synthetic 520 response. The interceptor returns a
     * 520 directly, so a network failure ends the call with an APIError body instead of an
     * exception.
     */
    private Response getResponseFromChain(Interceptor.Chain chain, @NonNull Request request) {
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            response = createGenericError(e, request, "UnknownError", "Bir hata oluştu. Lütfen tekrar deneyiniz.", 520);
        }
        return response;
    }

    /**
     * Posts an empty JSON body to /baskets with the stored access token. On 200 the new basket's
     * id is parsed from the body. On any other code, the id of an existing basket is taken from
     * the APIError fault arguments instead. body().string() consumes and closes each body.
     */
    private String createBasket() throws IOException
    {
        // get existing user's basket
        final Request createBasketRequest = new Request.Builder()
                .header("Authorization", MarkafoniApplication.getClientPreferences().getAccessToken())
                .header("x-dw-client-id", CLIENT_ID)
                .post(RequestBody.create(JSON, "{}"))
                .url(MARKAFONI_API_URL + "/baskets")
                .build();

        final Response createBasketResponse = getSyncClientInstance().newCall(createBasketRequest).execute();

        String basketId;

        if (createBasketResponse.code() == 200)
        {
            String stringBasket = createBasketResponse.body().string();
            Gson gson = GsonBuilder.getGsonInstance();
            Basket basket = gson.fromJson(stringBasket, Basket.class);
            basketId = basket.getBasket_id();
        }
        else
        {
            String stringBasket = createBasketResponse.body().string();
            Gson gson = GsonBuilder.getGsonInstance();
            APIError apiError = gson.fromJson(stringBasket, APIError.class);
            // Any missing link in the fault chain makes the failure an IOException that carries
            // the HTTP code.
            if (apiError == null || apiError.getFault() == null || apiError.getFault().getArguments() == null
                    || apiError.getFault().getArguments().getBasketIds() == null)
                throw new IOException("Basket could not be created: " + createBasketResponse.code());
            // The fault lists basket ids comma-separated; only the first is used, e.g. "b1,b2"
            // gives "b1".
            basketId = apiError.getFault().getArguments().getBasketIds().split(",")[0];
        }

        return basketId;
    }

    /**
     * Returns the raw response so callers can read its ETag; each caller must close the body
     * itself.
     */
    private Response getBasket(String basketId) throws IOException
    {
        AppcentLogger.debugLog("RestControllerFactory: getting basket for " + basketId);

        final Request refreshedBasketRequest = new Request.Builder()
                .header("Authorization", MarkafoniApplication.getClientPreferences().getAccessToken())
                .header("x-dw-client-id", CLIENT_ID)
                .url(MARKAFONI_API_URL + "/baskets/" + basketId)
                .build();
        return getSyncClientInstance().newCall(refreshedBasketRequest).execute();
    }

    /**
     * Obtains a new token from /customers/auth. When the user is logged in and isGuest is false,
     * it sends a LoggedIn request with Basic credentials; otherwise it sends a Guest request. It
     * returns null on 412 or when the response has no Authorization header. The token is persisted
     * only when the network response code is 200.
     */
    private String regenerateToken(boolean isGuest) throws IOException
    {
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(MARKAFONI_API_URL + "/customers/auth");
        reqBuilder.header("x-dw-client-id", CLIENT_ID);
        JWTRequest jwtRequest = new JWTRequest();

        if (MarkafoniApplication.getClientPreferences().isLoggedIn() && !isGuest)
        {
            jwtRequest.setType(JWTRequest.Types.LoggedIn.toString());
            String basicAuth = MarkafoniApplication.getClientPreferences().getUserName() + ":" + MarkafoniApplication.getClientPreferences().getPassword();
            byte[] data;
            try
            {
                data = Base64.encode(basicAuth.getBytes("UTF-8"), Base64.DEFAULT);
            }
            catch (UnsupportedEncodingException e)
            {
                // Falls back to the platform default charset if UTF-8 is reported as unsupported.
                data = Base64.encode(basicAuth.getBytes(), Base64.DEFAULT);
            }

            // Base64.DEFAULT wraps long output and ends with a newline; trimming and stripping
            // every character outside the Base64 alphabet keeps the header value on one line.
            String basicAuthString = new String(data);

            basicAuthString = basicAuthString.trim().replaceAll("[^A-Za-z0-9+/=]", "");

            reqBuilder.header("Authorization", "Basic " + basicAuthString);
        }
        else
        {
            jwtRequest.setType(JWTRequest.Types.Guest.toString());
        }

        reqBuilder.post(RequestBody.create(JSON, GsonBuilder.getGsonInstance().toJson(jwtRequest)));
        Request customerAuthRequest = reqBuilder.build();

        Response customerAuthResponse = getSyncClientInstance().newCall(customerAuthRequest).execute();

        String token = null;

        // A 412 yields no token; the body is closed here because it is never read.
        if (customerAuthResponse.code() == 412)
        {
            customerAuthResponse.body().close();
            return token;
        }

        // Parsing consumes the body; only the customer id is used later, and only on the non-guest
        // path.
        Customer customer = GsonBuilder.getGsonInstance().fromJson(customerAuthResponse.body().string(), Customer.class);
                    
        token = customerAuthResponse.header("Authorization");

        if (token == null)
        {
            return token;
        }

        AppcentLogger.debugLog("RestControllerFactory: new access token obtained");

        if (customerAuthResponse.networkResponse().code() == 200)
        {
            // eTag'leri de güncelle
            final Request refreshedCustomerRequest;

            if (isGuest)
            {
                // user should not be logged in
                resetUserData();
            }
            else
            {
                // Fetches the customer with the new token only to record its ETag; the body is
                // closed right after.
                refreshedCustomerRequest = new Request.Builder()
                        .header("x-dw-client-id", CLIENT_ID)
                        .header("Authorization", token)
                        .get()
                        .url(MARKAFONI_API_URL + "/customers/" + customer.getCustomer_id())
                        .build();
                final Response refreshedCustomerResponse = getSyncClientInstance().newCall(refreshedCustomerRequest).execute();
                saveETag(refreshedCustomerResponse);
                refreshedCustomerResponse.body().close();
            }

            MarkafoniApplication.getClientPreferences().setAccessToken(token);
        }

        return token;
    }

    /**
     * Clears the login flag, token and customer id, empties the basket and logs the analytics user
     * out. The next request then goes out without a customer token.
     */
    private void resetUserData()
    {
        MarkafoniApplication.getClientPreferences().setLoggedIn(false);
        MarkafoniApplication.getClientPreferences().setAccessToken("");
        MarkafoniApplication.getClientPreferences().setCustomerId("");

        BasketManager.getInstance().clearBasket();
        AnalyticsManager.getInstance().logOut();
    }

    /**
     * header() replaces any existing If-Match value, so repeated application keeps only the latest
     * ETag.
     */
    private Request applyETagToRequest(Request request, String newETag)
    {
        AppcentLogger.debugLog("RestControllerFactory: applying eTag (" + newETag + ") for " + request.toString());

        return request.
                newBuilder()
                .header("If-Match", newETag)
                .build();
    }

    /**
     * Both headers are removed before being re-added, so the retried request carries exactly one
     * copy of each, holding the same token.
     */
    private Request applyTokenToRequest(Request request, String token)
    {
        AppcentLogger.debugLog("RestControllerFactory: applying token for " + request.toString());

        return request
                .newBuilder()
                .removeHeader("Authentication:Bearer")
                .removeHeader("Authorization")
                .addHeader("Authorization", token)
                .addHeader("Authentication:Bearer", token)
                .build();
    }

    /**
     * Builds a fake response whose body is a serialized APIError. The fault message is the
     * exception message when an exception is given, otherwise the display message. The argument
     * status code is always "520" while the HTTP code is statusCode, e.g. the user-not-found case
     * yields HTTP 404 with argument "520". The error is also reported to Crashlytics and as an
     * Answers custom event.
     */
    private Response createGenericError(Exception e, Request request, String errorType, String errorDisplayMessage, int statusCode)
    {
        APIError error = new APIError();
        Fault fault = new Fault();
        fault.setType("Unknown Error");
        fault.setMessage(errorDisplayMessage);

        if (e != null)
            fault.setMessage(e.getMessage());

        Arguments arguments = new Arguments();
        arguments.setPath(request.url().getPath());
        arguments.setStatusCode("520");
        arguments.setStatusMessage(errorDisplayMessage);
        fault.setArguments(arguments);
        error.setFault(fault);


        Crashlytics.getInstance();
        Crashlytics.logException(e);
        CustomEvent restControllerErrorEvent = new CustomEvent("RestControllerError")
                .putCustomAttribute("url", request.urlString())
                .putCustomAttribute("errorType", errorType)
                .putCustomAttribute("errorMessage", errorDisplayMessage)
                .putCustomAttribute("statusCode", statusCode);

        if (e != null)
            restControllerErrorEvent.putCustomAttribute("exception", e.getMessage());

        Answers.getInstance().logCustom(restControllerErrorEvent);

        // OkHttp's Response.Builder requires a request, protocol and code, so HTTP/1.1 and a copy
        // of the original request are filled in.
        return new Response.Builder()
                .code(statusCode)
                .message(errorDisplayMessage)
                .body(ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonBuilder.getGsonInstance().toJson(error)))
                .protocol(Protocol.HTTP_1_1)
                .request(request.newBuilder().build())
                .build();
    }

    /**
     * Forwards the response's ETag header to BasketManager and returns its result.
     */
    private boolean saveETag(Response response)
    {
        return BasketManager.getInstance().setETag(response.header("ETag"));
    }

    /**
     * Substring match against the URL; for example ".../baskets/b1/payment_instruments/p2" and
     * ".../products/123" both match, but a URL ending in "/products" with no trailing slash does
     * not. Matching URLs skip the 404 and 400 basket recovery.
     */
    private boolean isRestrictedUrl(String url) {
        List<String> exceptionRequestUrlList = new ArrayList<>();
        exceptionRequestUrlList.add("/payment_instruments/");
        exceptionRequestUrlList.add("/products/");

        for (String exp : exceptionRequestUrlList) {
            if (url.contains(exp)) {
                return true;
            }
        }
        return false;
    }

    public RestAdapter getRestAdapter() {
        return restAdapter;
    }

    public BasketFactory getBasketFactory() {
        return basketFactory;
    }

    public CategoryFactory getCategoryFactory() {
        return categoryFactory;
    }

    public CustomerFactory getCustomerFactory() {
        return customerFactory;
    }

    public ProductFactory getProductFactory() {
        return productFactory;
    }

    public CustomObjectFactory getCustomObjectFactory() {
        return customObjectFactory;
    }

    public ProductSearchFactory getProductSearchFactory() {
        return productSearchFactory;
    }

    public OrderFactory getOrderFactory() {
        return orderFactory;
    }

    public ExternalPaymentFactory getExternalPaymentFactory() {
        return externalPaymentFactory;
    }

    /**
     * Instance field initializers run before the constructor body, so this field is already set
     * when the constructor adds it to the client.
     */
    private final Interceptor preProcessRequestInterceptor = new Interceptor()
    {
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            Request request = chain.request();

            // get basic authorization header
            if (request.urlString().contains("/customers/auth"))
            {
                // Copies the first header value containing "Basic" into Authorization, replacing
                // whatever value was set there before. If none is found, the request stays as it
                // is.
                String authHeader = "";
                for (int i = 0; i < request.headers().size(); i++)
                {
                    boolean isBasicAuth = request.headers().value(i).contains("Basic");

                    if (isBasicAuth)
                    {
                        authHeader = request.headers().value(i);
                        break;
                    }
                }
                if (StringUtils.isNotBlank(authHeader))
                {
                    // set authHeader here
                    request = request.newBuilder()
                            .removeHeader("Authorization")
                            .addHeader("Authorization", authHeader)
                            .build();

                }
            }

            // && binds tighter than ||, so the password_reset exclusion applies only to the
            // "/password" clause; e.g. ".../customers/c1/password" gets the override and
            // ".../customers/password_reset" does not. The basket clause compares against the
            // current basket id at request time.
            if (request.urlString().contains("/billing_address") ||
                    request.urlString().contains("/shipments/me/shipping_address") ||
                    request.urlString().contains("/shipments/me/shipping_method") ||
                    request.urlString().contains("/password") && !request.urlString().contains("/customers/password_reset") ||
                    request.urlString().contains("/baskets/" + BasketManager.getInstance().getCurrentBasketId() + "/customer"))
            {
                // addHeader adds a method-override header asking the server to treat the call as
                // PUT.
                request = request.newBuilder()
                        .addHeader("x-dw-http-method-override", "PUT")
                        .build();
            }

            // A network failure comes back here as a 520 and is returned by the next check without
            // further handling.
            Response response = getResponseFromChain(chain, request);
            // 200 and 520 are returned as they are after recording any non-blank ETag. Other
            // success codes such as 201 continue below, match no branch and are returned with a
            // buffered body.
            if (response.code() == 200 || response.code() == 520)
            {
                String newETag = response.header("ETag");
                if (StringUtils.isNotBlank(newETag))
                    BasketManager.getInstance().setETag(newETag);
                return response;
            }

            // the body can only be read once, so it is buffered and put back
            String rawResponse;
            // A body can be read only once, so it is read here and rebuilt; rawResponse can then
            // be parsed for the fault while the caller still gets a readable body.
            MediaType mediaType = response.body().contentType();
            rawResponse = response.body().string();
            Response.Builder newResponseBuilder = response.newBuilder();
            newResponseBuilder.body(ResponseBody.create(mediaType, rawResponse));
            response = newResponseBuilder.build();

            // A 401 is classified by its fault type, and the request is retried once with a new
            // token.
            if (response.code() == 401)
            {
                // 401 Unauthorised -> refresh JWT
                try
                {

                    APIError apiError;

                    if (!response.isSuccessful())
                    {
                        Gson gson = GsonBuilder.getGsonInstance();
                        apiError = gson.fromJson(rawResponse, APIError.class);
                    }
                    else
                    {
                        apiError = new APIError();
                    }

                    // ExpiredTokenException
                    // AuthenticationFailedException -> invalid credentials, should not proceed
                    // InvalidCustomerIdException -> authToken has invalid user, should not proceed

                    String newToken = null;

                    AppcentLogger.debugLog("RestControllerFactory: refreshing JWT token");

                    // For an expired token, a logged-in user re-authenticates with stored
                    // credentials. If no token comes back, user data is cleared and a synthetic
                    // 404 is returned instead of retrying.
                    if ("ExpiredTokenException".equals(apiError.getFault().getType()))
                    {
                        // generate new token if possible
                        newToken = regenerateToken(false);

                        if (newToken == null)
                        {
                            resetUserData();
                            return createGenericError(null, request, "UserNotFound", "Giriş yaparken hata oluştu, lütfen tekrar giriş yapınız", 404);
                        }
                    }
                    else if ("AuthenticationFailedException".equals(apiError.getFault().getType()))
                        return response;
                    else if ("InvalidCustomerIdException".equals(apiError.getFault().getType()))
                    {
                        // delete customer;
                        resetUserData();
                        // An invalid customer id logs the user out, and the original 401 is
                        // returned.
                        return response;
                    }

                    // For a malformed or invalid token, a guest token is requested when nobody is
                    // logged in, otherwise a logged-in one.
                    if ("InvalidAuthorizationHeaderException".equals(apiError.getFault().getType()) ||
                        "InvalidAccessTokenException".equals(apiError.getFault().getType()))
                    {
                        newToken = regenerateToken(!MarkafoniApplication.getClientPreferences().isLoggedIn());
                    }

                    AppcentLogger.debugLog("RestControllerFactory: new JWT token obtained");

                    // The retry goes through getResponseFromChain, so a network failure here also
                    // becomes a 520.
                    Request repeatedRequest = applyTokenToRequest(request, newToken);
                    response = getResponseFromChain(chain, repeatedRequest);

                    // 520 and 400 from the retry are returned straight away. Any other code is
                    // buffered and falls through to the 412, 404 and 500 checks below; for
                    // example, a 404 retry still gets basket recovery.
                    if (response.code() == 520 || response.code() == 400)
                        return response;

                    mediaType = response.body().contentType();
                    rawResponse = response.body().string();
                    response = response.newBuilder()
                            .body(ResponseBody.create(mediaType, rawResponse))
                            .build();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return createGenericError(e, request, "UnknownAuthenticationError", "Giriş yapılırken bilinmeyen bir sorun ile karşılaşıldı, tekrar deneyiniz.", 520);
                }
            }

            // Both the code and the exact status message must match. Recovery creates a basket, or
            // takes an existing one from the error, then reads its ETag and retries once with
            // If-Match. The retry uses chain.proceed directly, so an IOException here propagates
            // instead of becoming a 520.
            if (response.code() == 412 && "Precondition Failed".equals(response.message())) // Precondition failed
            {
                // this means that basket was changed in previous call and its ETag didn't match

                // make a new basket request instead to get ETag

                String newBasketId = createBasket();

                Response newBasketResponse = getBasket(newBasketId);
                String eTag = BasketManager.getInstance().getETagFromResponse(newBasketResponse);
                // Only the ETag header is needed, so the body is closed unread.
                newBasketResponse.body().close();

                request = applyETagToRequest(request, eTag);

                response = chain.proceed(request);
            }
            else if (response.code() == 404)
            {
                // no basket or placed order; or this is a malformed/unnecessary request -> check basket status
                if (!isRestrictedUrl(request.urlString())) {
                    APIError apiError;

                    try {
                        if (!response.isSuccessful()) {
                            Gson gson = GsonBuilder.getGsonInstance();
                            apiError = gson.fromJson(rawResponse, APIError.class);
                        } else {
                            apiError = new APIError();
                        }
                    } catch (Exception e) {
                        // An unparsable error body is replaced by a synthetic 406.
                        return createGenericError(e, request, "UnexpectedJSONError", "Şu anda isteğinizi yerine getiremiyoruz, lütfen daha sonra tekrar deneyin.", 406);
                    }

                    // The request is retried once against a fresh basket. Its ETag is applied as
                    // If-Match, and the first "/baskets/<id>" segment of the URL is swapped for
                    // the new id.
                    if ("BasketNotFoundException".equals(apiError.getFault().getType())) {
                        String newBasketId = createBasket();
                        Response newBasketResponse = getBasket(newBasketId);
                        String eTag = BasketManager.getInstance().getETagFromResponse(newBasketResponse);
                        newBasketResponse.body().close();

                        request = applyETagToRequest(request, eTag);

                        // e.g. ".../baskets/old1/items?x=1" becomes ".../baskets/new9/items?x=1".
                        // quoteReplacement keeps a "$" or "\" in the id from being read as a group
                        // reference.
                        request = request
                                .newBuilder()
                                .url(request.urlString().replaceFirst("/baskets/[^/?]+", "/baskets/" + Matcher.quoteReplacement(newBasketId)))
                                .build();

                        response = chain.proceed(request);
                    }
                }
            }
            else if (response.code() == 400)
            {
                APIError apiError;

                if (!response.isSuccessful())
                {
                    Gson gson = GsonBuilder.getGsonInstance();
                    apiError = gson.fromJson(rawResponse, APIError.class);
                }
                else
                {
                    apiError = new APIError();
                }

                // CustomerBasketsQuotaExceededException -> find basketId and return the old basket
                if (!isRestrictedUrl(request.urlString()) && "CustomerBasketsQuotaExceededException".equals(apiError.getFault().getType()))
                {
                    Fault fault = apiError.getFault();

                    // Takes the first of the comma-separated ids, e.g. "a,b" gives "a".
                    String firstBasketId = fault.getArguments().getBasketIds().split(",")[0];
                    response = getBasket(firstBasketId);

                    String eTag = BasketManager.getInstance().getETagFromResponse(response);

                    if (!request.urlString().contains("/baskets"))
                    {
                        request = applyETagToRequest(request, eTag);

                        response = chain.proceed(request);
                    }
                }
                else if ("AuthorizationBasicMissingException".equals(apiError.getFault().getType()))
                {
                    // If no token is returned, the original 400 is kept.
                    String authString = regenerateToken(!MarkafoniApplication.getClientPreferences().isLoggedIn());

                    if (authString != null)
                    {
                        Request repeatedRequest = applyTokenToRequest(request, authString);
                        response = getResponseFromChain(chain, repeatedRequest);
                    }
                }
            }
            else if (response.code() == 500)
            {
                // A server 500 is replaced by a synthetic 500 carrying a generic message and no
                // exception.
                response = createGenericError(null, request, "InternalError", "Bir hata oluştu. Lütfen tekrar deneyiniz.", 500);
            }

            // Codes not handled above, such as 403, are returned with the buffered body.
            return response;
        }
    };

    /**
     * Both clients are created lazily by their getters; the main one gains its settings in the
     * constructor.
     */
    private OkHttpClient mainClientInstance;
    private OkHttpClient syncClientInstance;

    /**
     * Declared after the URL and media type constants the constructor reads; static fields
     * initialize in textual order, so placing this above them would run the constructor while
     * those constants are still null.
     */
    private static RestControllerFactory instance = new RestControllerFactory();
    /**
     * Service proxies are assigned once in the constructor and never replaced.
     */
    private BasketFactory basketFactory;
    private CategoryFactory categoryFactory;
    private CustomerFactory customerFactory;
    private ProductFactory productFactory;
    private CustomObjectFactory customObjectFactory;
    private ProductSearchFactory productSearchFactory;
    private OrderFactory orderFactory;
    private ExternalPaymentFactory externalPaymentFactory;
    /**
     * Main adapter wrapping the intercepted client; getRestAdapter exposes it for creating other
     * services.
     */
    private RestAdapter restAdapter;
}
