/*
 * Produces the SenderApi by passing a Retrofit from retrofitProvider to module.createSenderApi and
 * rejecting a null result. Since Retrofit is itself requested through a Provider, one get() here
 * also runs whatever work retrofitProvider.get() performs.
 */
package hu.valnerio.sender.injection.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SenderApiFactory implements Factory<SenderApi> {
  private final RetrofitFactory module;

  private final Provider<Retrofit> retrofitProvider;

  public SenderApiFactory(RetrofitFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static SenderApiFactory create(RetrofitFactory module, Provider<Retrofit> retrofitProvider) {
    return new SenderApiFactory(module, retrofitProvider);
  }

  /**
   * Resolves a Retrofit from retrofitProvider on every call before building the api. Nothing is reused by
   * this class between get() calls.
   */
  public static SenderApi provideInstance(RetrofitFactory module, Provider<Retrofit> retrofitProvider) {
    return provideChecked(module, retrofitProvider.get());
  }

  /**
   * Takes an already resolved Retrofit, so it can be called without any Provider. It still applies
   * the null check below.
   */
  public static SenderApi provideChecked(RetrofitFactory module, Retrofit retrofit) {
    SenderApi proxyCreateSenderApi = module.createSenderApi(retrofit);
    // A null api throws NullPointerException with this message, so get() never returns null.
    Preconditions.checkNotNull(proxyCreateSenderApi, "Cannot return null from a non-@Nullable @Provides method");
    return proxyCreateSenderApi;
  }

  @Override
  public SenderApi get() {
    return provideInstance(module, retrofitProvider);
  }
}
