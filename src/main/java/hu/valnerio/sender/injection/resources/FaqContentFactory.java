/*
 * Creates FaqContent from the Resources that resourcesProvider returns, anew on every get(). Its
 * only input is Resources rather than a Context, so it depends on whatever binding supplies
 * Resources.
 */
package hu.valnerio.sender.injection.resources;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FaqContentFactory implements Factory<FaqContent> {
  private final Provider<Resources> resourcesProvider;

  public FaqContentFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static FaqContentFactory create(Provider<Resources> resourcesProvider) {
    return new FaqContentFactory(resourcesProvider);
  }

  public static FaqContent provideInstance(Provider<Resources> resourcesProvider) {
    return new FaqContent(resourcesProvider.get());
  }

  @Override
  public FaqContent get() {
    return provideInstance(resourcesProvider);
  }
}
