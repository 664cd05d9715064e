/*
 * Builds a PreviewPresenter for Dagger from a CartUseCase and a LocalDataRepository, both pulled
 * from stored providers when get() runs. get() forwards to the static provide(), which constructs
 * a fresh presenter each time with no caching.
 */
package hu.valnerio.sender.features.editing.preview;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.factory.LocalDataRepository;
import javax.inject.Provider;

public final class PreviewPresenterFactory implements Factory<PreviewPresenter> {
  /**
   * Supplies the CartUseCase, the first PreviewPresenter constructor argument.
   */
  private final Provider<CartUseCase> postcardInteractorProvider;

  /**
   * Supplies the LocalDataRepository, passed second to PreviewPresenter.
   */
  private final Provider<LocalDataRepository> addressingInteractorProvider;

  public PreviewPresenterFactory(Provider<CartUseCase> postcardInteractorProvider,
                                 Provider<LocalDataRepository> addressingInteractorProvider) {
    this.postcardInteractorProvider = postcardInteractorProvider;
    this.addressingInteractorProvider = addressingInteractorProvider;
  }

  public static PreviewPresenterFactory create(Provider<CartUseCase> postcardInteractorProvider,
                                               Provider<LocalDataRepository> addressingInteractorProvider) {
    return new PreviewPresenterFactory(postcardInteractorProvider, addressingInteractorProvider);
  }

  /**
   * Both get() calls run before the constructor, left to right, so the CartUseCase is resolved
   * before the LocalDataRepository.
   */
  public static PreviewPresenter provide(Provider<CartUseCase> postcardInteractorProvider,
      Provider<LocalDataRepository> addressingInteractorProvider) {
    return new PreviewPresenter(postcardInteractorProvider.get(), addressingInteractorProvider.get());
  }

  @Override
  public PreviewPresenter get() {
    return provide(postcardInteractorProvider, addressingInteractorProvider);
  }
}
