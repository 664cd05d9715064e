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
public final class StoreFactory implements Factory<DraftsPresenter> {
  private final Provider<CartUseCase> sessionProvider;

  private final Provider<CartInteractor> credentialsProvider;

  private final Provider<CardInteractor> clientProvider;

  private final Provider<CardImageRepository> repositoryProvider;

  public StoreFactory(Provider<CartUseCase> sessionProvider,
                      Provider<CartInteractor> credentialsProvider,
                      Provider<CardInteractor> clientProvider,
                      Provider<CardImageRepository> repositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.credentialsProvider = credentialsProvider;
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static StoreFactory create(Provider<CartUseCase> sessionProvider,
                                    Provider<CartInteractor> credentialsProvider,
                                    Provider<CardInteractor> clientProvider,
                                    Provider<CardImageRepository> repositoryProvider) {
    return new StoreFactory(sessionProvider, credentialsProvider, clientProvider, repositoryProvider);
  }

  public static DraftsPresenter provide(Provider<CartUseCase> sessionProvider,
      Provider<CartInteractor> credentialsProvider, Provider<CardInteractor> clientProvider,
      Provider<CardImageRepository> repositoryProvider) {
    // Providers are called left to right, once each per presenter. If one throws, the later ones
    // are never requested and no presenter is built.
    return new DraftsPresenter(sessionProvider.get(), credentialsProvider.get(), clientProvider.get(), repositoryProvider.get());
  }

  @Override
  public DraftsPresenter get() {
    return provide(sessionProvider, credentialsProvider, clientProvider, repositoryProvider);
  }
}
