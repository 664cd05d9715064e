package hu.valnerio.sender.editing.picker.local;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the LocalGalleryService from prefsProvider in a new LocalGalleryInteractor on every get().
 * The service is not requested until then.
 */
public final class PrefsManagerFactory implements Factory<LocalGalleryInteractor> {
  private final Provider<LocalGalleryService> prefsProvider;

  public PrefsManagerFactory(Provider<LocalGalleryService> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static PrefsManagerFactory create(Provider<LocalGalleryService> prefsProvider) {
    return new PrefsManagerFactory(prefsProvider);
  }

  public static LocalGalleryInteractor provide(Provider<LocalGalleryService> prefsProvider) {
    return new LocalGalleryInteractor(prefsProvider.get());
  }

  @Override
  public LocalGalleryInteractor get() {
    return provide(prefsProvider);
  }
}
