/*
 * Provides the Context held by the module for dependency injection and needs no other inputs. Each
 * get() calls module.getContext() again instead of keeping an earlier result.
 */
package hu.valnerio.sender.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleContextFactory implements Factory<Context> {
  private final AppResourceProvider module;

  public ModuleContextFactory(AppResourceProvider module) {
    this.module = module;
  }

  public static ModuleContextFactory create(AppResourceProvider module) {
    return new ModuleContextFactory(module);
  }

  public static Context provideInstance(AppResourceProvider module) {
    return provideChecked(module);
  }

  public static Context provideChecked(AppResourceProvider module) {
    Context proxyContext = module.getContext();
    // A null Context throws NullPointerException with this message, so callers of get() only ever
    // receive a non-null Context.
    Preconditions.checkNotNull(proxyContext, "Cannot return null from a non-@Nullable @Provides method");
    return proxyContext;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }
}
