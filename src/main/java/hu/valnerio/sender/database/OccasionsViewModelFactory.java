package hu.valnerio.sender.database;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A new OccasionsViewModel is built on each get(), wrapping the presenter that presenterProvider
 * returns for that call.
 */
public final class OccasionsViewModelFactory implements Factory<OccasionsViewModel> {
  private final Provider<OccasionsPresenter> presenterProvider;

  public OccasionsViewModelFactory(Provider<OccasionsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static OccasionsViewModelFactory create(Provider<OccasionsPresenter> presenterProvider) {
    return new OccasionsViewModelFactory(presenterProvider);
  }

  public static OccasionsViewModel provide(Provider<OccasionsPresenter> presenterProvider) {
    return new OccasionsViewModel(presenterProvider.get());
  }

  @Override
  public OccasionsViewModel get() {
    return provide(presenterProvider);
  }
}
