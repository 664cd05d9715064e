/*
 * Supplies BillingAddressInteractor instances from four injected handles: two repositories, a
 * network data source and a preference store. The handles go from create() or the constructor into
 * final fields. get() passes those fields to the static provide(), where each handle is resolved
 * once and the results go straight to the BillingAddressInteractor constructor. No state changes
 * after construction and nothing is cached, so the factory can be called repeatedly. Whether the
 * resulting instances share the resolved objects is decided by the handles themselves.
 */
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
public final class BillingAddressInteractorFactory implements Factory<BillingAddressInteractor> {
    /**
     * These fields are final and set once in the constructor, so every get() call, from any
     * thread, reads the same four handles.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<CartTransactionRepository> cartTransactionRepositoryProvider;
    private final Provider<NetworkDataSource> networkDataSourceProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;

    /**
     * Keeps the handles as passed and calls none of them, so construction never fails on their
     * account.
     */
    public BillingAddressInteractorFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> cartTransactionRepositoryProvider,
            Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<PreferenceStore> preferenceStoreProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.cartTransactionRepositoryProvider = cartTransactionRepositoryProvider;
        this.networkDataSourceProvider = networkDataSourceProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Forwards its arguments unchanged to the constructor. Each handle has a distinct type
     * parameter, so transposed arguments are rejected at compile time.
     */
    public static BillingAddressInteractorFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> cartTransactionRepositoryProvider,
            Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<PreferenceStore> preferenceStoreProvider) {
        return new BillingAddressInteractorFactory(senderRepositoryProvider, cartTransactionRepositoryProvider, networkDataSourceProvider, preferenceStoreProvider);
    }

    /**
     * Four get() calls run in argument order, then BillingAddressInteractor is built; a null
     * handle throws NullPointerException here.
     */
    public static BillingAddressInteractor provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> cartTransactionRepositoryProvider,
            Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<PreferenceStore> preferenceStoreProvider) {
        return new BillingAddressInteractor(senderRepositoryProvider.get(), cartTransactionRepositoryProvider.get(), networkDataSourceProvider.get(), preferenceStoreProvider.get());
    }

    /**
     * Builds a new instance on every call.
     */
    @Override
    public BillingAddressInteractor get() {
        // Routing through provide() means that calls made through the factory and direct static
        // calls build the interactor the same way.
        return provide(senderRepositoryProvider, cartTransactionRepositoryProvider, networkDataSourceProvider, preferenceStoreProvider);
    }
}
