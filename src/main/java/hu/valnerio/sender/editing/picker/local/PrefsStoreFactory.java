package hu.valnerio.sender.editing.picker.local;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() yields a new LocalPickerViewModel. Its interactor takes a LocalGalleryService, which
 * in turn takes a Context.
 */
public final class PrefsStoreFactory implements Factory<LocalPickerViewModel> {
  private final Provider<LocalGalleryInteractor> prefsManagerProvider;

  public PrefsStoreFactory(Provider<LocalGalleryInteractor> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static PrefsStoreFactory create(Provider<LocalGalleryInteractor> prefsManagerProvider) {
    return new PrefsStoreFactory(prefsManagerProvider);
  }

  public static LocalPickerViewModel provide(Provider<LocalGalleryInteractor> prefsManagerProvider) {
    return new LocalPickerViewModel(prefsManagerProvider.get());
  }

  @Override
  public LocalPickerViewModel get() {
    return provide(prefsManagerProvider);
  }
}
