/*
 * Wraps the MainPresenter that mainPresenterProvider returns in a new MainViewModel on each get().
 * The presenter is fetched per call, so whether it is shared depends on that provider.
 */
package hu.valnerio.sender.main;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {
  private final Provider<MainPresenter> mainPresenterProvider;

  public MainViewModelFactory(Provider<MainPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MainViewModelFactory create(Provider<MainPresenter> mainPresenterProvider) {
    return new MainViewModelFactory(mainPresenterProvider);
  }

  @Override
  public MainViewModel get() {
    return new MainViewModel(mainPresenterProvider.get());
  }
}
