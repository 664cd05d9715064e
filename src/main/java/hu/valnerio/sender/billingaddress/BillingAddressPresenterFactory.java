/*
 * Feeds BillingAddressPresenter its two collaborators. The constructor and create() only keep the
 * providers; get() hands them to the static provideBillingAddressPresenter(), which reads each
 * provider once and builds the presenter, so no repository or interactor is requested before a
 * presenter is asked for.
 */
package hu.valnerio.sender.billingaddress;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a BillingAddressPresenter from the repository and a BillingAddressInteractor, both
 * fetched on each get().
 */
public final class BillingAddressPresenterFactory implements Factory<BillingAddressPresenter> {

    /**
     * Supplies the LocalDataRepository; nothing here caches it, so any sharing depends on the
     * provider's own scoping.
     */
    private final Provider<LocalDataRepository> repositoryProvider;
    private final Provider<BillingAddressInteractor> billingAddressInteractorProvider;

    /**
     * Stores the providers as given, without calling them.
     */
    public BillingAddressPresenterFactory(Provider<LocalDataRepository> repositoryProvider, Provider<BillingAddressInteractor> billingAddressInteractorProvider) {
        this.repositoryProvider = repositoryProvider;
        this.billingAddressInteractorProvider = billingAddressInteractorProvider;
    }

    public static BillingAddressPresenterFactory create(Provider<LocalDataRepository> repositoryProvider, Provider<BillingAddressInteractor> billingAddressInteractorProvider) {
        return new BillingAddressPresenterFactory(repositoryProvider, billingAddressInteractorProvider);
    }

    /**
     * Static so callers can build a presenter from providers alone, without a factory instance.
     */
    public static BillingAddressPresenter provideBillingAddressPresenter(Provider<LocalDataRepository> repositoryProvider, Provider<BillingAddressInteractor> billingAddressInteractorProvider) {
        // The repository comes first and the interactor second, matching the presenter
        // constructor. Each call yields a new presenter.
        return new BillingAddressPresenter(repositoryProvider.get(), billingAddressInteractorProvider.get());
    }

    @Override
    public BillingAddressPresenter get() {
        return provideBillingAddressPresenter(repositoryProvider, billingAddressInteractorProvider);
    }
}
