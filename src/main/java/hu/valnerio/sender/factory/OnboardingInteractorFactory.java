/*
 * Creates OnboardingInteractor objects from a PreferenceStore handle. get() delegates to the
 * static provide(), which resolves the handle once per call.
 */
package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.injection.resources.PreferenceStore;

/**
 * Provider-backed factory for {@link OnboardingInteractor}.
 */
public final class OnboardingInteractorFactory implements Factory<OnboardingInteractor> {
    private final Provider<PreferenceStore> preferenceStoreProvider;

    /**
     * Stores the handle without resolving it, so no PreferenceStore is requested until get() or
     * provide() runs.
     */
    public OnboardingInteractorFactory(Provider<PreferenceStore> preferenceStoreProvider) {
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static OnboardingInteractorFactory create(Provider<PreferenceStore> preferenceStoreProvider) {
        return new OnboardingInteractorFactory(preferenceStoreProvider);
    }

    /**
     * Returns a new OnboardingInteractor on every call; a null handle throws NullPointerException.
     */
    public static OnboardingInteractor provide(Provider<PreferenceStore> preferenceStoreProvider) {
        return new OnboardingInteractor(preferenceStoreProvider.get());
    }

    /**
     * Each call builds a new OnboardingInteractor, so instances share state only through the
     * PreferenceStore the handle returns.
     */
    @Override
    public OnboardingInteractor get() {
        return provide(preferenceStoreProvider);
    }
}
