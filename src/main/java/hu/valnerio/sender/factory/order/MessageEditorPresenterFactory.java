/*
 * Supplies the presenters at the start of the message-editor chain. Being a Factory, and so a
 * Provider, of MessageEditorPresenter, it has the type that MessageEditorViewModelFactory takes as
 * its input.
 */
package hu.valnerio.sender.factory.order;

import dagger.internal.Factory;
import javax.inject.Provider;
import hu.valnerio.sender.factory.LocalDataRepository;

/**
 * Builds a MessageEditorPresenter. The repository is requested from addressingInteractorProvider on
 * each get(), and each call yields a new presenter.
 */
public final class MessageEditorPresenterFactory implements Factory<MessageEditorPresenter> {

    /**
     * Holds a LocalDataRepository handle that provide() resolves once per call. The factory itself
     * keeps no resolved repository.
     */
    private final Provider<LocalDataRepository> addressingInteractorProvider;

    public MessageEditorPresenterFactory(Provider<LocalDataRepository> addressingInteractorProvider) {
        this.addressingInteractorProvider = addressingInteractorProvider;
    }

    public static MessageEditorPresenterFactory create(Provider<LocalDataRepository> addressingInteractorProvider) {
        return new MessageEditorPresenterFactory(addressingInteractorProvider);
    }

    /**
     * A null handle throws a NullPointerException here rather than when the factory is created.
     */
    public static MessageEditorPresenter provide(Provider<LocalDataRepository> addressingInteractorProvider) {
        return new MessageEditorPresenter(addressingInteractorProvider.get());
    }

    @Override
    public MessageEditorPresenter get() {
        return provide(addressingInteractorProvider);
    }
}
