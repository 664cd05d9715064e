/*
 * Creates CartUploadInteractor instances, each wired from seven injected handles, one of which
 * supplies an Android Context. The handles are captured once, through create() or the constructor,
 * and never replaced. Every get() passes them to the static provide(), which calls get() on all
 * seven in declaration order and feeds the results positionally into the CartUploadInteractor
 * constructor. There is no caching at this level, so the handles, not this factory, decide the
 * lifetime and sharing of the resolved repositories, the Context and the other collaborators.
 */
package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import android.content.Context;
import hu.valnerio.sender.data.db.CartTransactionRepository;
import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.PostcardStorage;
import hu.valnerio.sender.injection.network.NetworkDataSource;
import hu.valnerio.sender.injection.resources.DeviceInfo;
import hu.valnerio.sender.injection.resources.PreferenceStore;
import javax.inject.Provider;

/**
 * Provider-backed factory for {@link CartUploadInteractor}.
 */
public final class CartUploadInteractorFactory implements Factory<CartUploadInteractor> {
    /**
     * The seven fields match provide()'s parameters one for one. The field for the Context handle
     * is the only one typed with a platform class rather than an app type.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<CartTransactionRepository> cartTransactionRepositoryProvider;
    private final Provider<NetworkDataSource> networkDataSourceProvider;
    /**
     * The factory keeps a Provider rather than a Context, so it holds no Context field of its own,
     * and a Context is fetched only as part of building an interactor.
     */
    private final Provider<Context> contextProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;
    private final Provider<PostcardStorage> postcardStorageProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;

    /**
     * Stores the seven handles without resolving or null-checking them; failures surface on the
     * first get().
     */
    public CartUploadInteractorFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> cartTransactionRepositoryProvider,
            Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<Context> contextProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.cartTransactionRepositoryProvider = cartTransactionRepositoryProvider;
        this.networkDataSourceProvider = networkDataSourceProvider;
        this.contextProvider = contextProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.postcardStorageProvider = postcardStorageProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * A static alternative to the constructor that resolves nothing, so it can be called before
     * any handle is able to supply a value.
     */
    public static CartUploadInteractorFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> cartTransactionRepositoryProvider,
            Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<Context> contextProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        return new CartUploadInteractorFactory(senderRepositoryProvider, cartTransactionRepositoryProvider, networkDataSourceProvider, contextProvider, preferenceStoreProvider, postcardStorageProvider, deviceInfoProvider);
    }

    /**
     * Resolves all seven values left to right before CartUploadInteractor is built. If any get()
     * throws, the earlier values have already been fetched and no instance is returned.
     */
    public static CartUploadInteractor provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> cartTransactionRepositoryProvider,
            Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<Context> contextProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        // The argument order must match CartUploadInteractor's constructor exactly. Each of the
        // seven positions has a different type, so a mismatch is a compile error rather than a
        // silent mis-wiring.
        return new CartUploadInteractor(senderRepositoryProvider.get(), cartTransactionRepositoryProvider.get(), networkDataSourceProvider.get(), contextProvider.get(), preferenceStoreProvider.get(), postcardStorageProvider.get(), deviceInfoProvider.get());
    }

    /**
     * Returns a new CartUploadInteractor per call, including a fresh get() on the Context handle;
     * whether that yields the same Context depends on the handle.
     */
    @Override
    public CartUploadInteractor get() {
        return provide(senderRepositoryProvider, cartTransactionRepositoryProvider, networkDataSourceProvider, contextProvider, preferenceStoreProvider, postcardStorageProvider, deviceInfoProvider);
    }
}
