package hu.valnerio.sender.addressbook;

import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds an AddressBookPresenter from appConfigProvider. The repository is fetched on every get(),
 * not when the factory is made.
 */
public final class SessionFactory implements i.a.d<AddressBookPresenter> {

    private final l.a.a<LocalDataRepository> appConfigProvider;

    public SessionFactory(l.a.a<LocalDataRepository> appConfigProvider) {
        this.appConfigProvider = appConfigProvider;
    }

    public static SessionFactory create(l.a.a<LocalDataRepository> appConfigProvider) {
        return new SessionFactory(appConfigProvider);
    }

    public static AddressBookPresenter provideSession(l.a.a<LocalDataRepository> appConfigProvider) {
        return new AddressBookPresenter(appConfigProvider.get());
    }

    @Override
    public AddressBookPresenter get() {
        return provideSession(appConfigProvider);
    }
}
