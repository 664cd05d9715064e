/*
 * Dagger factory that builds a new OnboardingPresenter on every get(). It requests the interactor
 * from its provider at that moment, not at construction, so whether presenters share an interactor
 * depends on that provider. create() only forwards to the constructor.
 */
package hu.valnerio.sender.onboarding;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.OnboardingInteractor;
import javax.inject.Provider;

public final class OnboardingPresenterFactory implements Factory<OnboardingPresenter> {
  private final Provider<OnboardingInteractor> onboardingInteractorProvider;

  public OnboardingPresenterFactory(Provider<OnboardingInteractor> onboardingInteractorProvider) {
    this.onboardingInteractorProvider = onboardingInteractorProvider;
  }

  public static OnboardingPresenterFactory create(Provider<OnboardingInteractor> onboardingInteractorProvider) {
    return new OnboardingPresenterFactory(onboardingInteractorProvider);
  }

  @Override
  public OnboardingPresenter get() {
    return new OnboardingPresenter(onboardingInteractorProvider.get());
  }
}
