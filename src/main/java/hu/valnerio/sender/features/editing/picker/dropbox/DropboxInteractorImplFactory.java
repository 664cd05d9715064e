package hu.valnerio.sender.features.editing.picker.dropbox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DropboxInteractorImplFactory implements Factory<DropboxInteractorImpl> {
  private final Provider<DropboxRepository> serviceProvider;

  public DropboxInteractorImplFactory(Provider<DropboxRepository> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static DropboxInteractorImplFactory create(Provider<DropboxRepository> serviceProvider) {
    return new DropboxInteractorImplFactory(serviceProvider);
  }

  /**
   * Takes one DropboxRepository from the provider per call and wraps it in a new
   * DropboxInteractorImpl. No interactor is kept between calls.
   */
  public static DropboxInteractorImpl provideInstance(Provider<DropboxRepository> serviceProvider) {
    return new DropboxInteractorImpl(serviceProvider.get());
  }

  @Override
  public DropboxInteractorImpl get() {
    return provideInstance(serviceProvider);
  }
}
