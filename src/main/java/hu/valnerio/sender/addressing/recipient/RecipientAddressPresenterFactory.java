/*
 * Supplies RecipientAddressPresenter instances from a LocalDataRepository provider; the
 * constructor and create() only store that provider, and get() forwards to the static provide().
 */
package hu.valnerio.sender.addressing.recipient;

import dagger.internal.Factory;
import javax.inject.Provider;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a RecipientAddressPresenter from the repository in addressingInteractorProvider. Nothing
 * is fetched until get(), which creates a new presenter each time.
 */
public final class RecipientAddressPresenterFactory implements Factory<RecipientAddressPresenter> {

    private final Provider<LocalDataRepository> addressingInteractorProvider;

    public RecipientAddressPresenterFactory(Provider<LocalDataRepository> addressingInteractorProvider) {
        this.addressingInteractorProvider = addressingInteractorProvider;
    }

    public static RecipientAddressPresenterFactory create(Provider<LocalDataRepository> addressingInteractorProvider) {
        return new RecipientAddressPresenterFactory(addressingInteractorProvider);
    }

    /**
     * Reads the provider once per call and passes its repository straight to the presenter;
     * whether two presenters share a repository depends only on what the provider returns.
     */
    public static RecipientAddressPresenter provide(Provider<LocalDataRepository> addressingInteractorProvider) {
        return new RecipientAddressPresenter(addressingInteractorProvider.get());
    }

    @Override
    public RecipientAddressPresenter get() {
        return provide(addressingInteractorProvider);
    }
}
