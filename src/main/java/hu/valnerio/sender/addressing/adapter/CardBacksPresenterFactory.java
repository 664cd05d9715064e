/*
 * Assembles CardBacksPresenter instances from a CartUseCase provider, a LocalDataRepository
 * provider and a CartInteractor provider. The constructor and create() only store the three
 * providers; get() hands them to the static provide(), which calls each one and passes the results
 * to the presenter. Nothing is cached, so two presenters share a dependency only when the matching
 * provider returns the same object.
 */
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
public final class CardBacksPresenterFactory implements Factory<CardBacksPresenter> {

    /**
     * Supplies the CartUseCase, which provide() passes as the presenter's first argument.
     */
    private final Provider<CartUseCase> postcardInteractorProvider;
    private final Provider<LocalDataRepository> addressingInteractorProvider;
    private final Provider<CartInteractor> cartInteractorProvider;

    /**
     * No provider is called here, so building the factory constructs none of the dependencies.
     */
    public CardBacksPresenterFactory(Provider<CartUseCase> postcardInteractorProvider, Provider<LocalDataRepository> addressingInteractorProvider, Provider<CartInteractor> cartInteractorProvider) {
        this.postcardInteractorProvider = postcardInteractorProvider;
        this.addressingInteractorProvider = addressingInteractorProvider;
        this.cartInteractorProvider = cartInteractorProvider;
    }

    public static CardBacksPresenterFactory create(Provider<CartUseCase> postcardInteractorProvider, Provider<LocalDataRepository> addressingInteractorProvider, Provider<CartInteractor> cartInteractorProvider) {
        return new CardBacksPresenterFactory(postcardInteractorProvider, addressingInteractorProvider, cartInteractorProvider);
    }

    public static CardBacksPresenter provide(Provider<CartUseCase> postcardInteractorProvider, Provider<LocalDataRepository> addressingInteractorProvider, Provider<CartInteractor> cartInteractorProvider) {
        // Arguments follow the presenter constructor's order: use case, repository, interactor.
        // Each call returns a new presenter.
        return new CardBacksPresenter(postcardInteractorProvider.get(), addressingInteractorProvider.get(), cartInteractorProvider.get());
    }

    @Override
    public CardBacksPresenter get() {
        return provide(postcardInteractorProvider, addressingInteractorProvider, cartInteractorProvider);
    }
}
