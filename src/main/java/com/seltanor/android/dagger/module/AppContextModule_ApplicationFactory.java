/*
 * Dagger factory that returns the SeltanorApp from AppContextModule.application on every get. A
 * null from the module becomes a NullPointerException at once, because the provider method is not
 * marked @Nullable, so the graph never receives a null application.
 */
package com.seltanor.android.dagger.module;

import com.seltanor.android.SeltanorApp;

import dagger.internal.Factory;

public final class AppContextModule_ApplicationFactory implements Factory<SeltanorApp> {
  private final AppContextModule module;

  public AppContextModule_ApplicationFactory(AppContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SeltanorApp get() {
    SeltanorApp provided = module.application();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SeltanorApp> create(AppContextModule module) {
    return new AppContextModule_ApplicationFactory(module);
  }
}
