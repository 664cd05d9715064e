/*
 * Static setters that write dependencies directly into fields of a TransactionMonitoringService
 * instance, so those fields must be reachable from this package.
 */
package hu.valnerio.sender.domain.services;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.data.db.CartTransactionRepository;

public final class TransactionMonitoringServiceMembersInjector {
  /**
   * Each injector sets one field and reads none, so the three may run in any order. A field keeps
   * its prior value until its injector is called.
   */
  public static void injectCheckoutInteractor(
      TransactionMonitoringService instance, BillingAddressInteractor checkoutInteractor) {
    instance.checkoutInteractor = checkoutInteractor;
  }

  public static void injectPostcardInteractor(
      TransactionMonitoringService instance, CartUseCase postcardInteractor) {
    instance.postcardInteractor = postcardInteractor;
  }

  public static void injectTransactionDiskDataSource(
      TransactionMonitoringService instance, CartTransactionRepository transactionDiskDataSource) {
    instance.transactionDiskDataSource = transactionDiskDataSource;
  }
}
