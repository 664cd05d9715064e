package hu.valnerio.sender.billingaddress;

/**
 * Builds a BillingAddressViewModel from a presenter and a BillingNameValidator.
 */
public final class SettlementFactory implements i.a.d<BillingAddressViewModel> {

    private final l.a.a<BillingAddressPresenter> ledgerProvider;
    private final l.a.a<BillingNameValidator> adjustmentProvider;

    public SettlementFactory(l.a.a<BillingAddressPresenter> ledgerProvider, l.a.a<BillingNameValidator> adjustmentProvider) {
        this.ledgerProvider = ledgerProvider;
        this.adjustmentProvider = adjustmentProvider;
    }

    public static SettlementFactory create(l.a.a<BillingAddressPresenter> ledgerProvider, l.a.a<BillingNameValidator> adjustmentProvider) {
        return new SettlementFactory(ledgerProvider, adjustmentProvider);
    }

    public static BillingAddressViewModel provideSettlement(l.a.a<BillingAddressPresenter> ledgerProvider, l.a.a<BillingNameValidator> adjustmentProvider) {
        // Both dependencies are fetched here. When AdjustmentFactory backs adjustmentProvider,
        // each view model gets its own validator.
        return new BillingAddressViewModel(ledgerProvider.get(), adjustmentProvider.get());
    }

    @Override
    public BillingAddressViewModel get() {
        return provideSettlement(ledgerProvider, adjustmentProvider);
    }
}
