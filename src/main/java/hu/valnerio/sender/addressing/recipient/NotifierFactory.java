package hu.valnerio.sender.addressing.recipient;

import dagger.internal.Factory;
import javax.inject.Provider;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a RecipientAddressPresenter from the repository in configProvider. Nothing is fetched
 * until get(), which creates a new presenter each time.
 */
public final class NotifierFactory implements Factory<RecipientAddressPresenter> {

    private final Provider<LocalDataRepository> configProvider;

    public NotifierFactory(Provider<LocalDataRepository> configProvider) {
        this.configProvider = configProvider;
    }

    public static NotifierFactory create(Provider<LocalDataRepository> configProvider) {
        return new NotifierFactory(configProvider);
    }

    public static RecipientAddressPresenter provideNotifier(Provider<LocalDataRepository> configProvider) {
        return new RecipientAddressPresenter(configProvider.get());
    }

    @Override
    public RecipientAddressPresenter get() {
        return provideNotifier(configProvider);
    }
}
