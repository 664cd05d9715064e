package hu.valnerio.sender.database;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CardInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import javax.inject.Provider;

/**
 * Creates an OccasionsPresenter per get(). Holding providers instead of instances delays creating
 * the card and cart dependencies until a presenter is requested.
 */
public final class DatabaseFactory implements Factory<OccasionsPresenter> {
  private final Provider<CardInteractor> clientProvider;

  private final Provider<CartUseCase> sessionProvider;

  public DatabaseFactory(Provider<CardInteractor> clientProvider,
                         Provider<CartUseCase> sessionProvider) {
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
  }

  public static DatabaseFactory create(Provider<CardInteractor> clientProvider,
                                       Provider<CartUseCase> sessionProvider) {
    return new DatabaseFactory(clientProvider, sessionProvider);
  }

  public static OccasionsPresenter provide(Provider<CardInteractor> clientProvider,
      Provider<CartUseCase> sessionProvider) {
    // The card interactor comes first, matching the presenter's parameter order.
    return new OccasionsPresenter(clientProvider.get(), sessionProvider.get());
  }

  @Override
  public OccasionsPresenter get() {
    return provide(clientProvider, sessionProvider);
  }
}
