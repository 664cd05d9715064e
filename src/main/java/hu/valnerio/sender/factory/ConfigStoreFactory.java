package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.injection.resources.PreferenceStore;

/**
 * Provider-backed factory for {@link TermsGate}.
 */
public final class ConfigStoreFactory implements Factory<TermsGate> {
    /**
     * settingsProvider supplies the PreferenceStore that TermsGate is built from.
     */
    private final Provider<PreferenceStore> settingsProvider;

    public ConfigStoreFactory(Provider<PreferenceStore> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static ConfigStoreFactory create(Provider<PreferenceStore> settingsProvider) {
        return new ConfigStoreFactory(settingsProvider);
    }

    /**
     * Returns a new TermsGate on every call; a null handle throws NullPointerException.
     */
    public static TermsGate provide(Provider<PreferenceStore> settingsProvider) {
        return new TermsGate(settingsProvider.get());
    }

    @Override
    public TermsGate get() {
        return provide(settingsProvider);
    }
}
