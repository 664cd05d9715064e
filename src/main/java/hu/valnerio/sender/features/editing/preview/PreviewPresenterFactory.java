package hu.valnerio.sender.features.editing.preview;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.factory.LocalDataRepository;
import javax.inject.Provider;

/**
 * Creates a PreviewPresenter from a CartUseCase and a LocalDataRepository. Both providers are
 * called on every get(), so this class reuses neither a presenter nor a dependency.
 */
public final class PreviewPresenterFactory implements Factory<PreviewPresenter> {
  private final Provider<CartUseCase> sessionProvider;

  private final Provider<LocalDataRepository> auditorProvider;

  public PreviewPresenterFactory(Provider<CartUseCase> sessionProvider,
                                 Provider<LocalDataRepository> auditorProvider) {
    this.sessionProvider = sessionProvider;
    this.auditorProvider = auditorProvider;
  }

  public static PreviewPresenterFactory create(Provider<CartUseCase> sessionProvider,
                                               Provider<LocalDataRepository> auditorProvider) {
    return new PreviewPresenterFactory(sessionProvider, auditorProvider);
  }

  public static PreviewPresenter provide(Provider<CartUseCase> sessionProvider,
      Provider<LocalDataRepository> auditorProvider) {
    // The cart use case comes first, then local data, in the presenter's parameter order.
    return new PreviewPresenter(sessionProvider.get(), auditorProvider.get());
  }

  @Override
  public PreviewPresenter get() {
    return provide(sessionProvider, auditorProvider);
  }
}
