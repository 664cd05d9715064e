package hu.valnerio.sender.injection.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import m.c0;

public final class ClientModuleProvider implements Factory<c0> {
  private final RetrofitFactory module;

  public ClientModuleProvider(RetrofitFactory module) {
    this.module = module;
  }

  public static ClientModuleProvider create(RetrofitFactory module) {
    return new ClientModuleProvider(module);
  }

  public static c0 provideInstance(RetrofitFactory module) {
    return provideChecked(module);
  }

  /**
   * Throws NullPointerException, with the message below, if createHttpClient returns null. So
   * get() either returns a non-null c0 or fails at this point.
   */
  public static c0 provideChecked(RetrofitFactory module) {
    c0 proxyCreateHttpClient = module.createHttpClient();
    Preconditions.checkNotNull(proxyCreateHttpClient, "Cannot return null from a non-@Nullable @Provides method");
    return proxyCreateHttpClient;
  }

  @Override
  public c0 get() {
    return provideInstance(module);
  }
}
