package hu.valnerio.sender.checkout.upload;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CartUploadInteractor;
import hu.valnerio.sender.factory.VersionCheckInteractor;
import javax.inject.Provider;

/**
 * Builds a fresh UploadPresenter on every get(). Nothing is cached here, so any sharing comes from
 * the providers passed in.
 */
public final class WorkerFactory implements Factory<UploadPresenter> {
  private final Provider<CartUploadInteractor> configProvider;

  private final Provider<VersionCheckInteractor> settingsProvider;

  public WorkerFactory(Provider<CartUploadInteractor> configProvider,
                       Provider<VersionCheckInteractor> settingsProvider) {
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }

  public static WorkerFactory create(Provider<CartUploadInteractor> configProvider,
                                Provider<VersionCheckInteractor> settingsProvider) {
    return new WorkerFactory(configProvider, settingsProvider);
  }

  public static UploadPresenter provide(Provider<CartUploadInteractor> configProvider,
      Provider<VersionCheckInteractor> settingsProvider) {
    // Each provider is called once per presenter, in argument order, matching UploadPresenter's
    // constructor parameters.
    return new UploadPresenter(configProvider.get(), settingsProvider.get());
  }

  @Override
  public UploadPresenter get() {
    return provide(configProvider, settingsProvider);
  }
}
