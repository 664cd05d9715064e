package hu.valnerio.sender.domain.services;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.data.db.CartTransactionRepository;

/**
 * Writes dependencies straight into fields of an existing TransactionMonitoringService. Those
 * fields must stay non-private for these package-level assignments to compile.
 */
public final class TransactionMonitoringServiceMembersInjector {
  public static void injectMonitor(
      TransactionMonitoringService instance, BillingAddressInteractor monitor) {
    instance.checkoutInteractor = monitor;
  }

  public static void injectUpdates(
      TransactionMonitoringService instance, CartUseCase updates) {
    instance.postcardInteractor = updates;
  }

  public static void injectDatabase(
      TransactionMonitoringService instance, CartTransactionRepository database) {
    instance.transactionDiskDataSource = database;
  }
}
