/*
 * Dagger factory that returns the Context from AppContextModule.applicationContext on every get. A
 * null from the module becomes a NullPointerException at once, because the provider method is not
 * marked @Nullable, so no null context enters the graph.
 */
package com.seltanor.android.dagger.module;

import android.content.Context;

import dagger.internal.Factory;

public final class AppContextModule_ApplicationContextFactory implements Factory<Context> {
  private final AppContextModule module;

  public AppContextModule_ApplicationContextFactory(AppContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.applicationContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppContextModule module) {
    return new AppContextModule_ApplicationContextFactory(module);
  }
}
