package hu.valnerio.sender.checkout.upload;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() returns a new UploadViewModel wrapping the presenter that workerProvider hands back
 * at that moment, not one taken when this factory was built.
 */
public final class ControllerFactory implements Factory<UploadViewModel> {
  private final Provider<UploadPresenter> workerProvider;

  public ControllerFactory(Provider<UploadPresenter> workerProvider) {
    this.workerProvider = workerProvider;
  }

  public static ControllerFactory create(Provider<UploadPresenter> workerProvider) {
    return new ControllerFactory(workerProvider);
  }

  public static UploadViewModel provide(Provider<UploadPresenter> workerProvider) {
    return new UploadViewModel(workerProvider.get());
  }

  @Override
  public UploadViewModel get() {
    return provide(workerProvider);
  }
}
