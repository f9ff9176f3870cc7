/*
 * Dagger component contract; the generated DaggerSeltanorManagerComponent implements it and must
 * be built with a SeltanorManagerModule before seltanorManager() is called.
 */
package com.seltanor.android.dagger.component;

import com.seltanor.android.dagger.module.SeltanorManagerModule;
import com.seltanor.android.manager.SeltanorManager;

import dagger.Component;

import javax.inject.Singleton;

/**
 * One SeltanorManager per component instance, supplied by SeltanorManagerModule.
 */
@Singleton
@Component(modules = SeltanorManagerModule.class)
public interface SeltanorManagerComponent {
   SeltanorManager seltanorManager();
}
