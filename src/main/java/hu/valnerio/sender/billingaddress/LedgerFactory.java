package hu.valnerio.sender.billingaddress;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a BillingAddressPresenter from the repository and a BillingAddressInteractor, both
 * fetched on each get().
 */
public final class LedgerFactory implements Factory<BillingAddressPresenter> {

    private final Provider<LocalDataRepository> configProvider;
    private final Provider<BillingAddressInteractor> transactionProvider;

    public LedgerFactory(Provider<LocalDataRepository> configProvider, Provider<BillingAddressInteractor> transactionProvider) {
        this.configProvider = configProvider;
        this.transactionProvider = transactionProvider;
    }

    public static LedgerFactory create(Provider<LocalDataRepository> configProvider, Provider<BillingAddressInteractor> transactionProvider) {
        return new LedgerFactory(configProvider, transactionProvider);
    }

    public static BillingAddressPresenter provideLedger(Provider<LocalDataRepository> configProvider, Provider<BillingAddressInteractor> transactionProvider) {
        // The repository comes first and the interactor second, matching the presenter
        // constructor. Each call yields a new presenter.
        return new BillingAddressPresenter(configProvider.get(), transactionProvider.get());
    }

    @Override
    public BillingAddressPresenter get() {
        return provideLedger(configProvider, transactionProvider);
    }
}
