/*
 * Exposes the module's migration11To12(validator) result as a Migration binding. get() passes the
 * stored module and validator provider to provide(), which reads the provider once and forwards
 * the validator to provideMigration11To12(), where the module builds the migration and a null
 * result is rejected.
 */
package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.valnerio.sender.billingaddress.BillingNameValidator;

import javax.inject.Provider;

/**
 * This migration needs a BillingNameValidator, which is fetched from its provider on every get().
 */
public final class Migration11To12Factory implements Factory<Migration> {
  /**
   * The same module instance is reused for every get().
   */
  private final SenderDatabaseModule module;

  private final Provider<BillingNameValidator> validatorProvider;

  public Migration11To12Factory(SenderDatabaseModule module,
      Provider<BillingNameValidator> validatorProvider) {
    this.module = module;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public Migration get() {
    return provide(module, validatorProvider);
  }

  public static Migration11To12Factory create(SenderDatabaseModule module,
      Provider<BillingNameValidator> validatorProvider) {
    return new Migration11To12Factory(module, validatorProvider);
  }

  /**
   * With BillingNameValidatorFactory behind the provider, each migration built here gets a
   * validator of its own.
   */
  public static Migration provide(SenderDatabaseModule module,
      Provider<BillingNameValidator> validatorProvider) {
    return provideMigration11To12(module, validatorProvider.get());
  }

  public static Migration provideMigration11To12(SenderDatabaseModule module,
      BillingNameValidator validator) {
    // A null migration from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.migration11To12(validator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
