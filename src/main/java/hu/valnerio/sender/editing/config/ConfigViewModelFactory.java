/*
 * Produces a ConfigViewModel for Dagger by resolving a ConfigPresenter from the held provider and
 * wrapping it, with get() delegating to the static provide().
 */
package hu.valnerio.sender.editing.config;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigViewModelFactory implements Factory<ConfigViewModel> {
  private final Provider<ConfigPresenter> configPresenterProvider;

  public ConfigViewModelFactory(Provider<ConfigPresenter> configPresenterProvider) {
    this.configPresenterProvider = configPresenterProvider;
  }

  public static ConfigViewModelFactory create(Provider<ConfigPresenter> configPresenterProvider) {
    return new ConfigViewModelFactory(configPresenterProvider);
  }

  /**
   * A new ConfigViewModel is built on every call; whether its presenter is shared depends on what
   * the provider returns.
   */
  public static ConfigViewModel provide(Provider<ConfigPresenter> configPresenterProvider) {
    return new ConfigViewModel(configPresenterProvider.get());
  }

  @Override
  public ConfigViewModel get() {
    return provide(configPresenterProvider);
  }
}
