/*
 * Constructs a DropboxRepository from a Context and a PreferenceStore, each pulled from its own
 * Provider when get() runs. Neither the inputs nor the repository are stored, so every get()
 * yields a new repository.
 */
package hu.valnerio.sender.features.editing.picker.dropbox;

import android.content.Context;

import dagger.internal.Factory;
import hu.valnerio.sender.injection.resources.PreferenceStore;
import javax.inject.Provider;

public final class DropboxRepositoryFactory implements Factory<DropboxRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public DropboxRepositoryFactory(Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static DropboxRepositoryFactory create(Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new DropboxRepositoryFactory(contextProvider, preferenceStoreProvider);
  }

  public static DropboxRepository provideInstance(Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    // Java evaluates the arguments left to right, so the Context is resolved before the
    // PreferenceStore. Their order must match the parameter order of the DropboxRepository
    // constructor.
    return new DropboxRepository(contextProvider.get(), preferenceStoreProvider.get());
  }

  @Override
  public DropboxRepository get() {
    return provideInstance(contextProvider, preferenceStoreProvider);
  }
}
