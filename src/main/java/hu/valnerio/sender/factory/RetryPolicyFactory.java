package hu.valnerio.sender.factory;

import hu.valnerio.sender.injection.context.TermsExporter;
import hu.valnerio.sender.injection.resources.DeviceInfo;
import hu.valnerio.sender.injection.resources.FaqContent;
import hu.valnerio.sender.injection.resources.PreferenceStore;

/**
 * Provider-backed factory for {@link AppInfoProvider}.
 */
public final class RetryPolicyFactory implements i.a.d<AppInfoProvider> {
    /**
     * helperProvider supplies the DeviceInfo, modelProvider the PreferenceStore, actionProvider
     * the FaqContent and configProvider the TermsExporter.
     */
    private final l.a.a<DeviceInfo> helperProvider;
    private final l.a.a<PreferenceStore> modelProvider;
    private final l.a.a<FaqContent> actionProvider;
    private final l.a.a<TermsExporter> configProvider;

    /**
     * Only stores the four handles; nothing is resolved or validated here.
     */
    public RetryPolicyFactory(l.a.a<DeviceInfo> helperProvider,
            l.a.a<PreferenceStore> modelProvider,
            l.a.a<FaqContent> actionProvider,
            l.a.a<TermsExporter> configProvider) {
        this.helperProvider = helperProvider;
        this.modelProvider = modelProvider;
        this.actionProvider = actionProvider;
        this.configProvider = configProvider;
    }

    public static RetryPolicyFactory create(l.a.a<DeviceInfo> helperProvider,
            l.a.a<PreferenceStore> modelProvider,
            l.a.a<FaqContent> actionProvider,
            l.a.a<TermsExporter> configProvider) {
        return new RetryPolicyFactory(helperProvider, modelProvider, actionProvider, configProvider);
    }

    /**
     * DeviceInfo is fetched first and TermsExporter last; if any get() throws, no AppInfoProvider
     * is built.
     */
    public static AppInfoProvider provide(l.a.a<DeviceInfo> helperProvider,
            l.a.a<PreferenceStore> modelProvider,
            l.a.a<FaqContent> actionProvider,
            l.a.a<TermsExporter> configProvider) {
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
