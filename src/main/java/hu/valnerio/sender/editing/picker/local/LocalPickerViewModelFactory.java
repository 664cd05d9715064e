/*
 * Supplies LocalPickerViewModel instances: get() passes the stored provider to the static
 * provide(), which requests one LocalGalleryInteractor and wraps it in a new view model, caching
 * nothing.
 */
package hu.valnerio.sender.editing.picker.local;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() yields a new LocalPickerViewModel. Its interactor takes a LocalGalleryService, which
 * in turn takes a Context.
 */
public final class LocalPickerViewModelFactory implements Factory<LocalPickerViewModel> {
  private final Provider<LocalGalleryInteractor> localGalleryInteractorProvider;

  /**
   * Creating this factory calls no provider, so no interactor or service is built yet.
   */
  public LocalPickerViewModelFactory(Provider<LocalGalleryInteractor> localGalleryInteractorProvider) {
    this.localGalleryInteractorProvider = localGalleryInteractorProvider;
  }

  public static LocalPickerViewModelFactory create(Provider<LocalGalleryInteractor> localGalleryInteractorProvider) {
    return new LocalPickerViewModelFactory(localGalleryInteractorProvider);
  }

  /**
   * If the interactor provider throws, no view model is built.
   */
  public static LocalPickerViewModel provide(Provider<LocalGalleryInteractor> localGalleryInteractorProvider) {
    return new LocalPickerViewModel(localGalleryInteractorProvider.get());
  }

  @Override
  public LocalPickerViewModel get() {
    return provide(localGalleryInteractorProvider);
  }
}
