/*
 * Supplies CartTransactionRepository instances to the injector; create() and the constructor only
 * store the DAO provider, and get() delegates to the static newInstance().
 */
package hu.valnerio.sender.data.db;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CartTransactionRepository per get(), around whatever TransactionDao the provider
 * returns at that moment.
 */
public final class CartTransactionRepositoryFactory implements Factory<CartTransactionRepository> {
  private final Provider<TransactionDao> transactionDaoProvider;

  public CartTransactionRepositoryFactory(Provider<TransactionDao> transactionDaoProvider) {
    this.transactionDaoProvider = transactionDaoProvider;
  }

  @Override
  public CartTransactionRepository get() {
    return newInstance(transactionDaoProvider);
  }

  public static CartTransactionRepositoryFactory create(
      Provider<TransactionDao> transactionDaoProvider) {
    return new CartTransactionRepositoryFactory(transactionDaoProvider);
  }

  /**
   * Calls the provider once per repository; two repositories share a DAO only if the provider
   * returns the same one, since nothing is cached here.
   */
  public static CartTransactionRepository newInstance(
      Provider<TransactionDao> transactionDaoProvider) {
    return new CartTransactionRepository(transactionDaoProvider.get());
  }
}
