package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.PostcardStorage;
import hu.valnerio.sender.injection.network.NetworkDataSource;
import hu.valnerio.sender.injection.resources.DeviceInfo;
import hu.valnerio.sender.injection.resources.PreferenceStore;
import javax.inject.Provider;

/**
 * Provider-backed factory for {@link CartInteractor}.
 */
public final class SenderRepositoryFactory implements Factory<CartInteractor> {
    /**
     * cacheProvider holds the NetworkDataSource, configProvider the PostcardStorage, modelProvider
     * the PreferenceStore and helperProvider the DeviceInfo.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<NetworkDataSource> cacheProvider;
    private final Provider<PostcardStorage> configProvider;
    private final Provider<PreferenceStore> modelProvider;
    private final Provider<DeviceInfo> helperProvider;

    /**
     * Handles are kept as given with no null check, so a null one fails only when get() is first
     * called.
     */
    public SenderRepositoryFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<NetworkDataSource> cacheProvider,
            Provider<PostcardStorage> configProvider,
            Provider<PreferenceStore> modelProvider,
            Provider<DeviceInfo> helperProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.cacheProvider = cacheProvider;
        this.configProvider = configProvider;
        this.modelProvider = modelProvider;
        this.helperProvider = helperProvider;
    }

    public static SenderRepositoryFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<NetworkDataSource> cacheProvider,
            Provider<PostcardStorage> configProvider,
            Provider<PreferenceStore> modelProvider,
            Provider<DeviceInfo> helperProvider) {
        return new SenderRepositoryFactory(senderRepositoryProvider, cacheProvider, configProvider, modelProvider, helperProvider);
    }

    /**
     * The five values are fetched left to right and passed positionally to CartInteractor, so this
     * parameter order follows its constructor.
     */
    public static CartInteractor provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<NetworkDataSource> cacheProvider,
            Provider<PostcardStorage> configProvider,
            Provider<PreferenceStore> modelProvider,
            Provider<DeviceInfo> helperProvider) {
        return new CartInteractor(senderRepositoryProvider.get(), cacheProvider.get(), configProvider.get(), modelProvider.get(), helperProvider.get());
    }

    /**
     * Every call creates a new CartInteractor; nothing is cached here.
     */
    @Override
    public CartInteractor get() {
        return provide(senderRepositoryProvider, cacheProvider, configProvider, modelProvider, helperProvider);
    }
}
