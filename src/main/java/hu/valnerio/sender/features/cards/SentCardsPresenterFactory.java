/*
 * Builds SentCardsPresenter instances from three handles: a CartUseCase, a CartInteractor and a
 * CardInteractor. The constructor and create() store the handles. get() resolves all three on each
 * call and passes them positionally to the SentCardsPresenter constructor, so every call yields a
 * new presenter.
 */
package hu.valnerio.sender.features.cards;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CardInteractor;
import hu.valnerio.sender.factory.CartInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import javax.inject.Provider;

public final class SentCardsPresenterFactory implements Factory<SentCardsPresenter> {
  private final Provider<CartUseCase> postcardInteractorProvider;

  private final Provider<CartInteractor> cartInteractorProvider;

  private final Provider<CardInteractor> configInteractorProvider;

  public SentCardsPresenterFactory(Provider<CartUseCase> postcardInteractorProvider, Provider<CartInteractor> cartInteractorProvider, Provider<CardInteractor> configInteractorProvider) {
    this.postcardInteractorProvider = postcardInteractorProvider;
    this.cartInteractorProvider = cartInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
  }

  public static SentCardsPresenterFactory create(Provider<CartUseCase> postcardInteractorProvider, Provider<CartInteractor> cartInteractorProvider, Provider<CardInteractor> configInteractorProvider) {
    return new SentCardsPresenterFactory(postcardInteractorProvider, cartInteractorProvider, configInteractorProvider);
  }

  /**
   * The order of resolution is CartUseCase, then CartInteractor, then CardInteractor. If one
   * throws, the earlier ones have already been resolved and no presenter is built.
   */
  @Override
  public SentCardsPresenter get() {
    return new SentCardsPresenter(postcardInteractorProvider.get(), cartInteractorProvider.get(), configInteractorProvider.get());
  }
}
