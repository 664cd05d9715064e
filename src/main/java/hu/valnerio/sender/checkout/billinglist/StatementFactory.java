package hu.valnerio.sender.checkout.billinglist;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.billingaddress.BillingNameValidator;

/**
 * Builds a BillingListPresenter from the interactor and a BillingNameValidator. If
 * AdjustmentFactory backs adjustmentProvider, this validator is not the one
 * BillingAddressViewModel receives.
 */
public final class StatementFactory implements i.a.d<BillingListPresenter> {

    private final l.a.a<BillingAddressInteractor> transactionProvider;
    private final l.a.a<BillingNameValidator> adjustmentProvider;

    public StatementFactory(l.a.a<BillingAddressInteractor> transactionProvider, l.a.a<BillingNameValidator> adjustmentProvider) {
        this.transactionProvider = transactionProvider;
        this.adjustmentProvider = adjustmentProvider;
    }

    public static StatementFactory create(l.a.a<BillingAddressInteractor> transactionProvider, l.a.a<BillingNameValidator> adjustmentProvider) {
        return new StatementFactory(transactionProvider, adjustmentProvider);
    }

    public static BillingListPresenter provideStatement(l.a.a<BillingAddressInteractor> transactionProvider, l.a.a<BillingNameValidator> adjustmentProvider) {
        // The interactor goes first and the validator second, as the presenter constructor takes
        // them.
        return new BillingListPresenter(transactionProvider.get(), adjustmentProvider.get());
    }

    @Override
    public BillingListPresenter get() {
        return provideStatement(transactionProvider, adjustmentProvider);
    }
}
