package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.valnerio.sender.billingaddress.BillingNameValidator;

import javax.inject.Provider;

/**
 * This migration takes a BillingNameValidator, resolved from its provider each time get() is
 * called.
 */
public final class Callback11Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  private final Provider<BillingNameValidator> syncConfigProvider;

  public Callback11Factory(SenderDatabaseModule module,
      Provider<BillingNameValidator> syncConfigProvider) {
    this.module = module;
    this.syncConfigProvider = syncConfigProvider;
  }

  @Override
  public Migration get() {
    return provide(module, syncConfigProvider);
  }

  public static Callback11Factory create(SenderDatabaseModule module,
      Provider<BillingNameValidator> syncConfigProvider) {
    return new Callback11Factory(module, syncConfigProvider);
  }

  public static Migration provide(SenderDatabaseModule module,
      Provider<BillingNameValidator> syncConfigProvider) {
    return provideCallback11(module, syncConfigProvider.get());
  }

  public static Migration provideCallback11(SenderDatabaseModule module,
      BillingNameValidator syncConfig) {
    // A null migration from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.migration8To9(syncConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
