/*
 * Builds a new AboutUsPresenter on each get(), passing it whatever AppInfoProvider
 * infoInteractorProvider returns at that moment; create() is a static shortcut for the
 * constructor.
 */
package hu.valnerio.sender.aboutus;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.AppInfoProvider;
import javax.inject.Provider;

public final class AboutUsPresenterFactory implements Factory<AboutUsPresenter> {
  private final Provider<AppInfoProvider> infoInteractorProvider;

  public AboutUsPresenterFactory(Provider<AppInfoProvider> infoInteractorProvider) {
    this.infoInteractorProvider = infoInteractorProvider;
  }

  public static AboutUsPresenterFactory create(Provider<AppInfoProvider> infoInteractorProvider) {
    return new AboutUsPresenterFactory(infoInteractorProvider);
  }

  @Override
  public AboutUsPresenter get() {
    // The provider is read here, not in the constructor.
    return new AboutUsPresenter(infoInteractorProvider.get());
  }
}
