/*
 * Builds the three Dagger components once at startup and keeps them in an enum singleton, so every
 * caller shares the same instances. Only the SeltanorManager is handed out; the context component
 * exists to fill that manager's injected context.
 */
package com.seltanor.android.dagger;

import com.seltanor.android.SeltanorApp;
import com.seltanor.android.dagger.component.AppContextComponent;
import com.seltanor.android.dagger.component.DaggerAppContextComponent;
import com.seltanor.android.dagger.component.DaggerGpsManagerComponent;
import com.seltanor.android.dagger.component.DaggerSeltanorManagerComponent;
import com.seltanor.android.dagger.component.GpsManagerComponent;
import com.seltanor.android.dagger.component.SeltanorManagerComponent;
import com.seltanor.android.dagger.module.AppContextModule;
import com.seltanor.android.dagger.module.GpsManagerModule;
import com.seltanor.android.dagger.module.SeltanorManagerModule;
import com.seltanor.android.manager.SeltanorManager;

/**
 * Holds the components built for the running application. initApplicationComponent must run first
 * (SeltanorApp.onCreate does it); it injects the application context into the SeltanorManager.
 */
public enum Injector {
    INSTANCE;

    private AppContextComponent appContextComponent;
    private SeltanorManagerComponent seltanorManagerComponent;
    private GpsManagerComponent gpsManagerComponent;

    /**
     * Rebuilds every component on each call, so calling it again replaces the instances held
     * before. The manager is injected last, once both components it needs exist.
     */
    public void initApplicationComponent(SeltanorApp application) {
        appContextComponent = DaggerAppContextComponent.builder()
                .appContextModule(new AppContextModule(application))
                .build();
        seltanorManagerComponent = DaggerSeltanorManagerComponent.builder()
                .seltanorManagerModule(new SeltanorManagerModule())
                .build();
        gpsManagerComponent = DaggerGpsManagerComponent.builder()
                .gpsManagerModule(new GpsManagerModule())
                .build();
        // Without this step the manager's context field stays null, and buildTargetRequest passes
        // that null on to each request.
        appContextComponent.inject(seltanorManagerComponent.seltanorManager());
    }

    public SeltanorManager getSeltanorManager() {
        // Before initApplicationComponent has run, this field is null and the call throws
        // NullPointerException.
        return seltanorManagerComponent.seltanorManager();
    }
}
