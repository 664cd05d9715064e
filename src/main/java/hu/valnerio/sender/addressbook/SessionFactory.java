package hu.valnerio.sender.addressbook;

import dagger.internal.Factory;
import javax.inject.Provider;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds an AddressBookPresenter from appConfigProvider. The repository is fetched on every get(),
 * not when the factory is made.
 */
public final class SessionFactory implements Factory<AddressBookPresenter> {

    private final Provider<LocalDataRepository> appConfigProvider;

    public SessionFactory(Provider<LocalDataRepository> appConfigProvider) {
        this.appConfigProvider = appConfigProvider;
    }

    public static SessionFactory create(Provider<LocalDataRepository> appConfigProvider) {
        return new SessionFactory(appConfigProvider);
    }

    public static AddressBookPresenter provideSession(Provider<LocalDataRepository> appConfigProvider) {
        return new AddressBookPresenter(appConfigProvider.get());
    }

    @Override
    public AddressBookPresenter get() {
        return provideSession(appConfigProvider);
    }
}
