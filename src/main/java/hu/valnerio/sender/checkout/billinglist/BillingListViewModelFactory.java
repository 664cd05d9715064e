/*
 * Supplies BillingListViewModel instances; the constructor and create() only keep
 * presenterProvider, and get() forwards it to the static provideBillingListViewModel().
 */
package hu.valnerio.sender.checkout.billinglist;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the BillingListPresenter from presenterProvider in a new BillingListViewModel on every
 * get(). Nothing is fetched at construction.
 */
public final class BillingListViewModelFactory implements Factory<BillingListViewModel> {

    /**
     * This provider is the factory's only state; no presenter is held here.
     */
    private final Provider<BillingListPresenter> presenterProvider;

    public BillingListViewModelFactory(Provider<BillingListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static BillingListViewModelFactory create(Provider<BillingListPresenter> presenterProvider) {
        return new BillingListViewModelFactory(presenterProvider);
    }

    /**
     * Calls the provider once per view model; with BillingListPresenterFactory behind it, each
     * view model gets a newly built presenter.
     */
    public static BillingListViewModel provideBillingListViewModel(Provider<BillingListPresenter> presenterProvider) {
        return new BillingListViewModel(presenterProvider.get());
    }

    @Override
    public BillingListViewModel get() {
        return provideBillingListViewModel(presenterProvider);
    }
}
