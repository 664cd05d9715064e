package hu.valnerio.sender.factory;

import hu.valnerio.sender.data.db.SenderRepository;

/**
 * Provider-backed factory for {@link LocalDataRepository}.
 */
public final class DbStoreFactory implements i.a.d<LocalDataRepository> {
    private final l.a.a<SenderRepository> senderRepositoryProvider;

    /**
     * Stores the handle only; nothing is resolved until get() or provide() runs.
     */
    public DbStoreFactory(l.a.a<SenderRepository> senderRepositoryProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
    }

    public static DbStoreFactory create(l.a.a<SenderRepository> senderRepositoryProvider) {
        return new DbStoreFactory(senderRepositoryProvider);
    }

    /**
     * Each call builds a new LocalDataRepository from one get() on the handle.
     */
    public static LocalDataRepository provide(l.a.a<SenderRepository> senderRepositoryProvider) {
        return new LocalDataRepository(senderRepositoryProvider.get());
    }

    @Override
    public LocalDataRepository get() {
        return provide(senderRepositoryProvider);
    }
}
