/*
 * Supplies TermsUriProvider instances for Dagger, built from a SenderRepository provider that
 * create or the constructor stores unchanged. Every get() goes through the static provide method,
 * so injection and direct static use build the object the same way.
 */
package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;

/**
 * Provider-backed factory for {@link TermsUriProvider}.
 */
public final class TermsUriProviderFactory implements Factory<TermsUriProvider> {
    private final Provider<SenderRepository> senderRepositoryProvider;

    public TermsUriProviderFactory(Provider<SenderRepository> senderRepositoryProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
    }

    public static TermsUriProviderFactory create(Provider<SenderRepository> senderRepositoryProvider) {
        return new TermsUriProviderFactory(senderRepositoryProvider);
    }

    /**
     * Builds a new TermsUriProvider from one get() call each time it runs.
     */
    public static TermsUriProvider provide(Provider<SenderRepository> senderRepositoryProvider) {
        return new TermsUriProvider(senderRepositoryProvider.get());
    }

    @Override
    public TermsUriProvider get() {
        // Nothing is cached, so repeated get() calls on one factory each yield a distinct
        // TermsUriProvider.
        return provide(senderRepositoryProvider);
    }
}
