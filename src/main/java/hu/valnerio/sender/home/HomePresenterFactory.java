/*
 * Produces a new HomePresenter on each get() from three dependencies: a CartInteractor, a
 * CartUseCase and a VersionCheckInteractor. The constructor and the static create() only store the
 * providers. Nothing is fetched until get(), which asks each provider once per call.
 */
package hu.valnerio.sender.home;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CartInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.factory.VersionCheckInteractor;
import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final Provider<CartInteractor> cartInteractorProvider;

  private final Provider<CartUseCase> postcardInteractorProvider;

  private final Provider<VersionCheckInteractor> versionCheckInteractorProvider;

  public HomePresenterFactory(Provider<CartInteractor> cartInteractorProvider, Provider<CartUseCase> postcardInteractorProvider, Provider<VersionCheckInteractor> versionCheckInteractorProvider) {
    this.cartInteractorProvider = cartInteractorProvider;
    this.postcardInteractorProvider = postcardInteractorProvider;
    this.versionCheckInteractorProvider = versionCheckInteractorProvider;
  }

  public static HomePresenterFactory create(Provider<CartInteractor> cartInteractorProvider, Provider<CartUseCase> postcardInteractorProvider, Provider<VersionCheckInteractor> versionCheckInteractorProvider) {
    return new HomePresenterFactory(cartInteractorProvider, postcardInteractorProvider, versionCheckInteractorProvider);
  }

  @Override
  public HomePresenter get() {
    // The providers are called in parameter order: cart interactor, cart use case, then version
    // check. If one of them throws, the later ones are not asked and no presenter is created.
    return new HomePresenter(cartInteractorProvider.get(), postcardInteractorProvider.get(), versionCheckInteractorProvider.get());
  }
}
