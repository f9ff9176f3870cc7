/*
 * Dagger members injector that writes a SeltanorManager's context field from the given provider,
 * asking the provider again on each call. injectMembers rejects a null instance with a
 * NullPointerException.
 */
package com.seltanor.android.manager;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeltanorManager_MembersInjector implements MembersInjector<SeltanorManager> {
  private final Provider<Context> contextProvider;

  public SeltanorManager_MembersInjector(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(SeltanorManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field can be written directly because it is package-private and this class shares its
    // package.
    instance.context = contextProvider.get();
  }

  public static MembersInjector<SeltanorManager> create(Provider<Context> contextProvider) {
    return new SeltanorManager_MembersInjector(contextProvider);
  }
}
