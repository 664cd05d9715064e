package hu.valnerio.sender.cart;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.factory.CartInteractor;

/**
 * Builds a CartPresenter from the cart and billing-address interactors, both fetched on each
 * get().
 */
public final class AuditFactory implements Factory<CartPresenter> {

    private final Provider<CartInteractor> gatewayProvider;
    private final Provider<BillingAddressInteractor> transactionProvider;

    public AuditFactory(Provider<CartInteractor> gatewayProvider, Provider<BillingAddressInteractor> transactionProvider) {
        this.gatewayProvider = gatewayProvider;
        this.transactionProvider = transactionProvider;
    }

    public static AuditFactory create(Provider<CartInteractor> gatewayProvider, Provider<BillingAddressInteractor> transactionProvider) {
        return new AuditFactory(gatewayProvider, transactionProvider);
    }

    public static CartPresenter provideAudit(Provider<CartInteractor> gatewayProvider, Provider<BillingAddressInteractor> transactionProvider) {
        // CartInteractor goes first and BillingAddressInteractor second, matching the presenter
        // constructor.
        return new CartPresenter(gatewayProvider.get(), transactionProvider.get());
    }

    @Override
    public CartPresenter get() {
        return provideAudit(gatewayProvider, transactionProvider);
    }
}
