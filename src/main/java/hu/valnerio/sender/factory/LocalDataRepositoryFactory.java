/*
 * Supplies LocalDataRepository instances for Dagger: create or the constructor only stores the
 * SenderRepository provider, and get() hands it to the static provide method, which builds the
 * repository.
 */
package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;

/**
 * Provider-backed factory for {@link LocalDataRepository}.
 */
public final class LocalDataRepositoryFactory implements Factory<LocalDataRepository> {
    private final Provider<SenderRepository> senderRepositoryProvider;

    public LocalDataRepositoryFactory(Provider<SenderRepository> senderRepositoryProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
    }

    public static LocalDataRepositoryFactory create(Provider<SenderRepository> senderRepositoryProvider) {
        return new LocalDataRepositoryFactory(senderRepositoryProvider);
    }

    public static LocalDataRepository provide(Provider<SenderRepository> senderRepositoryProvider) {
        // The provider is read here on every call rather than at construction, so each
        // LocalDataRepository gets whatever SenderRepository the provider returns at that moment.
        return new LocalDataRepository(senderRepositoryProvider.get());
    }

    @Override
    public LocalDataRepository get() {
        return provide(senderRepositoryProvider);
    }
}
