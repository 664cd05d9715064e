package hu.valnerio.sender.addressing.recipient;

import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a RecipientAddressPresenter from the repository in configProvider. Nothing is fetched
 * until get(), which creates a new presenter each time.
 */
public final class NotifierFactory implements i.a.d<RecipientAddressPresenter> {

    private final l.a.a<LocalDataRepository> configProvider;

    public NotifierFactory(l.a.a<LocalDataRepository> configProvider) {
        this.configProvider = configProvider;
    }

    public static NotifierFactory create(l.a.a<LocalDataRepository> configProvider) {
        return new NotifierFactory(configProvider);
    }

    public static RecipientAddressPresenter provideNotifier(l.a.a<LocalDataRepository> configProvider) {
        return new RecipientAddressPresenter(configProvider.get());
    }

    @Override
    public RecipientAddressPresenter get() {
        return provideNotifier(configProvider);
    }
}
