package hu.valnerio.sender.onboarding;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.TermsGate;
import javax.inject.Provider;

public final class OnboardingPresenterFactory implements Factory<OnboardingPresenter> {
  private final Provider<TermsGate> onboardingInteractorProvider;

  public OnboardingPresenterFactory(Provider<TermsGate> onboardingInteractorProvider) {
    this.onboardingInteractorProvider = onboardingInteractorProvider;
  }

  public static OnboardingPresenterFactory create(Provider<TermsGate> onboardingInteractorProvider) {
    return new OnboardingPresenterFactory(onboardingInteractorProvider);
  }

  @Override
  public OnboardingPresenter get() {
    return new OnboardingPresenter(onboardingInteractorProvider.get());
  }
}
