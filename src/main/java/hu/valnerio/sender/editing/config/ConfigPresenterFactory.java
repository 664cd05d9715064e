/*
 * Builds a ConfigPresenter on demand for Dagger: get() hands the two stored providers to the
 * static provide(), which pulls one CardInteractor and one CartUseCase and passes them to a new
 * ConfigPresenter. Nothing is cached, so every get() yields a separate presenter.
 */
package hu.valnerio.sender.editing.config;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CardInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import javax.inject.Provider;

public final class ConfigPresenterFactory implements Factory<ConfigPresenter> {
  /**
   * Supplies the CardInteractor, which is passed first to the ConfigPresenter constructor.
   */
  private final Provider<CardInteractor> configInteractorProvider;

  private final Provider<CartUseCase> postcardInteractorProvider;

  public ConfigPresenterFactory(Provider<CardInteractor> configInteractorProvider,
                                Provider<CartUseCase> postcardInteractorProvider) {
    this.configInteractorProvider = configInteractorProvider;
    this.postcardInteractorProvider = postcardInteractorProvider;
  }

  public static ConfigPresenterFactory create(Provider<CardInteractor> configInteractorProvider,
                                              Provider<CartUseCase> postcardInteractorProvider) {
    return new ConfigPresenterFactory(configInteractorProvider, postcardInteractorProvider);
  }

  /**
   * Resolves both providers at call time, so a presenter can be built without holding a factory
   * instance.
   */
  public static ConfigPresenter provide(Provider<CardInteractor> configInteractorProvider,
      Provider<CartUseCase> postcardInteractorProvider) {
    return new ConfigPresenter(configInteractorProvider.get(), postcardInteractorProvider.get());
  }

  @Override
  public ConfigPresenter get() {
    return provide(configInteractorProvider, postcardInteractorProvider);
  }
}
