/*
 * Builds a TermsPresenter on each get() from an AppInfoProvider and a TermsUriProvider, each taken
 * from its provider at that moment. The constructor and create() only store the two providers, so
 * nothing is created when the factory itself is made.
 */
package hu.valnerio.sender.features.info.terms;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.AppInfoProvider;
import hu.valnerio.sender.factory.TermsUriProvider;
import javax.inject.Provider;

public final class TermsPresenterFactory implements Factory<TermsPresenter> {
  private final Provider<AppInfoProvider> infoInteractorProvider;

  private final Provider<TermsUriProvider> termsInteractorProvider;

  public TermsPresenterFactory(Provider<AppInfoProvider> infoInteractorProvider, Provider<TermsUriProvider> termsInteractorProvider) {
    this.infoInteractorProvider = infoInteractorProvider;
    this.termsInteractorProvider = termsInteractorProvider;
  }

  public static TermsPresenterFactory create(Provider<AppInfoProvider> infoInteractorProvider, Provider<TermsUriProvider> termsInteractorProvider) {
    return new TermsPresenterFactory(infoInteractorProvider, termsInteractorProvider);
  }

  @Override
  public TermsPresenter get() {
    // The info provider is called before the terms provider. If the first one throws, the second
    // is never asked and no presenter is returned.
    return new TermsPresenter(infoInteractorProvider.get(), termsInteractorProvider.get());
  }
}
