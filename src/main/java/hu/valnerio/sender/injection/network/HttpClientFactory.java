package hu.valnerio.sender.injection.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final RetrofitFactory module;

  public HttpClientFactory(RetrofitFactory module) {
    this.module = module;
  }

  public static HttpClientFactory create(RetrofitFactory module) {
    return new HttpClientFactory(module);
  }

  public static OkHttpClient provideInstance(RetrofitFactory module) {
    return provideChecked(module);
  }

  /**
   * Throws NullPointerException, with the message below, if createHttpClient returns null. So
   * get() either returns a non-null OkHttpClient or fails at this point.
   */
  public static OkHttpClient provideChecked(RetrofitFactory module) {
    OkHttpClient proxyCreateHttpClient = module.createHttpClient();
    Preconditions.checkNotNull(proxyCreateHttpClient, "Cannot return null from a non-@Nullable @Provides method");
    return proxyCreateHttpClient;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }
}
