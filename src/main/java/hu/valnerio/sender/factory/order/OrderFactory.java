package hu.valnerio.sender.factory.order;

import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a MessageEditorPresenter. The repository is requested from configProvider on each get(),
 * and each call yields a new presenter.
 */
public final class OrderFactory implements i.a.d<MessageEditorPresenter> {

    private final l.a.a<LocalDataRepository> configProvider;

    public OrderFactory(l.a.a<LocalDataRepository> configProvider) {
        this.configProvider = configProvider;
    }

    public static OrderFactory create(l.a.a<LocalDataRepository> configProvider) {
        return new OrderFactory(configProvider);
    }

    public static MessageEditorPresenter provideOrder(l.a.a<LocalDataRepository> configProvider) {
        return new MessageEditorPresenter(configProvider.get());
    }

    @Override
    public MessageEditorPresenter get() {
        return provideOrder(configProvider);
    }
}
