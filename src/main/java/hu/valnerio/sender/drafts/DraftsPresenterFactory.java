/*
 * Supplies DraftsPresenter instances to dependency injection. The constructor and create() only
 * store four providers. get() passes them to the static provide(), which draws one CartUseCase,
 * CartInteractor, CardInteractor and CardImageRepository and hands them to DraftsPresenter in that
 * order. No presenter is cached here, so whether presenters share dependencies is up to the
 * providers.
 */
package hu.valnerio.sender.drafts;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CardImageRepository;
import hu.valnerio.sender.factory.CardInteractor;
import hu.valnerio.sender.factory.CartInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import javax.inject.Provider;

/**
 * Holds four providers and calls none of them until get(), so building this factory never creates
 * a cart, card or image dependency.
 */
public final class DraftsPresenterFactory implements Factory<DraftsPresenter> {
  /**
   * The four fields follow DraftsPresenter's parameter order, which is the order provide() uses.
   */
  private final Provider<CartUseCase> cartUseCaseProvider;

  private final Provider<CartInteractor> cartInteractorProvider;

  private final Provider<CardInteractor> cardInteractorProvider;

  private final Provider<CardImageRepository> cardImageRepositoryProvider;

  /**
   * Stores the providers without checking them. A null provider only fails, with a
   * NullPointerException, on the first get().
   */
  public DraftsPresenterFactory(Provider<CartUseCase> cartUseCaseProvider,
                      Provider<CartInteractor> cartInteractorProvider,
                      Provider<CardInteractor> cardInteractorProvider,
                      Provider<CardImageRepository> cardImageRepositoryProvider) {
    this.cartUseCaseProvider = cartUseCaseProvider;
    this.cartInteractorProvider = cartInteractorProvider;
    this.cardInteractorProvider = cardInteractorProvider;
    this.cardImageRepositoryProvider = cardImageRepositoryProvider;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static DraftsPresenterFactory create(Provider<CartUseCase> cartUseCaseProvider,
                                    Provider<CartInteractor> cartInteractorProvider,
                                    Provider<CardInteractor> cardInteractorProvider,
                                    Provider<CardImageRepository> cardImageRepositoryProvider) {
    return new DraftsPresenterFactory(cartUseCaseProvider, cartInteractorProvider, cardInteractorProvider, cardImageRepositoryProvider);
  }

  /**
   * Static so a caller can build a presenter from its own providers without a factory instance.
   */
  public static DraftsPresenter provide(Provider<CartUseCase> cartUseCaseProvider,
      Provider<CartInteractor> cartInteractorProvider, Provider<CardInteractor> cardInteractorProvider,
      Provider<CardImageRepository> cardImageRepositoryProvider) {
    // Providers are called left to right, once each per presenter. If one throws, the later ones
    // are never requested and no presenter is built.
    return new DraftsPresenter(cartUseCaseProvider.get(), cartInteractorProvider.get(), cardInteractorProvider.get(), cardImageRepositoryProvider.get());
  }

  @Override
  public DraftsPresenter get() {
    // Hands over the stored providers, so each call builds a new presenter.
    return provide(cartUseCaseProvider, cartInteractorProvider, cardInteractorProvider, cardImageRepositoryProvider);
  }
}
