/*
 * Wraps a FaqPresenter from the stored handle in a new FaqViewModel on each get(), with no cache.
 */
package hu.valnerio.sender.faq;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FaqViewModelFactory implements Factory<FaqViewModel> {
  private final Provider<FaqPresenter> faqPresenterProvider;

  public FaqViewModelFactory(Provider<FaqPresenter> faqPresenterProvider) {
    this.faqPresenterProvider = faqPresenterProvider;
  }

  public static FaqViewModelFactory create(Provider<FaqPresenter> faqPresenterProvider) {
    return new FaqViewModelFactory(faqPresenterProvider);
  }

  /**
   * A null handle, or a handle whose get() throws, makes this fail before any FaqViewModel is
   * created.
   */
  @Override
  public FaqViewModel get() {
    return new FaqViewModel(faqPresenterProvider.get());
  }
}
