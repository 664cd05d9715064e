package hu.valnerio.sender.checkout.upload;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() returns a new UploadViewModel wrapping the presenter that presenterProvider hands back
 * at that moment, not one taken when this factory was built.
 */
public final class UploadViewModelFactory implements Factory<UploadViewModel> {
  private final Provider<UploadPresenter> presenterProvider;

  public UploadViewModelFactory(Provider<UploadPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static UploadViewModelFactory create(Provider<UploadPresenter> presenterProvider) {
    return new UploadViewModelFactory(presenterProvider);
  }

  public static UploadViewModel provide(Provider<UploadPresenter> presenterProvider) {
    return new UploadViewModel(presenterProvider.get());
  }

  @Override
  public UploadViewModel get() {
    return provide(presenterProvider);
  }
}
