/*
 * Builds a new HomeViewModel on each get(), around the HomePresenter that homePresenterProvider
 * returns at that moment. Holding only the provider defers creating the presenter until a view
 * model is needed.
 */
package hu.valnerio.sender.home;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeViewModelFactory implements Factory<HomeViewModel> {
  private final Provider<HomePresenter> homePresenterProvider;

  public HomeViewModelFactory(Provider<HomePresenter> homePresenterProvider) {
    this.homePresenterProvider = homePresenterProvider;
  }

  public static HomeViewModelFactory create(Provider<HomePresenter> homePresenterProvider) {
    return new HomeViewModelFactory(homePresenterProvider);
  }

  @Override
  public HomeViewModel get() {
    return new HomeViewModel(homePresenterProvider.get());
  }
}
