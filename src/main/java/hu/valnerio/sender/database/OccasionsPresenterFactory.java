/*
 * Builds an OccasionsPresenter from a card interactor and a cart use case, each pulled from its
 * provider. The class holds nothing but the providers, so every get() yields a new presenter built
 * from whatever the providers return at that call.
 */
package hu.valnerio.sender.database;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CardInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import javax.inject.Provider;

public final class OccasionsPresenterFactory implements Factory<OccasionsPresenter> {
  private final Provider<CardInteractor> cardInteractorProvider;

  private final Provider<CartUseCase> cartUseCaseProvider;

  public OccasionsPresenterFactory(Provider<CardInteractor> cardInteractorProvider,
                                   Provider<CartUseCase> cartUseCaseProvider) {
    this.cardInteractorProvider = cardInteractorProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  public static OccasionsPresenterFactory create(Provider<CardInteractor> cardInteractorProvider,
      Provider<CartUseCase> cartUseCaseProvider) {
    return new OccasionsPresenterFactory(cardInteractorProvider, cartUseCaseProvider);
  }

  /**
   * The card interactor provider is queried before the cart use case provider, following Java's
   * left-to-right argument order.
   */
  public static OccasionsPresenter provide(Provider<CardInteractor> cardInteractorProvider,
      Provider<CartUseCase> cartUseCaseProvider) {
    return new OccasionsPresenter(cardInteractorProvider.get(), cartUseCaseProvider.get());
  }

  @Override
  public OccasionsPresenter get() {
    return provide(cardInteractorProvider, cartUseCaseProvider);
  }
}
