/*
 * Builds a BillingListPresenter from an interactor and a name validator, each taken from a
 * provider. An instance holds only the two providers. Its get() passes them to the static
 * provideBillingListPresenter, which calls get() on each provider at that moment. Any caching or
 * sharing of the interactor and validator therefore comes from how those providers behave, not
 * from this class.
 */
package hu.valnerio.sender.checkout.billinglist;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.billingaddress.BillingNameValidator;

/**
 * Builds a BillingListPresenter from the interactor and a BillingNameValidator. If
 * BillingNameValidatorFactory backs validatorProvider, this validator is not the one
 * BillingAddressViewModel receives.
 */
public final class BillingListPresenterFactory implements Factory<BillingListPresenter> {

    private final Provider<BillingAddressInteractor> billingAddressInteractorProvider;
    private final Provider<BillingNameValidator> validatorProvider;

    public BillingListPresenterFactory(Provider<BillingAddressInteractor> billingAddressInteractorProvider, Provider<BillingNameValidator> validatorProvider) {
        this.billingAddressInteractorProvider = billingAddressInteractorProvider;
        this.validatorProvider = validatorProvider;
    }

    public static BillingListPresenterFactory create(Provider<BillingAddressInteractor> billingAddressInteractorProvider, Provider<BillingNameValidator> validatorProvider) {
        return new BillingListPresenterFactory(billingAddressInteractorProvider, validatorProvider);
    }

    /**
     * Java evaluates the arguments left to right, so the interactor provider is asked before the
     * validator provider. If either provider throws, no presenter is built.
     */
    public static BillingListPresenter provideBillingListPresenter(Provider<BillingAddressInteractor> billingAddressInteractorProvider, Provider<BillingNameValidator> validatorProvider) {
        return new BillingListPresenter(billingAddressInteractorProvider.get(), validatorProvider.get());
    }

    @Override
    public BillingListPresenter get() {
        return provideBillingListPresenter(billingAddressInteractorProvider, validatorProvider);
    }
}
