package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.injection.resources.PreferenceStore;

/**
 * Provider-backed factory for {@link TermsGate}.
 */
public final class TermsGateFactory implements Factory<TermsGate> {
    private final Provider<PreferenceStore> preferenceStoreProvider;

    public TermsGateFactory(Provider<PreferenceStore> preferenceStoreProvider) {
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static TermsGateFactory create(Provider<PreferenceStore> preferenceStoreProvider) {
        return new TermsGateFactory(preferenceStoreProvider);
    }

    /**
     * Returns a new TermsGate on every call; a null handle throws NullPointerException.
     */
    public static TermsGate provide(Provider<PreferenceStore> preferenceStoreProvider) {
        return new TermsGate(preferenceStoreProvider.get());
    }

    @Override
    public TermsGate get() {
        return provide(preferenceStoreProvider);
    }
}
