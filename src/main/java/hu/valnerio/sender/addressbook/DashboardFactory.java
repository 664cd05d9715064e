package hu.valnerio.sender.addressbook;

/**
 * Builds an AddressBookViewModel. Each get() takes the presenter sessionProvider yields at that
 * moment and wraps it in a new view model.
 */
public final class DashboardFactory implements i.a.d<AddressBookViewModel> {

    private final l.a.a<AddressBookPresenter> sessionProvider;

    public DashboardFactory(l.a.a<AddressBookPresenter> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static DashboardFactory create(l.a.a<AddressBookPresenter> sessionProvider) {
        return new DashboardFactory(sessionProvider);
    }

    public static AddressBookViewModel provideDashboard(l.a.a<AddressBookPresenter> sessionProvider) {
        return new AddressBookViewModel(sessionProvider.get());
    }

    @Override
    public AddressBookViewModel get() {
        return provideDashboard(sessionProvider);
    }
}
