/*
 * Turns a SenderDatabase provider into a TransactionDao by going through SenderDatabaseModule.
 */
package hu.valnerio.sender.data.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TransactionDao through the module's provideTransactionDao for the resolved database. Nothing
 * is cached here.
 */
public final class TransactionDaoFactory implements Factory<TransactionDao> {
  private final SenderDatabaseModule module;

  private final Provider<SenderDatabase> databaseProvider;

  public TransactionDaoFactory(SenderDatabaseModule module,
      Provider<SenderDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TransactionDao get() {
    return provide(module, databaseProvider);
  }

  public static TransactionDaoFactory create(SenderDatabaseModule module,
      Provider<SenderDatabase> databaseProvider) {
    return new TransactionDaoFactory(module, databaseProvider);
  }

  public static TransactionDao provide(SenderDatabaseModule module,
      Provider<SenderDatabase> databaseProvider) {
    // The instance get and the static provide share this path, so callers holding only the module
    // and a provider can get a DAO without building a factory.
    return provideTransactionDao(module, databaseProvider.get());
  }

  public static TransactionDao provideTransactionDao(SenderDatabaseModule module,
      SenderDatabase database) {
    // A null DAO from the module becomes a NullPointerException carrying the message below, never
    // a null return.
    return Preconditions.checkNotNull(module.provideTransactionDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
