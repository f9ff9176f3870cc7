/*
 * Dagger factory that asks GpsManagerModule for a GpsManager on every get, so each call yields a
 * new instance. A null from the module becomes a NullPointerException at once, because the
 * provider method is not marked @Nullable.
 */
package com.seltanor.android.dagger.module;

import com.seltanor.android.gps.manager.GpsManager;

import dagger.internal.Factory;

public final class GpsManagerModule_GpsManagerFactory implements Factory<GpsManager> {
  private final GpsManagerModule module;

  public GpsManagerModule_GpsManagerFactory(GpsManagerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GpsManager get() {
    GpsManager provided = module.gpsManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GpsManager> create(GpsManagerModule module) {
    return new GpsManagerModule_GpsManagerFactory(module);
  }
}
