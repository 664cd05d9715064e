package hu.valnerio.sender.factory.order;

import dagger.internal.Factory;
import javax.inject.Provider;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a MessageEditorPresenter. The repository is requested from configProvider on each get(),
 * and each call yields a new presenter.
 */
public final class OrderFactory implements Factory<MessageEditorPresenter> {

    private final Provider<LocalDataRepository> configProvider;

    public OrderFactory(Provider<LocalDataRepository> configProvider) {
        this.configProvider = configProvider;
    }

    public static OrderFactory create(Provider<LocalDataRepository> configProvider) {
        return new OrderFactory(configProvider);
    }

    public static MessageEditorPresenter provideOrder(Provider<LocalDataRepository> configProvider) {
        return new MessageEditorPresenter(configProvider.get());
    }

    @Override
    public MessageEditorPresenter get() {
        return provideOrder(configProvider);
    }
}
