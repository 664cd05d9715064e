package hu.valnerio.sender.injection.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitInstanceFactory implements Factory<Retrofit> {
  private final RetrofitFactory module;

  private final Provider<OkHttpClient> requestProvider;

  public RetrofitInstanceFactory(RetrofitFactory module, Provider<OkHttpClient> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  public static RetrofitInstanceFactory create(RetrofitFactory module, Provider<OkHttpClient> requestProvider) {
    return new RetrofitInstanceFactory(module, requestProvider);
  }

  /**
   * Asks requestProvider for an OkHttpClient on every call and passes it on. This class keeps no earlier OkHttpClient
   * or Retrofit, so each get() repeats the whole chain.
   */
  public static Retrofit provideInstance(RetrofitFactory module, Provider<OkHttpClient> requestProvider) {
    return provideChecked(module, requestProvider.get());
  }

  /**
   * A null from createRetrofit throws NullPointerException here instead of being returned.
   */
  public static Retrofit provideChecked(RetrofitFactory module, OkHttpClient request) {
    Retrofit proxyCreateRetrofit = module.createRetrofit(request);
    Preconditions.checkNotNull(proxyCreateRetrofit, "Cannot return null from a non-@Nullable @Provides method");
    return proxyCreateRetrofit;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, requestProvider);
  }
}
