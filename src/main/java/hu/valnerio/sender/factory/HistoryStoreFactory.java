package hu.valnerio.sender.factory;

import hu.valnerio.sender.data.db.SenderRepository;

/**
 * Provider-backed factory for {@link ExportUriProvider}.
 */
public final class HistoryStoreFactory implements i.a.d<ExportUriProvider> {
    /**
     * The only input is the SenderRepository handle, kept unresolved until get().
     */
    private final l.a.a<SenderRepository> senderRepositoryProvider;

    public HistoryStoreFactory(l.a.a<SenderRepository> senderRepositoryProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
    }

    public static HistoryStoreFactory create(l.a.a<SenderRepository> senderRepositoryProvider) {
        return new HistoryStoreFactory(senderRepositoryProvider);
    }

    /**
     * Builds a new ExportUriProvider from one get() call each time it runs.
     */
    public static ExportUriProvider provide(l.a.a<SenderRepository> senderRepositoryProvider) {
        return new ExportUriProvider(senderRepositoryProvider.get());
    }

    @Override
    public ExportUriProvider get() {
        return provide(senderRepositoryProvider);
    }
}
