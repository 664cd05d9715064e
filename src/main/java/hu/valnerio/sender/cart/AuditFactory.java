package hu.valnerio.sender.cart;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.factory.CartInteractor;

/**
 * Builds a CartPresenter from the cart and billing-address interactors, both fetched on each
 * get().
 */
public final class AuditFactory implements i.a.d<CartPresenter> {

    private final l.a.a<CartInteractor> gatewayProvider;
    private final l.a.a<BillingAddressInteractor> transactionProvider;

    public AuditFactory(l.a.a<CartInteractor> gatewayProvider, l.a.a<BillingAddressInteractor> transactionProvider) {
        this.gatewayProvider = gatewayProvider;
        this.transactionProvider = transactionProvider;
    }

    public static AuditFactory create(l.a.a<CartInteractor> gatewayProvider, l.a.a<BillingAddressInteractor> transactionProvider) {
        return new AuditFactory(gatewayProvider, transactionProvider);
    }

    public static CartPresenter provideAudit(l.a.a<CartInteractor> gatewayProvider, l.a.a<BillingAddressInteractor> transactionProvider) {
        // CartInteractor goes first and BillingAddressInteractor second, matching the presenter
        // constructor.
        return new CartPresenter(gatewayProvider.get(), transactionProvider.get());
    }

    @Override
    public CartPresenter get() {
        return provideAudit(gatewayProvider, transactionProvider);
    }
}
