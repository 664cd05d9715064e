/*
 * Wraps the TermsPresenter that termsPresenterProvider returns in a new TermsViewModel on each
 * get(). The static create() matches calling the constructor.
 */
package hu.valnerio.sender.features.info.terms;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TermsViewModelFactory implements Factory<TermsViewModel> {
  private final Provider<TermsPresenter> termsPresenterProvider;

  public TermsViewModelFactory(Provider<TermsPresenter> termsPresenterProvider) {
    this.termsPresenterProvider = termsPresenterProvider;
  }

  public static TermsViewModelFactory create(Provider<TermsPresenter> termsPresenterProvider) {
    return new TermsViewModelFactory(termsPresenterProvider);
  }

  @Override
  public TermsViewModel get() {
    // The presenter is requested only here, so it is created lazily, once per view model.
    return new TermsViewModel(termsPresenterProvider.get());
  }
}
