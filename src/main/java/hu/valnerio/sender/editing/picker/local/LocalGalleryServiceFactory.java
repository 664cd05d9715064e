/*
 * Creates a LocalGalleryService from an Android Context supplied through a Dagger provider, with
 * get() delegating to the static provide().
 */
package hu.valnerio.sender.editing.picker.local;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalGalleryServiceFactory implements Factory<LocalGalleryService> {
  private final Provider<Context> contextProvider;

  public LocalGalleryServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LocalGalleryServiceFactory create(Provider<Context> contextProvider) {
    return new LocalGalleryServiceFactory(contextProvider);
  }

  /**
   * The Context is fetched at each call rather than at construction, so each new service gets
   * whatever Context the provider returns then.
   */
  public static LocalGalleryService provide(Provider<Context> contextProvider) {
    return new LocalGalleryService(contextProvider.get());
  }

  @Override
  public LocalGalleryService get() {
    return provide(contextProvider);
  }
}
