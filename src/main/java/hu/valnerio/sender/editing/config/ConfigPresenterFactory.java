package hu.valnerio.sender.editing.config;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CardInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import javax.inject.Provider;

/**
 * Creates a ConfigPresenter per get() from a CardInteractor and a CartUseCase. Both are fetched on
 * each call rather than captured when the factory is built.
 */
public final class ConfigPresenterFactory implements Factory<ConfigPresenter> {
  private final Provider<CardInteractor> clientProvider;

  private final Provider<CartUseCase> sessionProvider;

  public ConfigPresenterFactory(Provider<CardInteractor> clientProvider,
                                Provider<CartUseCase> sessionProvider) {
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ConfigPresenterFactory create(Provider<CardInteractor> clientProvider,
                                              Provider<CartUseCase> sessionProvider) {
    return new ConfigPresenterFactory(clientProvider, sessionProvider);
  }

  public static ConfigPresenter provide(Provider<CardInteractor> clientProvider,
      Provider<CartUseCase> sessionProvider) {
    // The card interactor comes first, then the cart use case, in ConfigPresenter's parameter
    // order.
    return new ConfigPresenter(clientProvider.get(), sessionProvider.get());
  }

  @Override
  public ConfigPresenter get() {
    return provide(clientProvider, sessionProvider);
  }
}
