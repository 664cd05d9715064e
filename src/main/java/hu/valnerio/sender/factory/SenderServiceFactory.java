package hu.valnerio.sender.factory;

import android.content.Context;
import hu.valnerio.sender.data.db.CartTransactionRepository;
import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.PostcardStorage;
import hu.valnerio.sender.injection.network.NetworkDataSource;
import hu.valnerio.sender.injection.resources.DeviceInfo;
import hu.valnerio.sender.injection.resources.PreferenceStore;

/**
 * Provider-backed factory for {@link CartUploadInteractor}.
 */
public final class SenderServiceFactory implements i.a.d<CartUploadInteractor> {
    /**
     * dataProvider holds the CartTransactionRepository, cacheProvider the NetworkDataSource,
     * contextProvider the Android Context, modelProvider the PreferenceStore, configProvider the
     * PostcardStorage and helperProvider the DeviceInfo.
     */
    private final l.a.a<SenderRepository> senderRepositoryProvider;
    private final l.a.a<CartTransactionRepository> dataProvider;
    private final l.a.a<NetworkDataSource> cacheProvider;
    private final l.a.a<Context> contextProvider;
    private final l.a.a<PreferenceStore> modelProvider;
    private final l.a.a<PostcardStorage> configProvider;
    private final l.a.a<DeviceInfo> helperProvider;

    /**
     * Stores the seven handles without resolving or null-checking them; failures surface on the
     * first get().
     */
    public SenderServiceFactory(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<CartTransactionRepository> dataProvider,
            l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<Context> contextProvider,
            l.a.a<PreferenceStore> modelProvider,
            l.a.a<PostcardStorage> configProvider,
            l.a.a<DeviceInfo> helperProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.dataProvider = dataProvider;
        this.cacheProvider = cacheProvider;
        this.contextProvider = contextProvider;
        this.modelProvider = modelProvider;
        this.configProvider = configProvider;
        this.helperProvider = helperProvider;
    }

    public static SenderServiceFactory create(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<CartTransactionRepository> dataProvider,
            l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<Context> contextProvider,
            l.a.a<PreferenceStore> modelProvider,
            l.a.a<PostcardStorage> configProvider,
            l.a.a<DeviceInfo> helperProvider) {
        return new SenderServiceFactory(senderRepositoryProvider, dataProvider, cacheProvider, contextProvider, modelProvider, configProvider, helperProvider);
    }

    /**
     * Resolves all seven values left to right before CartUploadInteractor is built. If any get()
     * throws, the earlier values have already been fetched and no instance is returned.
     */
    public static CartUploadInteractor provide(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<CartTransactionRepository> dataProvider,
            l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<Context> contextProvider,
            l.a.a<PreferenceStore> modelProvider,
            l.a.a<PostcardStorage> configProvider,
            l.a.a<DeviceInfo> helperProvider) {
        return new CartUploadInteractor(senderRepositoryProvider.get(), dataProvider.get(), cacheProvider.get(), contextProvider.get(), modelProvider.get(), configProvider.get(), helperProvider.get());
    }

    /**
     * Returns a new CartUploadInteractor per call, including a fresh get() on the Context handle;
     * whether that yields the same Context depends on the handle.
     */
    @Override
    public CartUploadInteractor get() {
        return provide(senderRepositoryProvider, dataProvider, cacheProvider, contextProvider, modelProvider, configProvider, helperProvider);
    }
}
