/*
 * Dagger factory that returns a new OnboardingViewModel on every get(). Each one wraps a presenter
 * requested from onboardingPresenterProvider during that call. Building the factory requests
 * nothing, and create() only forwards to the constructor.
 */
package hu.valnerio.sender.onboarding;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnboardingViewModelFactory implements Factory<OnboardingViewModel> {
  private final Provider<OnboardingPresenter> onboardingPresenterProvider;

  public OnboardingViewModelFactory(Provider<OnboardingPresenter> onboardingPresenterProvider) {
    this.onboardingPresenterProvider = onboardingPresenterProvider;
  }

  public static OnboardingViewModelFactory create(Provider<OnboardingPresenter> onboardingPresenterProvider) {
    return new OnboardingViewModelFactory(onboardingPresenterProvider);
  }

  @Override
  public OnboardingViewModel get() {
    return new OnboardingViewModel(onboardingPresenterProvider.get());
  }
}
