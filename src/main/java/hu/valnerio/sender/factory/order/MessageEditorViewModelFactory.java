/*
 * Turns a MessageEditorPresenter handle into view models, so each get() also triggers whatever
 * presenter creation the handle performs, which may build a new presenter each time.
 */
package hu.valnerio.sender.factory.order;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the MessageEditorPresenter from messageEditorPresenterProvider in a new
 * MessageEditorViewModel on every get().
 */
public final class MessageEditorViewModelFactory implements Factory<MessageEditorViewModel> {

    private final Provider<MessageEditorPresenter> messageEditorPresenterProvider;

    /**
     * Only stores the handle, so no presenter exists until get() or provide() runs.
     */
    public MessageEditorViewModelFactory(Provider<MessageEditorPresenter> messageEditorPresenterProvider) {
        this.messageEditorPresenterProvider = messageEditorPresenterProvider;
    }

    public static MessageEditorViewModelFactory create(Provider<MessageEditorPresenter> messageEditorPresenterProvider) {
        return new MessageEditorViewModelFactory(messageEditorPresenterProvider);
    }

    /**
     * Resolves the presenter first, so if that get() throws, no MessageEditorViewModel is built.
     */
    public static MessageEditorViewModel provide(Provider<MessageEditorPresenter> messageEditorPresenterProvider) {
        return new MessageEditorViewModel(messageEditorPresenterProvider.get());
    }

    @Override
    public MessageEditorViewModel get() {
        return provide(messageEditorPresenterProvider);
    }
}
