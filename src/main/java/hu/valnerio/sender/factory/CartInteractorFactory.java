/*
 * Assembles CartInteractor instances from five injected handles: the sender repository, the
 * network data source, postcard storage, the preference store and device info. Creating the
 * factory through create() or the constructor only captures the handles in final fields. All
 * resolution happens in the static provide(), which get() calls. provide() runs each handle's
 * get() once per call, left to right, and passes the results positionally to CartInteractor's
 * constructor. Nothing is cached, so two get() calls produce two CartInteractors, and they share
 * dependencies only if the handles return shared objects.
 */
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
public final class CartInteractorFactory implements Factory<CartInteractor> {
    /**
     * There is one field for each constructor parameter of CartInteractor. Adding a dependency
     * there means adding a field, a constructor parameter, a create() parameter and a provide()
     * argument here, all in the matching position.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<NetworkDataSource> networkDataSourceProvider;
    private final Provider<PostcardStorage> postcardStorageProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;

    /**
     * Handles are kept as given with no null check, so a null one fails only when get() is first
     * called.
     */
    public CartInteractorFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.networkDataSourceProvider = networkDataSourceProvider;
        this.postcardStorageProvider = postcardStorageProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * Forwards its arguments to the constructor as given. The five parameter types are all
     * distinct, so an ordering mistake fails to compile.
     */
    public static CartInteractorFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        return new CartInteractorFactory(senderRepositoryProvider, networkDataSourceProvider, postcardStorageProvider, preferenceStoreProvider, deviceInfoProvider);
    }

    /**
     * The five values are fetched left to right and passed positionally to CartInteractor, so this
     * parameter order follows its constructor.
     */
    public static CartInteractor provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        // If the third get() (postcard storage) throws, the repository and network source have
        // already been resolved, but no CartInteractor is created and the exception reaches the
        // caller of get().
        return new CartInteractor(senderRepositoryProvider.get(), networkDataSourceProvider.get(), postcardStorageProvider.get(), preferenceStoreProvider.get(), deviceInfoProvider.get());
    }

    /**
     * Every call creates a new CartInteractor; nothing is cached here.
     */
    @Override
    public CartInteractor get() {
        return provide(senderRepositoryProvider, networkDataSourceProvider, postcardStorageProvider, preferenceStoreProvider, deviceInfoProvider);
    }
}
