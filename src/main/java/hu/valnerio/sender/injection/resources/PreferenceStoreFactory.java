/*
 * Builds a new PreferenceStore from the Context that contextProvider supplies each time get() is
 * called. No instance is kept here, so two get() calls return two separate stores.
 */
package hu.valnerio.sender.injection.resources;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
  private final Provider<Context> contextProvider;

  public PreferenceStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PreferenceStoreFactory create(Provider<Context> contextProvider) {
    return new PreferenceStoreFactory(contextProvider);
  }

  public static PreferenceStore provideInstance(Provider<Context> contextProvider) {
    return new PreferenceStore(contextProvider.get());
  }

  @Override
  public PreferenceStore get() {
    return provideInstance(contextProvider);
  }
}
