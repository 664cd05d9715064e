package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import hu.valnerio.sender.injection.network.NetworkDataSource;
import hu.valnerio.sender.injection.resources.DeviceInfo;
import javax.inject.Provider;

/**
 * Provider-backed factory for {@link VersionCheckInteractor}.
 */
public final class DataSourceFactory implements Factory<VersionCheckInteractor> {
    /**
     * cacheProvider supplies the NetworkDataSource argument and dataProvider the DeviceInfo
     * argument.
     */
    private final Provider<NetworkDataSource> cacheProvider;
    private final Provider<DeviceInfo> dataProvider;

    public DataSourceFactory(Provider<NetworkDataSource> cacheProvider, Provider<DeviceInfo> dataProvider) {
        this.cacheProvider = cacheProvider;
        this.dataProvider = dataProvider;
    }

    public static DataSourceFactory create(Provider<NetworkDataSource> cacheProvider,
            Provider<DeviceInfo> dataProvider) {
        return new DataSourceFactory(cacheProvider, dataProvider);
    }

    /**
     * Java evaluates arguments left to right, so the network source is fetched before device info.
     * A null handle throws NullPointerException here, not in create().
     */
    public static VersionCheckInteractor provide(Provider<NetworkDataSource> cacheProvider,
            Provider<DeviceInfo> dataProvider) {
        return new VersionCheckInteractor(cacheProvider.get(), dataProvider.get());
    }

    @Override
    public VersionCheckInteractor get() {
        return provide(cacheProvider, dataProvider);
    }
}
