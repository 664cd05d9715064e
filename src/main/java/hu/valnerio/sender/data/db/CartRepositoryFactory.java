package hu.valnerio.sender.data.db;

import dagger.internal.Factory;

import hu.valnerio.sender.injection.context.TermsExporter;
import hu.valnerio.sender.injection.resources.DeviceInfo;

import javax.inject.Provider;

/**
 * Each get() resolves all three providers again and builds a new SenderRepository. No instance is
 * kept here.
 */
public final class CartRepositoryFactory implements Factory<SenderRepository> {
  private final Provider<PostcardDao> daoProvider;

  private final Provider<DeviceInfo> remoteProvider;

  private final Provider<TermsExporter> storeProvider;

  public CartRepositoryFactory(Provider<PostcardDao> daoProvider,
      Provider<DeviceInfo> remoteProvider, Provider<TermsExporter> storeProvider) {
    this.daoProvider = daoProvider;
    this.remoteProvider = remoteProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public SenderRepository get() {
    return newInstance(daoProvider, remoteProvider, storeProvider);
  }

  public static CartRepositoryFactory create(Provider<PostcardDao> daoProvider,
      Provider<DeviceInfo> remoteProvider, Provider<TermsExporter> storeProvider) {
    return new CartRepositoryFactory(daoProvider, remoteProvider, storeProvider);
  }

  /**
   * Each provider is read exactly once per call, in argument order: dao, device info, terms
   * exporter.
   */
  public static SenderRepository newInstance(Provider<PostcardDao> daoProvider,
      Provider<DeviceInfo> remoteProvider, Provider<TermsExporter> storeProvider) {
    return new SenderRepository(daoProvider.get(), remoteProvider.get(), storeProvider.get());
  }
}
