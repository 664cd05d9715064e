/*
 * Supplies DraftsViewModel instances: get() hands the stored provider to the static provide(),
 * which asks it for one presenter and wraps that presenter in a new view model.
 */
package hu.valnerio.sender.drafts;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Returns a new DraftsViewModel per get(). Whether those view models share one DraftsPresenter
 * depends on presenterProvider.
 */
public final class DraftsViewModelFactory implements Factory<DraftsViewModel> {
  private final Provider<DraftsPresenter> presenterProvider;

  /**
   * Only stores the provider; it is not called here.
   */
  public DraftsViewModelFactory(Provider<DraftsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static DraftsViewModelFactory create(Provider<DraftsPresenter> presenterProvider) {
    return new DraftsViewModelFactory(presenterProvider);
  }

  public static DraftsViewModel provide(Provider<DraftsPresenter> presenterProvider) {
    // If presenterProvider.get() throws, no view model is created.
    return new DraftsViewModel(presenterProvider.get());
  }

  @Override
  public DraftsViewModel get() {
    return provide(presenterProvider);
  }
}
