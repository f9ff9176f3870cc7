/*
 * Generated Dagger implementation of GpsManagerComponent: a Builder takes a GpsManagerModule,
 * build() checks it was set, and the constructor wraps the module's GpsManager factory in a
 * ScopedProvider.
 */
package com.seltanor.android.dagger.component;

import com.seltanor.android.dagger.module.GpsManagerModule;
import com.seltanor.android.dagger.module.GpsManagerModule_GpsManagerFactory;
import com.seltanor.android.gps.manager.GpsManager;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerGpsManagerComponent implements GpsManagerComponent {
  private Provider<GpsManager> gpsManagerProvider;

  private DaggerGpsManagerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The ScopedProvider keeps the first GpsManager the module builds, so repeated gpsManager()
    // calls on one component return that same object.
    this.gpsManagerProvider =
        ScopedProvider.create(
            GpsManagerModule_GpsManagerFactory.create(builder.gpsManagerModule));
  }

  @Override
  public GpsManager gpsManager() {
    return gpsManagerProvider.get();
  }

  public static final class Builder {
    private GpsManagerModule gpsManagerModule;

    private Builder() {}

    public GpsManagerComponent build() {
      // Rejects a Builder that never received a module; a null module is refused earlier by the
      // setter with NullPointerException.
      if (gpsManagerModule == null) {
        throw new IllegalStateException("gpsManagerModule must be set");
      }
      return new DaggerGpsManagerComponent(this);
    }

    public Builder gpsManagerModule(GpsManagerModule gpsManagerModule) {
      if (gpsManagerModule == null) {
        throw new NullPointerException("gpsManagerModule");
      }
      this.gpsManagerModule = gpsManagerModule;
      return this;
    }
  }
}
