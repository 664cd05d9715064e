package hu.valnerio.sender.billingaddress;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a BillingAddressPresenter from the repository and a BillingAddressInteractor, both
 * fetched on each get().
 */
public final class LedgerFactory implements i.a.d<BillingAddressPresenter> {

    private final l.a.a<LocalDataRepository> configProvider;
    private final l.a.a<BillingAddressInteractor> transactionProvider;

    public LedgerFactory(l.a.a<LocalDataRepository> configProvider, l.a.a<BillingAddressInteractor> transactionProvider) {
        this.configProvider = configProvider;
        this.transactionProvider = transactionProvider;
    }

    public static LedgerFactory create(l.a.a<LocalDataRepository> configProvider, l.a.a<BillingAddressInteractor> transactionProvider) {
        return new LedgerFactory(configProvider, transactionProvider);
    }

    public static BillingAddressPresenter provideLedger(l.a.a<LocalDataRepository> configProvider, l.a.a<BillingAddressInteractor> transactionProvider) {
        // The repository comes first and the interactor second, matching the presenter
        // constructor. Each call yields a new presenter.
        return new BillingAddressPresenter(configProvider.get(), transactionProvider.get());
    }

    @Override
    public BillingAddressPresenter get() {
        return provideLedger(configProvider, transactionProvider);
    }
}
