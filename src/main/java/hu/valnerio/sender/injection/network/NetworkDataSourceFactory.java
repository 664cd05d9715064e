/*
 * Wraps the SenderApi obtained from serviceProvider in a new NetworkDataSource on every get().
 * Because the api is resolved on each call, the data source receives whatever SenderApi the
 * Provider returns at that time.
 */
package hu.valnerio.sender.injection.network;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkDataSourceFactory implements Factory<NetworkDataSource> {
  private final Provider<SenderApi> serviceProvider;

  public NetworkDataSourceFactory(Provider<SenderApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static NetworkDataSourceFactory create(Provider<SenderApi> serviceProvider) {
    return new NetworkDataSourceFactory(serviceProvider);
  }

  public static NetworkDataSource provideInstance(Provider<SenderApi> serviceProvider) {
    return new NetworkDataSource(serviceProvider.get());
  }

  @Override
  public NetworkDataSource get() {
    return provideInstance(serviceProvider);
  }
}
