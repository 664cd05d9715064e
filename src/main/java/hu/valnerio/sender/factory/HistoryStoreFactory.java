package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;

/**
 * Provider-backed factory for {@link ExportUriProvider}.
 */
public final class HistoryStoreFactory implements Factory<ExportUriProvider> {
    /**
     * The only input is the SenderRepository handle, kept unresolved until get().
     */
    private final Provider<SenderRepository> senderRepositoryProvider;

    public HistoryStoreFactory(Provider<SenderRepository> senderRepositoryProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
    }

    public static HistoryStoreFactory create(Provider<SenderRepository> senderRepositoryProvider) {
        return new HistoryStoreFactory(senderRepositoryProvider);
    }

    /**
     * Builds a new ExportUriProvider from one get() call each time it runs.
     */
    public static ExportUriProvider provide(Provider<SenderRepository> senderRepositoryProvider) {
        return new ExportUriProvider(senderRepositoryProvider.get());
    }

    @Override
    public ExportUriProvider get() {
        return provide(senderRepositoryProvider);
    }
}
