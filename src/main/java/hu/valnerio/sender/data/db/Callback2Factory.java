package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.valnerio.sender.billingaddress.BillingNameValidator;

import javax.inject.Provider;

/**
 * This migration needs a BillingNameValidator, which is fetched from its provider on every get().
 */
public final class Callback2Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  private final Provider<BillingNameValidator> syncConfigProvider;

  public Callback2Factory(SenderDatabaseModule module,
      Provider<BillingNameValidator> syncConfigProvider) {
    this.module = module;
    this.syncConfigProvider = syncConfigProvider;
  }

  @Override
  public Migration get() {
    return provide(module, syncConfigProvider);
  }

  public static Callback2Factory create(SenderDatabaseModule module,
      Provider<BillingNameValidator> syncConfigProvider) {
    return new Callback2Factory(module, syncConfigProvider);
  }

  public static Migration provide(SenderDatabaseModule module,
      Provider<BillingNameValidator> syncConfigProvider) {
    return provideCallback2(module, syncConfigProvider.get());
  }

  public static Migration provideCallback2(SenderDatabaseModule module,
      BillingNameValidator syncConfig) {
    // A null migration from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.migration11To12(syncConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
