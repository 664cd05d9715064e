/*
 * Builds an UploadPresenter from a cart upload interactor and a version check interactor. The
 * constructor and create() only store the two providers, and the work happens in get(). It routes
 * through the static provide, so both paths build the presenter the same way and ask each provider
 * afresh on every call.
 */
package hu.valnerio.sender.checkout.upload;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CartUploadInteractor;
import hu.valnerio.sender.factory.VersionCheckInteractor;
import javax.inject.Provider;

public final class UploadPresenterFactory implements Factory<UploadPresenter> {
  private final Provider<CartUploadInteractor> cartUploadInteractorProvider;

  private final Provider<VersionCheckInteractor> versionCheckInteractorProvider;

  public UploadPresenterFactory(Provider<CartUploadInteractor> cartUploadInteractorProvider,
                       Provider<VersionCheckInteractor> versionCheckInteractorProvider) {
    this.cartUploadInteractorProvider = cartUploadInteractorProvider;
    this.versionCheckInteractorProvider = versionCheckInteractorProvider;
  }

  public static UploadPresenterFactory create(Provider<CartUploadInteractor> cartUploadInteractorProvider,
                                Provider<VersionCheckInteractor> versionCheckInteractorProvider) {
    return new UploadPresenterFactory(cartUploadInteractorProvider, versionCheckInteractorProvider);
  }

  /**
   * Each call makes a new presenter. Whether the two interactors are new as well depends on the
   * providers, since their values are taken here without caching.
   */
  public static UploadPresenter provide(Provider<CartUploadInteractor> cartUploadInteractorProvider,
      Provider<VersionCheckInteractor> versionCheckInteractorProvider) {
    return new UploadPresenter(cartUploadInteractorProvider.get(), versionCheckInteractorProvider.get());
  }

  @Override
  public UploadPresenter get() {
    return provide(cartUploadInteractorProvider, versionCheckInteractorProvider);
  }
}
