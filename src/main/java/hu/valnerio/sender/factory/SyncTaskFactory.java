package hu.valnerio.sender.factory;

import hu.valnerio.sender.data.db.CartTransactionRepository;
import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.network.NetworkDataSource;
import hu.valnerio.sender.injection.resources.PreferenceStore;

/**
 * Provider-backed factory for {@link BillingAddressInteractor}.
 */
public final class SyncTaskFactory implements i.a.d<BillingAddressInteractor> {
    /**
     * dataProvider supplies the CartTransactionRepository, cacheProvider the NetworkDataSource and
     * modelProvider the PreferenceStore.
     */
    private final l.a.a<SenderRepository> senderRepositoryProvider;
    private final l.a.a<CartTransactionRepository> dataProvider;
    private final l.a.a<NetworkDataSource> cacheProvider;
    private final l.a.a<PreferenceStore> modelProvider;

    /**
     * Keeps the handles as passed and calls none of them, so construction never fails on their
     * account.
     */
    public SyncTaskFactory(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<CartTransactionRepository> dataProvider,
            l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<PreferenceStore> modelProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.dataProvider = dataProvider;
        this.cacheProvider = cacheProvider;
        this.modelProvider = modelProvider;
    }

    public static SyncTaskFactory create(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<CartTransactionRepository> dataProvider,
            l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<PreferenceStore> modelProvider) {
        return new SyncTaskFactory(senderRepositoryProvider, dataProvider, cacheProvider, modelProvider);
    }

    /**
     * Four get() calls run in argument order, then BillingAddressInteractor is built; a null
     * handle throws NullPointerException here.
     */
    public static BillingAddressInteractor provide(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<CartTransactionRepository> dataProvider,
            l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<PreferenceStore> modelProvider) {
        return new BillingAddressInteractor(senderRepositoryProvider.get(), dataProvider.get(), cacheProvider.get(), modelProvider.get());
    }

    /**
     * Builds a new instance on every call.
     */
    @Override
    public BillingAddressInteractor get() {
        return provide(senderRepositoryProvider, dataProvider, cacheProvider, modelProvider);
    }
}
