package hu.valnerio.sender.editing.config;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * get() and the static provide() build the same way. provide() lets a caller pass its own
 * presenter provider without creating this factory.
 */
public final class ConfigViewModelFactory implements Factory<ConfigViewModel> {
  private final Provider<ConfigPresenter> networkClientProvider;

  public ConfigViewModelFactory(Provider<ConfigPresenter> networkClientProvider) {
    this.networkClientProvider = networkClientProvider;
  }

  public static ConfigViewModelFactory create(Provider<ConfigPresenter> networkClientProvider) {
    return new ConfigViewModelFactory(networkClientProvider);
  }

  public static ConfigViewModel provide(Provider<ConfigPresenter> networkClientProvider) {
    return new ConfigViewModel(networkClientProvider.get());
  }

  @Override
  public ConfigViewModel get() {
    return provide(networkClientProvider);
  }
}
