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
public final class SenderServiceFactory implements Factory<CartUploadInteractor> {
    /**
     * dataProvider holds the CartTransactionRepository, cacheProvider the NetworkDataSource,
     * contextProvider the Android Context, modelProvider the PreferenceStore, configProvider the
     * PostcardStorage and helperProvider the DeviceInfo.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<CartTransactionRepository> dataProvider;
    private final Provider<NetworkDataSource> cacheProvider;
    private final Provider<Context> contextProvider;
    private final Provider<PreferenceStore> modelProvider;
    private final Provider<PostcardStorage> configProvider;
    private final Provider<DeviceInfo> helperProvider;

    /**
     * Stores the seven handles without resolving or null-checking them; failures surface on the
     * first get().
     */
    public SenderServiceFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> dataProvider,
            Provider<NetworkDataSource> cacheProvider,
            Provider<Context> contextProvider,
            Provider<PreferenceStore> modelProvider,
            Provider<PostcardStorage> configProvider,
            Provider<DeviceInfo> helperProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.dataProvider = dataProvider;
        this.cacheProvider = cacheProvider;
        this.contextProvider = contextProvider;
        this.modelProvider = modelProvider;
        this.configProvider = configProvider;
        this.helperProvider = helperProvider;
    }

    public static SenderServiceFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> dataProvider,
            Provider<NetworkDataSource> cacheProvider,
            Provider<Context> contextProvider,
            Provider<PreferenceStore> modelProvider,
            Provider<PostcardStorage> configProvider,
            Provider<DeviceInfo> helperProvider) {
        return new SenderServiceFactory(senderRepositoryProvider, dataProvider, cacheProvider, contextProvider, modelProvider, configProvider, helperProvider);
    }

    /**
     * Resolves all seven values left to right before CartUploadInteractor is built. If any get()
     * throws, the earlier values have already been fetched and no instance is returned.
     */
    public static CartUploadInteractor provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<CartTransactionRepository> dataProvider,
            Provider<NetworkDataSource> cacheProvider,
            Provider<Context> contextProvider,
            Provider<PreferenceStore> modelProvider,
            Provider<PostcardStorage> configProvider,
            Provider<DeviceInfo> helperProvider) {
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
