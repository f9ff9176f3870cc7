/*
 * Dagger component contract that exposes the GpsManager supplied by GpsManagerModule, one instance
 * per built component.
 */
package com.seltanor.android.dagger.component;

import com.seltanor.android.dagger.module.GpsManagerModule;
import com.seltanor.android.gps.manager.GpsManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = GpsManagerModule.class)
public interface GpsManagerComponent {
   GpsManager gpsManager();
}
