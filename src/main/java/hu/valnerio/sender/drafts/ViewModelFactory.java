package hu.valnerio.sender.drafts;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Returns a new DraftsViewModel per get(). Whether those view models share one DraftsPresenter
 * depends on storeProvider.
 */
public final class ViewModelFactory implements Factory<DraftsViewModel> {
  private final Provider<DraftsPresenter> storeProvider;

  public ViewModelFactory(Provider<DraftsPresenter> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static ViewModelFactory create(Provider<DraftsPresenter> storeProvider) {
    return new ViewModelFactory(storeProvider);
  }

  public static DraftsViewModel provide(Provider<DraftsPresenter> storeProvider) {
    return new DraftsViewModel(storeProvider.get());
  }

  @Override
  public DraftsViewModel get() {
    return provide(storeProvider);
  }
}
