/*
 * Supplies the maximum address length as an Integer for dependency injection. get() fetches
 * Resources from resourcesProvider and passes them, with the module, to
 * module.getMaxAddressLength. Nothing is cached, so every get() resolves Resources again and calls
 * the module again.
 */
package hu.valnerio.sender.di;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MaxAddressLengthFactory implements Factory<Integer> {
  private final AppResourceProvider module;

  private final Provider<Resources> resourcesProvider;

  public MaxAddressLengthFactory(AppResourceProvider module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static MaxAddressLengthFactory create(AppResourceProvider module,
      Provider<Resources> resourcesProvider) {
    return new MaxAddressLengthFactory(module, resourcesProvider);
  }

  public static Integer provideInstance(AppResourceProvider module,
      Provider<Resources> resourcesProvider) {
    // Boxes the int from provideChecked. No null check is needed here because a primitive int
    // cannot be null.
    return Integer.valueOf(provideChecked(module, resourcesProvider.get()));
  }

  public static int provideChecked(AppResourceProvider module, Resources resources) {
    return module.getMaxAddressLength(resources);
  }

  @Override
  public Integer get() {
    return provideInstance(module, resourcesProvider);
  }
}
