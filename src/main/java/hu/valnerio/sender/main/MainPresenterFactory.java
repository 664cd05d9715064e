/*
 * Builds a MainPresenter on each get() from an AppInfoProvider and an OnboardingInteractor. Both
 * are pulled from their providers at call time, not when the factory is made.
 */
package hu.valnerio.sender.main;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.AppInfoProvider;
import hu.valnerio.sender.factory.OnboardingInteractor;
import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final Provider<AppInfoProvider> infoInteractorProvider;

  private final Provider<OnboardingInteractor> onboardingInteractorProvider;

  public MainPresenterFactory(Provider<AppInfoProvider> infoInteractorProvider, Provider<OnboardingInteractor> onboardingInteractorProvider) {
    this.infoInteractorProvider = infoInteractorProvider;
    this.onboardingInteractorProvider = onboardingInteractorProvider;
  }

  public static MainPresenterFactory create(Provider<AppInfoProvider> infoInteractorProvider, Provider<OnboardingInteractor> onboardingInteractorProvider) {
    return new MainPresenterFactory(infoInteractorProvider, onboardingInteractorProvider);
  }

  @Override
  public MainPresenter get() {
    // If the app-info provider throws, the onboarding provider is never called and no presenter is
    // built.
    return new MainPresenter(infoInteractorProvider.get(), onboardingInteractorProvider.get());
  }
}
