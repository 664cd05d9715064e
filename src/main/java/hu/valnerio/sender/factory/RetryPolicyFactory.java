package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.injection.context.TermsExporter;
import hu.valnerio.sender.injection.resources.DeviceInfo;
import hu.valnerio.sender.injection.resources.FaqContent;
import hu.valnerio.sender.injection.resources.PreferenceStore;

/**
 * Provider-backed factory for {@link AppInfoProvider}.
 */
public final class RetryPolicyFactory implements Factory<AppInfoProvider> {
    /**
     * helperProvider supplies the DeviceInfo, modelProvider the PreferenceStore, actionProvider
     * the FaqContent and configProvider the TermsExporter.
     */
    private final Provider<DeviceInfo> helperProvider;
    private final Provider<PreferenceStore> modelProvider;
    private final Provider<FaqContent> actionProvider;
    private final Provider<TermsExporter> configProvider;

    /**
     * Only stores the four handles; nothing is resolved or validated here.
     */
    public RetryPolicyFactory(Provider<DeviceInfo> helperProvider,
            Provider<PreferenceStore> modelProvider,
            Provider<FaqContent> actionProvider,
            Provider<TermsExporter> configProvider) {
        this.helperProvider = helperProvider;
        this.modelProvider = modelProvider;
        this.actionProvider = actionProvider;
        this.configProvider = configProvider;
    }

    public static RetryPolicyFactory create(Provider<DeviceInfo> helperProvider,
            Provider<PreferenceStore> modelProvider,
            Provider<FaqContent> actionProvider,
            Provider<TermsExporter> configProvider) {
        return new RetryPolicyFactory(helperProvider, modelProvider, actionProvider, configProvider);
    }

    /**
     * DeviceInfo is fetched first and TermsExporter last; if any get() throws, no AppInfoProvider
     * is built.
     */
    public static AppInfoProvider provide(Provider<DeviceInfo> helperProvider,
            Provider<PreferenceStore> modelProvider,
            Provider<FaqContent> actionProvider,
            Provider<TermsExporter> configProvider) {
        return new AppInfoProvider(helperProvider.get(), modelProvider.get(), actionProvider.get(), configProvider.get());
    }

    /**
     * Each call builds a new AppInfoProvider from fresh get() results.
     */
    @Override
    public AppInfoProvider get() {
        return provide(helperProvider, modelProvider, actionProvider, configProvider);
    }
}
