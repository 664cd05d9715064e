package hu.valnerio.sender.addressbook;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AddressBookViewModel. Each get() takes the presenter sessionProvider yields at that
 * moment and wraps it in a new view model.
 */
public final class DashboardFactory implements Factory<AddressBookViewModel> {

    private final Provider<AddressBookPresenter> sessionProvider;

    public DashboardFactory(Provider<AddressBookPresenter> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static DashboardFactory create(Provider<AddressBookPresenter> sessionProvider) {
        return new DashboardFactory(sessionProvider);
    }

    public static AddressBookViewModel provideDashboard(Provider<AddressBookPresenter> sessionProvider) {
        return new AddressBookViewModel(sessionProvider.get());
    }

    @Override
    public AddressBookViewModel get() {
        return provideDashboard(sessionProvider);
    }
}
