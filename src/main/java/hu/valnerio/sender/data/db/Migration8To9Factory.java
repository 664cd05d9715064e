/*
 * Dagger Factory for the Migration that SenderDatabaseModule.migration8To9() builds around a
 * BillingNameValidator. get() passes the stored module and validator provider to the static
 * provide(), which resolves the validator and hands both to provideMigration8To9(). That method
 * calls the module and rejects a null result, and create() simply wraps the constructor.
 */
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
public final class Migration8To9Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  private final Provider<BillingNameValidator> validatorProvider;

  public Migration8To9Factory(SenderDatabaseModule module,
      Provider<BillingNameValidator> validatorProvider) {
    this.module = module;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public Migration get() {
    return provide(module, validatorProvider);
  }

  public static Migration8To9Factory create(SenderDatabaseModule module,
      Provider<BillingNameValidator> validatorProvider) {
    return new Migration8To9Factory(module, validatorProvider);
  }

  public static Migration provide(SenderDatabaseModule module,
      Provider<BillingNameValidator> validatorProvider) {
    // The validator is obtained before the module is touched, so a failing provider stops the call
    // before any migration is built.
    return provideMigration8To9(module, validatorProvider.get());
  }

  public static Migration provideMigration8To9(SenderDatabaseModule module,
      BillingNameValidator validator) {
    // A null migration from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.migration8To9(validator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
