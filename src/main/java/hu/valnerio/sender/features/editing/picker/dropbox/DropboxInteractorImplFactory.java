/*
 * Builds a new DropboxInteractorImpl on every get(), passing the DropboxRepository that
 * dropboxRepositoryProvider returns at that moment. The static provideInstance lets code build one
 * from a Provider without creating this factory; get() simply delegates to it.
 */
package hu.valnerio.sender.features.editing.picker.dropbox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DropboxInteractorImplFactory implements Factory<DropboxInteractorImpl> {
  private final Provider<DropboxRepository> dropboxRepositoryProvider;

  public DropboxInteractorImplFactory(Provider<DropboxRepository> dropboxRepositoryProvider) {
    this.dropboxRepositoryProvider = dropboxRepositoryProvider;
  }

  public static DropboxInteractorImplFactory create(Provider<DropboxRepository> dropboxRepositoryProvider) {
    return new DropboxInteractorImplFactory(dropboxRepositoryProvider);
  }

  public static DropboxInteractorImpl provideInstance(Provider<DropboxRepository> dropboxRepositoryProvider) {
    return new DropboxInteractorImpl(dropboxRepositoryProvider.get());
  }

  @Override
  public DropboxInteractorImpl get() {
    return provideInstance(dropboxRepositoryProvider);
  }
}
