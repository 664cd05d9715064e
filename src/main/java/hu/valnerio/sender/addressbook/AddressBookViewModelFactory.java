package hu.valnerio.sender.addressbook;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AddressBookViewModel. Each get() takes the presenter addressBookPresenterProvider
 * yields at that moment and wraps it in a new view model.
 */
public final class AddressBookViewModelFactory implements Factory<AddressBookViewModel> {

    private final Provider<AddressBookPresenter> addressBookPresenterProvider;

    public AddressBookViewModelFactory(Provider<AddressBookPresenter> addressBookPresenterProvider) {
        this.addressBookPresenterProvider = addressBookPresenterProvider;
    }

    public static AddressBookViewModelFactory create(Provider<AddressBookPresenter> addressBookPresenterProvider) {
        return new AddressBookViewModelFactory(addressBookPresenterProvider);
    }

    public static AddressBookViewModel provide(Provider<AddressBookPresenter> addressBookPresenterProvider) {
        return new AddressBookViewModel(addressBookPresenterProvider.get());
    }

    @Override
    public AddressBookViewModel get() {
        return provide(addressBookPresenterProvider);
    }
}
