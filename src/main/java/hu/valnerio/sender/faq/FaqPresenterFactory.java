/*
 * Builds a new FaqPresenter on every get() from an AppInfoProvider taken from the stored handle.
 */
package hu.valnerio.sender.faq;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.AppInfoProvider;
import javax.inject.Provider;

public final class FaqPresenterFactory implements Factory<FaqPresenter> {
  private final Provider<AppInfoProvider> infoInteractorProvider;

  public FaqPresenterFactory(Provider<AppInfoProvider> infoInteractorProvider) {
    this.infoInteractorProvider = infoInteractorProvider;
  }

  public static FaqPresenterFactory create(Provider<AppInfoProvider> infoInteractorProvider) {
    return new FaqPresenterFactory(infoInteractorProvider);
  }

  /**
   * Resolution and construction happen inline, because this class has no static provide() method.
   */
  @Override
  public FaqPresenter get() {
    return new FaqPresenter(infoInteractorProvider.get());
  }
}
