/*
 * Makes a new ImageSizeReader from the Context that contextProvider returns each time get() is
 * called. The static create and provideInstance methods offer the same wiring without calling the
 * constructor directly.
 */
package hu.valnerio.sender.injection.context;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageSizeReaderFactory implements Factory<ImageSizeReader> {
  private final Provider<Context> contextProvider;

  public ImageSizeReaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ImageSizeReaderFactory create(Provider<Context> contextProvider) {
    return new ImageSizeReaderFactory(contextProvider);
  }

  public static ImageSizeReader provideInstance(Provider<Context> contextProvider) {
    return new ImageSizeReader(contextProvider.get());
  }

  @Override
  public ImageSizeReader get() {
    return provideInstance(contextProvider);
  }
}
