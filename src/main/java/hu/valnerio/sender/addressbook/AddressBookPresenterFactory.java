/*
 * Turns a LocalDataRepository provider into AddressBookPresenter instances; get() delegates to the
 * static provide(), so code holding only a provider can build a presenter without an instance of
 * this factory.
 */
package hu.valnerio.sender.addressbook;

import dagger.internal.Factory;
import javax.inject.Provider;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds an AddressBookPresenter from addressingInteractorProvider. The repository is fetched on
 * every get(), not when the factory is made.
 */
public final class AddressBookPresenterFactory implements Factory<AddressBookPresenter> {

    private final Provider<LocalDataRepository> addressingInteractorProvider;

    public AddressBookPresenterFactory(Provider<LocalDataRepository> addressingInteractorProvider) {
        this.addressingInteractorProvider = addressingInteractorProvider;
    }

    public static AddressBookPresenterFactory create(Provider<LocalDataRepository> addressingInteractorProvider) {
        return new AddressBookPresenterFactory(addressingInteractorProvider);
    }

    /**
     * Calls the provider exactly once and returns a new presenter each time; nothing is cached, so
     * repeated calls share a repository only if the provider itself hands back the same one.
     */
    public static AddressBookPresenter provide(Provider<LocalDataRepository> addressingInteractorProvider) {
        return new AddressBookPresenter(addressingInteractorProvider.get());
    }

    @Override
    public AddressBookPresenter get() {
        return provide(addressingInteractorProvider);
    }
}
