package hu.valnerio.sender.photopicker;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CardImageRepository;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.factory.FrameStateRepository;
import javax.inject.Provider;

/**
 * Builds a PhotoPickerPresenter from frame state, cart and card image dependencies. Each one is
 * looked up again on every get(), not at construction.
 */
public final class StorageFactory implements Factory<PhotoPickerPresenter> {
  private final Provider<FrameStateRepository> transportProvider;

  private final Provider<CartUseCase> sessionProvider;

  private final Provider<CardImageRepository> repositoryProvider;

  public StorageFactory(Provider<FrameStateRepository> transportProvider,
                        Provider<CartUseCase> sessionProvider,
                        Provider<CardImageRepository> repositoryProvider) {
    this.transportProvider = transportProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static StorageFactory create(Provider<FrameStateRepository> transportProvider,
                                      Provider<CartUseCase> sessionProvider,
                                      Provider<CardImageRepository> repositoryProvider) {
    return new StorageFactory(transportProvider, sessionProvider, repositoryProvider);
  }

  public static PhotoPickerPresenter provide(Provider<FrameStateRepository> transportProvider,
      Provider<CartUseCase> sessionProvider, Provider<CardImageRepository> repositoryProvider) {
    // Argument order follows PhotoPickerPresenter's constructor. An exception from an earlier
    // provider leaves the later ones unrequested.
    return new PhotoPickerPresenter(transportProvider.get(), sessionProvider.get(), repositoryProvider.get());
  }

  @Override
  public PhotoPickerPresenter get() {
    return provide(transportProvider, sessionProvider, repositoryProvider);
  }
}
