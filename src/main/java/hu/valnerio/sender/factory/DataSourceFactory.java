package hu.valnerio.sender.factory;

import hu.valnerio.sender.injection.network.NetworkDataSource;
import hu.valnerio.sender.injection.resources.DeviceInfo;

/**
 * Provider-backed factory for {@link VersionCheckInteractor}.
 */
public final class DataSourceFactory implements i.a.d<VersionCheckInteractor> {
    /**
     * cacheProvider supplies the NetworkDataSource argument and dataProvider the DeviceInfo
     * argument.
     */
    private final l.a.a<NetworkDataSource> cacheProvider;
    private final l.a.a<DeviceInfo> dataProvider;

    public DataSourceFactory(l.a.a<NetworkDataSource> cacheProvider, l.a.a<DeviceInfo> dataProvider) {
        this.cacheProvider = cacheProvider;
        this.dataProvider = dataProvider;
    }

    public static DataSourceFactory create(l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<DeviceInfo> dataProvider) {
        return new DataSourceFactory(cacheProvider, dataProvider);
    }

    /**
     * Java evaluates arguments left to right, so the network source is fetched before device info.
     * A null handle throws NullPointerException here, not in create().
     */
    public static VersionCheckInteractor provide(l.a.a<NetworkDataSource> cacheProvider,
            l.a.a<DeviceInfo> dataProvider) {
        return new VersionCheckInteractor(cacheProvider.get(), dataProvider.get());
    }

    @Override
    public VersionCheckInteractor get() {
        return provide(cacheProvider, dataProvider);
    }
}
