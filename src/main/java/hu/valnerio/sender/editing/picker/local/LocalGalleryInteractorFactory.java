/*
 * Forms the middle of a chain of factories whose types line up: LocalGalleryServiceFactory turns a
 * Context into a LocalGalleryService, this one turns the service into a LocalGalleryInteractor,
 * and LocalPickerViewModelFactory turns the interactor into a LocalPickerViewModel.
 */
package hu.valnerio.sender.editing.picker.local;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the LocalGalleryService from localGalleryServiceProvider in a new LocalGalleryInteractor on
 * every get(). The service is not requested until then.
 */
public final class LocalGalleryInteractorFactory implements Factory<LocalGalleryInteractor> {
  private final Provider<LocalGalleryService> localGalleryServiceProvider;

  public LocalGalleryInteractorFactory(Provider<LocalGalleryService> localGalleryServiceProvider) {
    this.localGalleryServiceProvider = localGalleryServiceProvider;
  }

  public static LocalGalleryInteractorFactory create(Provider<LocalGalleryService> localGalleryServiceProvider) {
    return new LocalGalleryInteractorFactory(localGalleryServiceProvider);
  }

  /**
   * Static so a caller can supply its own service provider. The provider is called once per
   * interactor.
   */
  public static LocalGalleryInteractor provide(Provider<LocalGalleryService> localGalleryServiceProvider) {
    return new LocalGalleryInteractor(localGalleryServiceProvider.get());
  }

  @Override
  public LocalGalleryInteractor get() {
    return provide(localGalleryServiceProvider);
  }
}
