package hu.valnerio.sender.factory;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.PostcardStorage;
import hu.valnerio.sender.injection.network.NetworkDataSource;
import hu.valnerio.sender.injection.resources.DeviceInfo;
import hu.valnerio.sender.injection.resources.PreferenceStore;

/**
 * Provider-backed factory for {@link CartInteractor}.
 */
public final class SenderRepositoryFactory implements i.a.d<CartInteractor> {
    /**
     * cacheProvider holds the NetworkDataSource, configProvider the PostcardStorage, modelProvider
     * the PreferenceStore and helperProvider the DeviceInfo.
     */
    private final l.a.a<SenderRepository> senderRepositoryProvider;
    private final l.a.a<NetworkDataSource> cacheProvider;
    private final l.a.a<PostcardStorage> configProvider;
    private final l.a.a<PreferenceStore> modelProvider;
    private final l.a.a<DeviceInfo> helperProvider;

    /**
     * Handles are kept as given with no null check, so a null one fails only when get() is first
     * called.
     */
    public SenderRepositoryFactory(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<PostcardStorage> configProvider,
            l.a.a<PreferenceStore> modelProvider,
            l.a.a<DeviceInfo> helperProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.cacheProvider = cacheProvider;
        this.configProvider = configProvider;
        this.modelProvider = modelProvider;
        this.helperProvider = helperProvider;
    }

    public static SenderRepositoryFactory create(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<PostcardStorage> configProvider,
            l.a.a<PreferenceStore> modelProvider,
            l.a.a<DeviceInfo> helperProvider) {
        return new SenderRepositoryFactory(senderRepositoryProvider, cacheProvider, configProvider, modelProvider, helperProvider);
    }

    /**
     * The five values are fetched left to right and passed positionally to CartInteractor, so this
     * parameter order follows its constructor.
     */
    public static CartInteractor provide(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<PostcardStorage> configProvider,
            l.a.a<PreferenceStore> modelProvider,
            l.a.a<DeviceInfo> helperProvider) {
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
