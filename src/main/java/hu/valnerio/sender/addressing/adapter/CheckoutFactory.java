package hu.valnerio.sender.addressing.adapter;

import hu.valnerio.sender.factory.CartInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a CardBacksPresenter from three dependencies, all fetched at get() time rather than at
 * construction.
 */
public final class CheckoutFactory implements i.a.d<CardBacksPresenter> {

    private final l.a.a<CartUseCase> userSessionProvider;
    private final l.a.a<LocalDataRepository> configProvider;
    private final l.a.a<CartInteractor> gatewayProvider;

    public CheckoutFactory(l.a.a<CartUseCase> userSessionProvider, l.a.a<LocalDataRepository> configProvider, l.a.a<CartInteractor> gatewayProvider) {
        this.userSessionProvider = userSessionProvider;
        this.configProvider = configProvider;
        this.gatewayProvider = gatewayProvider;
    }

    public static CheckoutFactory create(l.a.a<CartUseCase> userSessionProvider, l.a.a<LocalDataRepository> configProvider, l.a.a<CartInteractor> gatewayProvider) {
        return new CheckoutFactory(userSessionProvider, configProvider, gatewayProvider);
    }

    public static CardBacksPresenter provideCheckout(l.a.a<CartUseCase> userSessionProvider, l.a.a<LocalDataRepository> configProvider, l.a.a<CartInteractor> gatewayProvider) {
        // Arguments follow the presenter constructor's order: use case, repository, interactor.
        // Each call returns a new presenter.
        return new CardBacksPresenter(userSessionProvider.get(), configProvider.get(), gatewayProvider.get());
    }

    @Override
    public CardBacksPresenter get() {
        return provideCheckout(userSessionProvider, configProvider, gatewayProvider);
    }
}
