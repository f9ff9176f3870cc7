/*
 * Dagger factory that asks SeltanorManagerModule for a manager on every get, and that method
 * always builds a new one, so any reuse has to come from the component. A null from the module
 * becomes a NullPointerException, because the provider method is not marked @Nullable.
 */
package com.seltanor.android.dagger.module;

import com.seltanor.android.manager.SeltanorManager;

import dagger.internal.Factory;

public final class SeltanorManagerModule_SeltanorManagerFactory implements Factory<SeltanorManager> {
  private final SeltanorManagerModule module;

  public SeltanorManagerModule_SeltanorManagerFactory(SeltanorManagerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SeltanorManager get() {
    SeltanorManager provided = module.seltanorManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SeltanorManager> create(SeltanorManagerModule module) {
    return new SeltanorManagerModule_SeltanorManagerFactory(module);
  }
}
