package hu.valnerio.sender.billingaddress;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a BillingAddressViewModel from a presenter and a BillingNameValidator.
 */
public final class SettlementFactory implements Factory<BillingAddressViewModel> {

    private final Provider<BillingAddressPresenter> ledgerProvider;
    private final Provider<BillingNameValidator> adjustmentProvider;

    public SettlementFactory(Provider<BillingAddressPresenter> ledgerProvider, Provider<BillingNameValidator> adjustmentProvider) {
        this.ledgerProvider = ledgerProvider;
        this.adjustmentProvider = adjustmentProvider;
    }

    public static SettlementFactory create(Provider<BillingAddressPresenter> ledgerProvider, Provider<BillingNameValidator> adjustmentProvider) {
        return new SettlementFactory(ledgerProvider, adjustmentProvider);
    }

    public static BillingAddressViewModel provideSettlement(Provider<BillingAddressPresenter> ledgerProvider, Provider<BillingNameValidator> adjustmentProvider) {
        // Both dependencies are fetched here. When AdjustmentFactory backs adjustmentProvider,
        // each view model gets its own validator.
        return new BillingAddressViewModel(ledgerProvider.get(), adjustmentProvider.get());
    }

    @Override
    public BillingAddressViewModel get() {
        return provideSettlement(ledgerProvider, adjustmentProvider);
    }
}
