/*
 * Builds a new SentCardsViewModel on each get(), around the SentCardsPresenter that
 * presenterProvider returns on that call. The factory keeps only the provider, not a presenter or
 * view model.
 */
package hu.valnerio.sender.features.cards;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SentCardsViewModelFactory implements Factory<SentCardsViewModel> {
  private final Provider<SentCardsPresenter> presenterProvider;

  public SentCardsViewModelFactory(Provider<SentCardsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static SentCardsViewModelFactory create(Provider<SentCardsPresenter> presenterProvider) {
    return new SentCardsViewModelFactory(presenterProvider);
  }

  @Override
  public SentCardsViewModel get() {
    // The presenter is requested here, not at construction, so it is created only when a view
    // model is.
    return new SentCardsViewModel(presenterProvider.get());
  }
}
