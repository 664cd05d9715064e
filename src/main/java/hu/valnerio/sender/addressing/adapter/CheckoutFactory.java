package hu.valnerio.sender.addressing.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;
import hu.valnerio.sender.factory.CartInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a CardBacksPresenter from three dependencies, all fetched at get() time rather than at
 * construction.
 */
public final class CheckoutFactory implements Factory<CardBacksPresenter> {

    private final Provider<CartUseCase> userSessionProvider;
    private final Provider<LocalDataRepository> configProvider;
    private final Provider<CartInteractor> gatewayProvider;

    public CheckoutFactory(Provider<CartUseCase> userSessionProvider, Provider<LocalDataRepository> configProvider, Provider<CartInteractor> gatewayProvider) {
        this.userSessionProvider = userSessionProvider;
        this.configProvider = configProvider;
        this.gatewayProvider = gatewayProvider;
    }

    public static CheckoutFactory create(Provider<CartUseCase> userSessionProvider, Provider<LocalDataRepository> configProvider, Provider<CartInteractor> gatewayProvider) {
        return new CheckoutFactory(userSessionProvider, configProvider, gatewayProvider);
    }

    public static CardBacksPresenter provideCheckout(Provider<CartUseCase> userSessionProvider, Provider<LocalDataRepository> configProvider, Provider<CartInteractor> gatewayProvider) {
        // Arguments follow the presenter constructor's order: use case, repository, interactor.
        // Each call returns a new presenter.
        return new CardBacksPresenter(userSessionProvider.get(), configProvider.get(), gatewayProvider.get());
    }

    @Override
    public CardBacksPresenter get() {
        return provideCheckout(userSessionProvider, configProvider, gatewayProvider);
    }
}
