package hu.valnerio.sender.factory;

import hu.valnerio.sender.injection.resources.PreferenceStore;

/**
 * Provider-backed factory for {@link TermsGate}.
 */
public final class ConfigStoreFactory implements i.a.d<TermsGate> {
    /**
     * settingsProvider supplies the PreferenceStore that TermsGate is built from.
     */
    private final l.a.a<PreferenceStore> settingsProvider;

    public ConfigStoreFactory(l.a.a<PreferenceStore> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static ConfigStoreFactory create(l.a.a<PreferenceStore> settingsProvider) {
        return new ConfigStoreFactory(settingsProvider);
    }

    /**
     * Returns a new TermsGate on every call; a null handle throws NullPointerException.
     */
    public static TermsGate provide(l.a.a<PreferenceStore> settingsProvider) {
        return new TermsGate(settingsProvider.get());
    }

    @Override
    public TermsGate get() {
        return provide(settingsProvider);
    }
}
