package hu.valnerio.sender.features.editing.picker.dropbox;

import android.content.Context;

import dagger.internal.Factory;
import hu.valnerio.sender.injection.resources.PreferenceStore;
import javax.inject.Provider;

public final class DropboxRepositoryFactory implements Factory<DropboxRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> resourceProvider;

  public DropboxRepositoryFactory(Provider<Context> contextProvider,
      Provider<PreferenceStore> resourceProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
  }

  public static DropboxRepositoryFactory create(Provider<Context> contextProvider,
      Provider<PreferenceStore> resourceProvider) {
    return new DropboxRepositoryFactory(contextProvider, resourceProvider);
  }

  /**
   * Both providers are resolved on every call, Context first and PreferenceStore second, because
   * Java evaluates arguments left to right. The order matches the DropboxRepository constructor's
   * parameter list.
   */
  public static DropboxRepository provideInstance(Provider<Context> contextProvider,
      Provider<PreferenceStore> resourceProvider) {
    return new DropboxRepository(contextProvider.get(), resourceProvider.get());
  }

  @Override
  public DropboxRepository get() {
    return provideInstance(contextProvider, resourceProvider);
  }
}
