/*
 * Generated Dagger implementation of SeltanorManagerComponent, built through its Builder from a
 * SeltanorManagerModule. The constructor runs initialize exactly once, and seltanorManager() then
 * only reads from the provider set up there.
 */
package com.seltanor.android.dagger.component;

import com.seltanor.android.dagger.module.SeltanorManagerModule;
import com.seltanor.android.dagger.module.SeltanorManagerModule_SeltanorManagerFactory;
import com.seltanor.android.manager.SeltanorManager;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSeltanorManagerComponent implements SeltanorManagerComponent {
  private Provider<SeltanorManager> seltanorManagerProvider;

  private DaggerSeltanorManagerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The ScopedProvider keeps the first SeltanorManager the module builds, so calls on one
   * component share it, while a separately built component makes its own.
   */
  private void initialize(final Builder builder) {
    this.seltanorManagerProvider =
        ScopedProvider.create(
            SeltanorManagerModule_SeltanorManagerFactory.create(builder.seltanorManagerModule));
  }

  @Override
  public SeltanorManager seltanorManager() {
    // The first call asks the module's factory for a manager; later calls on this component return
    // the kept one.
    return seltanorManagerProvider.get();
  }

  public static final class Builder {
    private SeltanorManagerModule seltanorManagerModule;

    private Builder() {}

    public SeltanorManagerComponent build() {
      // build() must follow a successful seltanorManagerModule() call, otherwise it throws
      // IllegalStateException rather than creating a component with no module.
      if (seltanorManagerModule == null) {
        throw new IllegalStateException("seltanorManagerModule must be set");
      }
      return new DaggerSeltanorManagerComponent(this);
    }

    public Builder seltanorManagerModule(SeltanorManagerModule seltanorManagerModule) {
      // Null is refused at once, so build() can only fail when this setter was never called.
      if (seltanorManagerModule == null) {
        throw new NullPointerException("seltanorManagerModule");
      }
      this.seltanorManagerModule = seltanorManagerModule;
      return this;
    }
  }
}
