package hu.valnerio.sender.editing.picker.local;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a LocalGalleryService around the Context supplied at get() time. Only the provider is
 * held here, never a Context.
 */
public final class PrefsFactory implements Factory<LocalGalleryService> {
  private final Provider<Context> contextProvider;

  public PrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PrefsFactory create(Provider<Context> contextProvider) {
    return new PrefsFactory(contextProvider);
  }

  public static LocalGalleryService provide(Provider<Context> contextProvider) {
    return new LocalGalleryService(contextProvider.get());
  }

  @Override
  public LocalGalleryService get() {
    return provide(contextProvider);
  }
}
