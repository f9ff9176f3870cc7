/*
 * Generated Dagger implementation of AppContextComponent. A caller gets a Builder, supplies an
 * AppContextModule and calls build(); the constructor then wires every provider once in
 * initialize, and the public methods only read from them. The application and Context providers
 * are scoped, so one component instance hands out the same objects on every call.
 */
package com.seltanor.android.dagger.component;

import android.content.Context;

import com.seltanor.android.SeltanorApp;
import com.seltanor.android.dagger.module.AppContextModule;
import com.seltanor.android.dagger.module.AppContextModule_ApplicationContextFactory;
import com.seltanor.android.dagger.module.AppContextModule_ApplicationFactory;
import com.seltanor.android.manager.SeltanorManager;
import com.seltanor.android.manager.SeltanorManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppContextComponent implements AppContextComponent {
  private Provider<SeltanorApp> applicationProvider;

  private Provider<Context> applicationContextProvider;

  private MembersInjector<SeltanorManager> seltanorManagerMembersInjector;

  private DaggerAppContextComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.applicationProvider =
        ScopedProvider.create(
            AppContextModule_ApplicationFactory.create(builder.appContextModule));

    this.applicationContextProvider =
        ScopedProvider.create(
            AppContextModule_ApplicationContextFactory.create(builder.appContextModule));

    // Shares the scoped Context provider, so a SeltanorManager injected here receives the same
    // Context that applicationContext() returns.
    this.seltanorManagerMembersInjector =
        SeltanorManager_MembersInjector.create(applicationContextProvider);
  }

  @Override
  public SeltanorApp application() {
    return applicationProvider.get();
  }

  @Override
  public Context applicationContext() {
    return applicationContextProvider.get();
  }

  @Override
  public void inject(SeltanorManager manager) {
    // Fills the injectable members of a manager the caller already created; nothing new is
    // constructed here.
    seltanorManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private AppContextModule appContextModule;

    private Builder() {}

    public AppContextComponent build() {
      // A Builder whose appContextModule() was never called fails here with IllegalStateException;
      // passing null to that setter fails earlier with NullPointerException.
      if (appContextModule == null) {
        throw new IllegalStateException("appContextModule must be set");
      }
      return new DaggerAppContextComponent(this);
    }

    public Builder appContextModule(AppContextModule appContextModule) {
      if (appContextModule == null) {
        throw new NullPointerException("appContextModule");
      }
      this.appContextModule = appContextModule;
      return this;
    }
  }
}
