package hu.valnerio.sender.injection.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import m.c0;

import q.u;

public final class RetrofitInstanceFactory implements Factory<u> {
  private final RetrofitFactory module;

  private final Provider<c0> requestProvider;

  public RetrofitInstanceFactory(RetrofitFactory module, Provider<c0> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  public static RetrofitInstanceFactory create(RetrofitFactory module, Provider<c0> requestProvider) {
    return new RetrofitInstanceFactory(module, requestProvider);
  }

  /**
   * Asks requestProvider for a c0 on every call and passes it on. This class keeps no earlier c0
   * or u, so each get() repeats the whole chain.
   */
  public static u provideInstance(RetrofitFactory module, Provider<c0> requestProvider) {
    return provideChecked(module, requestProvider.get());
  }

  /**
   * A null from createRetrofit throws NullPointerException here instead of being returned.
   */
  public static u provideChecked(RetrofitFactory module, c0 request) {
    u proxyCreateRetrofit = module.createRetrofit(request);
    Preconditions.checkNotNull(proxyCreateRetrofit, "Cannot return null from a non-@Nullable @Provides method");
    return proxyCreateRetrofit;
  }

  @Override
  public u get() {
    return provideInstance(module, requestProvider);
  }
}
