package hu.valnerio.sender.checkout.billinglist;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.billingaddress.BillingNameValidator;

/**
 * Builds a BillingListPresenter from the interactor and a BillingNameValidator. If
 * AdjustmentFactory backs adjustmentProvider, this validator is not the one
 * BillingAddressViewModel receives.
 */
public final class StatementFactory implements Factory<BillingListPresenter> {

    private final Provider<BillingAddressInteractor> transactionProvider;
    private final Provider<BillingNameValidator> adjustmentProvider;

    public StatementFactory(Provider<BillingAddressInteractor> transactionProvider, Provider<BillingNameValidator> adjustmentProvider) {
        this.transactionProvider = transactionProvider;
        this.adjustmentProvider = adjustmentProvider;
    }

    public static StatementFactory create(Provider<BillingAddressInteractor> transactionProvider, Provider<BillingNameValidator> adjustmentProvider) {
        return new StatementFactory(transactionProvider, adjustmentProvider);
    }

    public static BillingListPresenter provideStatement(Provider<BillingAddressInteractor> transactionProvider, Provider<BillingNameValidator> adjustmentProvider) {
        // The interactor goes first and the validator second, as the presenter constructor takes
        // them.
        return new BillingListPresenter(transactionProvider.get(), adjustmentProvider.get());
    }

    @Override
    public BillingListPresenter get() {
        return provideStatement(transactionProvider, adjustmentProvider);
    }
}
