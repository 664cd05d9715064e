package hu.valnerio.sender.di;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResourceIdFactory implements Factory<Integer> {
  private final AppResourceProvider module;

  private final Provider<Resources> resourcesProvider;

  public ResourceIdFactory(AppResourceProvider module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static ResourceIdFactory create(AppResourceProvider module,
      Provider<Resources> resourcesProvider) {
    return new ResourceIdFactory(module, resourcesProvider);
  }

  public static Integer provideInstance(AppResourceProvider module,
      Provider<Resources> resourcesProvider) {
    // Boxes the int from getMaxAddressLength so it fits Factory<Integer>. Unlike the other module
    // methods there is no null check, because a primitive int result cannot be null.
    return Integer.valueOf(provideChecked(module, resourcesProvider.get()));
  }

  public static int provideChecked(AppResourceProvider module, Resources resources) {
    int proxyProvideMaxAddressLength = module.getMaxAddressLength(resources);
    return proxyProvideMaxAddressLength;
  }

  @Override
  public Integer get() {
    return provideInstance(module, resourcesProvider);
  }
}
