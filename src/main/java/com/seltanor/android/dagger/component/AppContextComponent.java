/*
 * Dagger component contract backed by AppContextModule that exposes the application and its
 * Context and injects fields into an existing SeltanorManager, reusing scoped bindings per
 * component instance.
 */
package com.seltanor.android.dagger.component;

import android.content.Context;

import com.seltanor.android.SeltanorApp;
import com.seltanor.android.dagger.module.AppContextModule;
import com.seltanor.android.manager.SeltanorManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppContextModule.class)
public interface AppContextComponent {
   SeltanorApp application();
   Context applicationContext();
   void inject(SeltanorManager manager);
}
