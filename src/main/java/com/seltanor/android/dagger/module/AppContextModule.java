/*
 * Dagger module that feeds the application passed to its constructor into the graph, both as
 * itself and as its application Context, the value SeltanorManager's context field receives.
 */
package com.seltanor.android.dagger.module;

import android.content.Context;

import com.seltanor.android.SeltanorApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppContextModule {
    private final SeltanorApp application;

    public AppContextModule(SeltanorApp application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public SeltanorApp application() {
        return application;
    }

    @Provides
    @Singleton
    public Context applicationContext() {
        return application.getApplicationContext();
    }
}
