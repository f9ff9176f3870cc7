/*
 * Adds a client id header, the stored access token under two header names, and a User-Agent
 * carrying the app's versionName to each Retrofit request. If the package info lookup throws, the
 * exception is logged and the request proceeds without a User-Agent.
 */
package com.obvevex.markafoni.connection;

import android.content.pm.PackageInfo;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.managers.ErrorManager;

import retrofit.RequestInterceptor;

class AuthorizationRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {

        request.addHeader("x-dw-client-id", "YOUR_CLIENT_ID");
        request.addHeader("Authorization", MarkafoniApplication.getClientPreferences().getAccessToken());
        request.addHeader("Authentication:Bearer",MarkafoniApplication.getClientPreferences().getAccessToken());
        try {
            PackageInfo pInfo = MarkafoniApplication.getInstance().getPackageManager().getPackageInfo(MarkafoniApplication.getInstance().getPackageName(), 0);
            String version = pInfo.versionName;
            request.addHeader("User-Agent", "ExampleShop Android v" + version);
        } catch (Exception ex) {
            ErrorManager.logException("ClientHandleException", ex);
        }


    }
}
