/*
 * Runs once at launch. It hides the action bar group and the basket button, and never lets the
 * side menu open. onCreateFinished posts VersionCheckTask to a Handler, so the work starts after
 * onCreate returns. checkVersion asks RestControllerFactory's custom object service for the
 * configuration. Unless the screen is already finishing, its success and failure callbacks each
 * end in startApp or askForUpdate, and startApp finishes this screen after starting the next one.
 */
package com.obvevex.markafoni.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.obvevex.markafoni.BuildConfig;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.AndroidVersionResponse;
import com.obvevex.markafoni.connection.response.CustomObjectsResponse;
import com.obvevex.markafoni.connection.response.StaticUrlResponse;
import com.obvevex.markafoni.connection.response.VersionResponse;
import com.obvevex.markafoni.model.Configuration;
import com.obvevex.markafoni.service.RegistrationIntentService;
import com.obvevex.markafoni.util.ClientPreferences;
import com.obvevex.markafoni.util.json.GsonBuilder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher. VersionCheckTask reads the configuration: its static page URLs, the recommendation
 * engine flag and the Android version go to the client preferences. A forced update of a newer
 * version than the installed one only offers the store; otherwise push registration starts and the
 * walkthrough opens on the first run, the home page afterwards. A push without a URL opens this screen too.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected boolean isSlidingMenuEnabled() {
        // False makes BaseActivity.onCreate lock the drawer closed.
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        llActionBarComponents.setVisibility(View.GONE);
        rlBasketAction.setVisibility(View.GONE);
        // A Handler made on the main thread runs the task only after the current message, which
        // includes this onCreate, has finished.
        new Handler().post(new VersionCheckTask(this));
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    void checkVersion() {
        RestControllerFactory.getInstance().getCustomObjectFactory().checkVersion(new Callback<CustomObjectsResponse<AndroidVersionResponse>>() {
            @Override
            public void success(CustomObjectsResponse<AndroidVersionResponse> response, Response r) {
                // The reply can arrive after the user has left; a finishing screen must not start
                // another one.
                if (isFinishing()) {
                    return;
                }
                AndroidVersionResponse configuration = response.getCObject(AndroidVersionResponse.class);
                ClientPreferences preferences = MarkafoniApplication.getClientPreferences();
                // Each part of the configuration is null when its key is missing.
                StaticUrlResponse urls = configuration == null ? null : configuration.getUrls();
                if (urls != null) {
                    preferences.setSizeChart(urls.getSizeChart());
                    preferences.setAgreementURL(urls.getAgreement());
                    preferences.setCookieUsageURL(urls.getCookieUsageUrl());
                    preferences.setPersonalDataProtectionURL(urls.getPersonalDataProtectionUrl());
                }
                // The recommendation flag is parsed from the raw data on its own. A null parse or
                // a missing value turns it off.
                Configuration flags = GsonBuilder.getGsonInstance().fromJson(response.getData(), Configuration.class);
                preferences.setRecommendationEngineEnabled(flags != null && flags.isRecommendationEngineEnabled());
                VersionResponse android = configuration == null ? null : configuration.getAndroid();
                if (android != null && android.getVersion() != null) {
                    preferences.setVersion(android.getVersion());
                    // The required version is stored before the comparison. Example: installed 1.0
                    // with a forced 1.2 gives -1, so only the update dialog shows; a forced 1.0
                    // gives 0 and the app starts.
                    if (android.isForceUpdate() && compareVersions(BuildConfig.VERSION_NAME, android.getVersion()) < 0) {
                        askForUpdate();
                        return;
                    }
                }
                startApp();
            }

            @Override
            public void failure(RetrofitError error) {
                // Without the configuration the app starts with the values stored last time.
                if (!isFinishing()) {
                    startApp();
                }
            }
        });
    }

    /**
     * Compares dotted version names part by part as numbers, e.g. "1.10" is above "1.9".
     */
    private static int compareVersions(String installed, String required) {
        String[] a = installed.split("\\.");
        String[] b = required.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing parts count as 0, so "1.0" equals "1". A part that is not a number makes
            // parseInt throw NumberFormatException.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private void askForUpdate() {
        // The dialog cannot be cancelled and has no other button, so the store is the only way on.
        new AlertDialog.Builder(this)
                .setTitle("Güncelleme")
                .setMessage("Uygulamayı kullanmaya devam etmek için yeni sürümü yüklemelisiniz.")
                .setCancelable(false)
                .setPositiveButton("Güncelle", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        // The launcher closes after handing off to the store.
                        finish();
                    }
                })
                .show();
    }

    private void startApp() {
        // Push registration starts on every launch that passes the version check, before any
        // navigation.
        startService(new Intent(this, RegistrationIntentService.class));

        ClientPreferences preferences = MarkafoniApplication.getClientPreferences();
        if (!preferences.isWalktroughShown()) {
            // The flag is stored before the walkthrough opens, so it is shown at most once even if
            // the user leaves it early.
            preferences.setWalktroughShown(true);
            NavigationHelper.getInstance().startWalktroughActivity(this);
        } else {
            NavigationHelper.getInstance().startHomepageActivity(this, "");
        }
        // Finishing takes the launcher off the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
