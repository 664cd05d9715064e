/*
 * Builds a SenderRepository directly from three dependencies: a PostcardDao, DeviceInfo and a
 * TermsExporter. Unlike the module-based factories, it calls the constructor itself. get resolves
 * each provider on every call and creates a new repository, and no null check is applied to the
 * result.
 */
package hu.valnerio.sender.data.db;

import dagger.internal.Factory;

import hu.valnerio.sender.injection.context.TermsExporter;
import hu.valnerio.sender.injection.resources.DeviceInfo;

import javax.inject.Provider;

public final class SenderRepositoryFactory implements Factory<SenderRepository> {
  private final Provider<PostcardDao> daoProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<TermsExporter> termsExporterProvider;

  public SenderRepositoryFactory(Provider<PostcardDao> daoProvider,
      Provider<DeviceInfo> deviceInfoProvider, Provider<TermsExporter> termsExporterProvider) {
    this.daoProvider = daoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.termsExporterProvider = termsExporterProvider;
  }

  @Override
  public SenderRepository get() {
    return newInstance(daoProvider, deviceInfoProvider, termsExporterProvider);
  }

  public static SenderRepositoryFactory create(Provider<PostcardDao> daoProvider,
      Provider<DeviceInfo> deviceInfoProvider, Provider<TermsExporter> termsExporterProvider) {
    return new SenderRepositoryFactory(daoProvider, deviceInfoProvider, termsExporterProvider);
  }

  public static SenderRepository newInstance(Provider<PostcardDao> daoProvider,
      Provider<DeviceInfo> deviceInfoProvider, Provider<TermsExporter> termsExporterProvider) {
    // The providers are resolved in argument order (dao, device info, terms exporter), and a new
    // repository is created on every call.
    return new SenderRepository(daoProvider.get(), deviceInfoProvider.get(), termsExporterProvider.get());
  }
}
