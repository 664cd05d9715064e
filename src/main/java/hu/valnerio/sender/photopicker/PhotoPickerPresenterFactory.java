/*
 * Dagger factory for the photo picker presenter. get() hands its three stored providers to the
 * static provide(), which does the construction, so code that holds the providers but no factory
 * builds a presenter the same way. The factory keeps no state beyond the providers, and create()
 * only wraps the constructor.
 */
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
public final class PhotoPickerPresenterFactory implements Factory<PhotoPickerPresenter> {
  private final Provider<FrameStateRepository> frameStateRepositoryProvider;

  private final Provider<CartUseCase> cartUseCaseProvider;

  private final Provider<CardImageRepository> cardImageRepositoryProvider;

  /**
   * Stores the providers without calling them, so creating the factory requests no dependency.
   */
  public PhotoPickerPresenterFactory(Provider<FrameStateRepository> frameStateRepositoryProvider,
                                     Provider<CartUseCase> cartUseCaseProvider,
                                     Provider<CardImageRepository> cardImageRepositoryProvider) {
    this.frameStateRepositoryProvider = frameStateRepositoryProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
    this.cardImageRepositoryProvider = cardImageRepositoryProvider;
  }

  public static PhotoPickerPresenterFactory create(Provider<FrameStateRepository> frameStateRepositoryProvider,
                                                   Provider<CartUseCase> cartUseCaseProvider,
                                                   Provider<CardImageRepository> cardImageRepositoryProvider) {
    return new PhotoPickerPresenterFactory(frameStateRepositoryProvider, cartUseCaseProvider, cardImageRepositoryProvider);
  }

  /**
   * Static, so it can be called without a factory instance. Each call returns a new presenter, and
   * whether presenters share their three dependencies depends on what each provider returns.
   */
  public static PhotoPickerPresenter provide(Provider<FrameStateRepository> frameStateRepositoryProvider,
      Provider<CartUseCase> cartUseCaseProvider, Provider<CardImageRepository> cardImageRepositoryProvider) {
    // Argument order follows PhotoPickerPresenter's constructor. An exception from an earlier
    // provider leaves the later ones unrequested.
    return new PhotoPickerPresenter(frameStateRepositoryProvider.get(), cartUseCaseProvider.get(), cardImageRepositoryProvider.get());
  }

  @Override
  public PhotoPickerPresenter get() {
    // Delegating to provide() keeps both construction paths identical.
    return provide(frameStateRepositoryProvider, cartUseCaseProvider, cardImageRepositoryProvider);
  }
}
