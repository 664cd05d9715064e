/*
 * Supplies CartPresenter instances to the injector. The constructor and create() only store a
 * CartInteractor provider and a BillingAddressInteractor provider; get() passes them to the static
 * provideCartPresenter(), which reads each once and constructs the presenter, so no interactor is
 * requested until a presenter is needed.
 */
package hu.valnerio.sender.cart;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.factory.CartInteractor;

/**
 * Builds a CartPresenter from the cart and billing-address interactors, both fetched on each
 * get().
 */
public final class CartPresenterFactory implements Factory<CartPresenter> {

    /**
     * Nothing here caches the interactor, so two presenters share one only if this provider
     * returns the same object.
     */
    private final Provider<CartInteractor> cartInteractorProvider;
    private final Provider<BillingAddressInteractor> billingAddressInteractorProvider;

    public CartPresenterFactory(Provider<CartInteractor> cartInteractorProvider, Provider<BillingAddressInteractor> billingAddressInteractorProvider) {
        this.cartInteractorProvider = cartInteractorProvider;
        this.billingAddressInteractorProvider = billingAddressInteractorProvider;
    }

    public static CartPresenterFactory create(Provider<CartInteractor> cartInteractorProvider, Provider<BillingAddressInteractor> billingAddressInteractorProvider) {
        return new CartPresenterFactory(cartInteractorProvider, billingAddressInteractorProvider);
    }

    /**
     * Static so it can be called with providers alone, without a factory instance.
     */
    public static CartPresenter provideCartPresenter(Provider<CartInteractor> cartInteractorProvider, Provider<BillingAddressInteractor> billingAddressInteractorProvider) {
        // CartInteractor goes first and BillingAddressInteractor second, matching the presenter
        // constructor.
        return new CartPresenter(cartInteractorProvider.get(), billingAddressInteractorProvider.get());
    }

    @Override
    public CartPresenter get() {
        return provideCartPresenter(cartInteractorProvider, billingAddressInteractorProvider);
    }
}
