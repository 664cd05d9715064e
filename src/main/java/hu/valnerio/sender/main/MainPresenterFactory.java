package hu.valnerio.sender.main;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.AppInfoProvider;
import hu.valnerio.sender.factory.TermsGate;
import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final Provider<AppInfoProvider> infoInteractorProvider;

  private final Provider<TermsGate> onboardingInteractorProvider;

  public MainPresenterFactory(Provider<AppInfoProvider> infoInteractorProvider, Provider<TermsGate> onboardingInteractorProvider) {
    this.infoInteractorProvider = infoInteractorProvider;
    this.onboardingInteractorProvider = onboardingInteractorProvider;
  }

  public static MainPresenterFactory create(Provider<AppInfoProvider> infoInteractorProvider, Provider<TermsGate> onboardingInteractorProvider) {
    return new MainPresenterFactory(infoInteractorProvider, onboardingInteractorProvider);
  }

  @Override
  public MainPresenter get() {
    return new MainPresenter(infoInteractorProvider.get(), onboardingInteractorProvider.get());
  }
}
