/*
 * Builds a new AboutUsViewModel on each get() around the presenter that aboutUsPresenterProvider
 * yields at call time, so with AboutUsPresenterFactory behind it each view model gets its own
 * presenter.
 */
package hu.valnerio.sender.aboutus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AboutUsViewModelFactory implements Factory<AboutUsViewModel> {
  private final Provider<AboutUsPresenter> aboutUsPresenterProvider;

  public AboutUsViewModelFactory(Provider<AboutUsPresenter> aboutUsPresenterProvider) {
    this.aboutUsPresenterProvider = aboutUsPresenterProvider;
  }

  public static AboutUsViewModelFactory create(Provider<AboutUsPresenter> aboutUsPresenterProvider) {
    return new AboutUsViewModelFactory(aboutUsPresenterProvider);
  }

  @Override
  public AboutUsViewModel get() {
    return new AboutUsViewModel(aboutUsPresenterProvider.get());
  }
}
