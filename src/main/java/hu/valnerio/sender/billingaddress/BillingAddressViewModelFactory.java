/*
 * Produces BillingAddressViewModel instances; the constructor and create() store a presenter
 * provider and a validator provider, and get() delegates to the static
 * provideBillingAddressViewModel().
 */
package hu.valnerio.sender.billingaddress;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a BillingAddressViewModel from a presenter and a BillingNameValidator.
 */
public final class BillingAddressViewModelFactory implements Factory<BillingAddressViewModel> {

    /**
     * When BillingAddressPresenterFactory backs this provider, each view model gets a newly built
     * presenter.
     */
    private final Provider<BillingAddressPresenter> presenterProvider;
    private final Provider<BillingNameValidator> validatorProvider;

    public BillingAddressViewModelFactory(Provider<BillingAddressPresenter> presenterProvider, Provider<BillingNameValidator> validatorProvider) {
        this.presenterProvider = presenterProvider;
        this.validatorProvider = validatorProvider;
    }

    public static BillingAddressViewModelFactory create(Provider<BillingAddressPresenter> presenterProvider, Provider<BillingNameValidator> validatorProvider) {
        return new BillingAddressViewModelFactory(presenterProvider, validatorProvider);
    }

    /**
     * Reads the presenter provider before the validator provider, then passes both in that order
     * to the view model constructor; nothing is kept between calls.
     */
    public static BillingAddressViewModel provideBillingAddressViewModel(Provider<BillingAddressPresenter> presenterProvider, Provider<BillingNameValidator> validatorProvider) {
        // Both dependencies are fetched here. When BillingNameValidatorFactory backs validatorProvider,
        // each view model gets its own validator.
        return new BillingAddressViewModel(presenterProvider.get(), validatorProvider.get());
    }

    @Override
    public BillingAddressViewModel get() {
        return provideBillingAddressViewModel(presenterProvider, validatorProvider);
    }
}
