/*
 * Dagger module that builds the SeltanorManager; the new instance has no context until it is
 * member-injected.
 */
package com.seltanor.android.dagger.module;

import com.seltanor.android.manager.SeltanorManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SeltanorManagerModule {

    @Provides
    @Singleton
    public SeltanorManager seltanorManager() {
        return new SeltanorManager();
    }
}
