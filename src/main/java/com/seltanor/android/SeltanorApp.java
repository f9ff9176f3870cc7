/*
 * Application subclass whose onCreate passes the application instance to the shared Injector after
 * the framework setup in super.onCreate(); it also holds a current-activity field and static
 * authorization state.
 */
package com.seltanor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.seltanor.android.dagger.Injector;

public class SeltanorApp extends Application{
    public Activity currentActivity = null;

    private Intent sensorIntent;

    public static Intent unauthorizedIntent;
    public static boolean userAuthorized = true;
    public void onCreate()
    {
        super.onCreate();


        Injector.INSTANCE.initApplicationComponent(this);

    }

    private void startSychroService()
    {
    }

    private void migrateDatabase()
    {

    }
}
