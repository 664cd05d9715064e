package hu.valnerio.sender.editor;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CardInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.factory.FrameStateRepository;
import javax.inject.Provider;

/**
 * Supplies an EditorPresenter built from frame state, card and cart dependencies. Every get()
 * yields a new presenter and calls each provider again.
 */
public final class EditorPresenterFactory implements Factory<EditorPresenter> {
  private final Provider<FrameStateRepository> transportProvider;

  private final Provider<CardInteractor> clientProvider;

  private final Provider<CartUseCase> sessionProvider;

  public EditorPresenterFactory(Provider<FrameStateRepository> transportProvider,
                                Provider<CardInteractor> clientProvider,
                                Provider<CartUseCase> sessionProvider) {
    this.transportProvider = transportProvider;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
  }

  public static EditorPresenterFactory create(Provider<FrameStateRepository> transportProvider,
                                              Provider<CardInteractor> clientProvider,
                                              Provider<CartUseCase> sessionProvider) {
    return new EditorPresenterFactory(transportProvider, clientProvider, sessionProvider);
  }

  public static EditorPresenter provide(Provider<FrameStateRepository> transportProvider,
      Provider<CardInteractor> clientProvider, Provider<CartUseCase> sessionProvider) {
    // Providers are called left to right. If an earlier get() throws, the later dependencies are
    // never requested.
    return new EditorPresenter(transportProvider.get(), clientProvider.get(), sessionProvider.get());
  }

  @Override
  public EditorPresenter get() {
    return provide(transportProvider, clientProvider, sessionProvider);
  }
}
