package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import hu.valnerio.sender.data.db.CartTransactionRepository;
import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.network.NetworkDataSource;
import hu.valnerio.sender.injection.resources.PreferenceStore;
import javax.inject.Provider;

/**
 * Provider-backed factory for {@link BillingAddressInteractor}.
 */
public final class SyncTaskFactory implements Factory<BillingAddressInteractor> {
    /**
     * dataProvider supplies the CartTransactionRepository, cacheProvider the NetworkDataSource and
     * modelProvider the PreferenceStore.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<CartTransactionRepository> dataProvider;
    private final Provider<NetworkDataSource> cacheProvider;
    private final Provider<PreferenceStore> modelProvider;

    /**
     * Keeps the handles as passed and calls none of them, so construction never fails on their
     * account.
     */
    public SyncTaskFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> dataProvider,
            Provider<NetworkDataSource> cacheProvider,
            Provider<PreferenceStore> modelProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.dataProvider = dataProvider;
        this.cacheProvider = cacheProvider;
        this.modelProvider = modelProvider;
    }

    public static SyncTaskFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> dataProvider,
            Provider<NetworkDataSource> cacheProvider,
            Provider<PreferenceStore> modelProvider) {
        return new SyncTaskFactory(senderRepositoryProvider, dataProvider, cacheProvider, modelProvider);
    }

    /**
     * Four get() calls run in argument order, then BillingAddressInteractor is built; a null
     * handle throws NullPointerException here.
     */
    public static BillingAddressInteractor provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> dataProvider,
            Provider<NetworkDataSource> cacheProvider,
            Provider<PreferenceStore> modelProvider) {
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
