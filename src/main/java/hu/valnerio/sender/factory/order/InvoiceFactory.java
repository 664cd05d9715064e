package hu.valnerio.sender.factory.order;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the MessageEditorPresenter from orderProvider in a new MessageEditorViewModel on every
 * get().
 */
public final class InvoiceFactory implements Factory<MessageEditorViewModel> {

    private final Provider<MessageEditorPresenter> orderProvider;

    public InvoiceFactory(Provider<MessageEditorPresenter> orderProvider) {
        this.orderProvider = orderProvider;
    }

    public static InvoiceFactory create(Provider<MessageEditorPresenter> orderProvider) {
        return new InvoiceFactory(orderProvider);
    }

    public static MessageEditorViewModel provideInvoice(Provider<MessageEditorPresenter> orderProvider) {
        return new MessageEditorViewModel(orderProvider.get());
    }

    @Override
    public MessageEditorViewModel get() {
        return provideInvoice(orderProvider);
    }
}
