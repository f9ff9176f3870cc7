/*
 * Dagger module whose provider builds a new GpsManager each time it is called.
 */
package com.seltanor.android.dagger.module;

import com.seltanor.android.gps.manager.GpsManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class GpsManagerModule {

    @Provides
    @Singleton
    public GpsManager gpsManager() {
        return new GpsManager();
    }
}
