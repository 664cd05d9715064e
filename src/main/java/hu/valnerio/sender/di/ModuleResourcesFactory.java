/*
 * Provides Resources for dependency injection in two steps: contextProvider supplies a Context,
 * and module.getResources turns it into Resources. This class stores neither value, so each get()
 * repeats both steps.
 */
package hu.valnerio.sender.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleResourcesFactory implements Factory<Resources> {
  private final AppResourceProvider module;

  private final Provider<Context> contextProvider;

  public ModuleResourcesFactory(AppResourceProvider module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ModuleResourcesFactory create(AppResourceProvider module,
      Provider<Context> contextProvider) {
    return new ModuleResourcesFactory(module, contextProvider);
  }

  public static Resources provideInstance(AppResourceProvider module,
      Provider<Context> contextProvider) {
    // The Context is fetched before the module is called, so a failure inside contextProvider
    // surfaces before getResources runs.
    return provideChecked(module, contextProvider.get());
  }

  public static Resources provideChecked(AppResourceProvider module, Context context) {
    Resources proxyResources = module.getResources(context);
    // A null from getResources throws NullPointerException with this message instead of passing
    // null on to the factories that depend on Resources.
    Preconditions.checkNotNull(proxyResources, "Cannot return null from a non-@Nullable @Provides method");
    return proxyResources;
  }

  @Override
  public Resources get() {
    return provideInstance(module, contextProvider);
  }
}
