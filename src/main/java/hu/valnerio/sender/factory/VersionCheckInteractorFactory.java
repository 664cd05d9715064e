/*
 * Builds VersionCheckInteractor instances from a NetworkDataSource handle and a DeviceInfo handle.
 * create() and the constructor store the handles. get() forwards them to the static provide(),
 * which resolves both and returns a new interactor on every call.
 */
package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import hu.valnerio.sender.injection.network.NetworkDataSource;
import hu.valnerio.sender.injection.resources.DeviceInfo;
import javax.inject.Provider;

/**
 * Provider-backed factory for {@link VersionCheckInteractor}.
 */
public final class VersionCheckInteractorFactory implements Factory<VersionCheckInteractor> {
    private final Provider<NetworkDataSource> networkDataSourceProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;

    /**
     * Nothing is checked or resolved here, so a factory can exist before either dependency is
     * available.
     */
    public VersionCheckInteractorFactory(Provider<NetworkDataSource> networkDataSourceProvider, Provider<DeviceInfo> deviceInfoProvider) {
        this.networkDataSourceProvider = networkDataSourceProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public static VersionCheckInteractorFactory create(Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        return new VersionCheckInteractorFactory(networkDataSourceProvider, deviceInfoProvider);
    }

    /**
     * Java evaluates arguments left to right, so the network source is fetched before device info.
     * A null handle throws NullPointerException here, not in create().
     */
    public static VersionCheckInteractor provide(Provider<NetworkDataSource> networkDataSourceProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        return new VersionCheckInteractor(networkDataSourceProvider.get(), deviceInfoProvider.get());
    }

    /**
     * Nothing is cached, so whether interactors share a network source or device info depends on
     * what the handles return.
     */
    @Override
    public VersionCheckInteractor get() {
        return provide(networkDataSourceProvider, deviceInfoProvider);
    }
}
