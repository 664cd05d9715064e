/*
 * Builds AppInfoProvider instances from four injected handles: DeviceInfo, PreferenceStore,
 * FaqContent and TermsExporter. The constructor and the static create() only keep the handles.
 * get() passes them to the static provide(), which resolves each one once per call and hands the
 * results positionally to the AppInfoProvider constructor. Nothing is cached, so whether two
 * AppInfoProviders share a DeviceInfo or PreferenceStore depends only on what each handle returns.
 */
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
public final class AppInfoProviderFactory implements Factory<AppInfoProvider> {
    /**
     * The four handles stay unresolved here, and every get() on this factory calls get() on each
     * of them once.
     */
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;
    private final Provider<FaqContent> faqContentProvider;
    private final Provider<TermsExporter> termsExporterProvider;

    /**
     * Only stores the four handles; nothing is resolved or validated here.
     */
    public AppInfoProviderFactory(Provider<DeviceInfo> deviceInfoProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<FaqContent> faqContentProvider,
            Provider<TermsExporter> termsExporterProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.faqContentProvider = faqContentProvider;
        this.termsExporterProvider = termsExporterProvider;
    }

    /**
     * Has the same effect as the constructor and resolves nothing, so it can run before any handle
     * is able to supply a value.
     */
    public static AppInfoProviderFactory create(Provider<DeviceInfo> deviceInfoProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<FaqContent> faqContentProvider,
            Provider<TermsExporter> termsExporterProvider) {
        return new AppInfoProviderFactory(deviceInfoProvider, preferenceStoreProvider, faqContentProvider, termsExporterProvider);
    }

    /**
     * DeviceInfo is fetched first and TermsExporter last; if any get() throws, no AppInfoProvider
     * is built.
     */
    public static AppInfoProvider provide(Provider<DeviceInfo> deviceInfoProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<FaqContent> faqContentProvider,
            Provider<TermsExporter> termsExporterProvider) {
        // All four types differ, so passing the values in the wrong order fails to compile rather
        // than wiring the wrong dependency.
        return new AppInfoProvider(deviceInfoProvider.get(), preferenceStoreProvider.get(), faqContentProvider.get(), termsExporterProvider.get());
    }

    /**
     * Each call builds a new AppInfoProvider from fresh get() results.
     */
    @Override
    public AppInfoProvider get() {
        return provide(deviceInfoProvider, preferenceStoreProvider, faqContentProvider, termsExporterProvider);
    }
}
