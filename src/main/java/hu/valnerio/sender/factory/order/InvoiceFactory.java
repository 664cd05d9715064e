package hu.valnerio.sender.factory.order;

/**
 * Wraps the MessageEditorPresenter from orderProvider in a new MessageEditorViewModel on every
 * get().
 */
public final class InvoiceFactory implements i.a.d<MessageEditorViewModel> {

    private final l.a.a<MessageEditorPresenter> orderProvider;

    public InvoiceFactory(l.a.a<MessageEditorPresenter> orderProvider) {
        this.orderProvider = orderProvider;
    }

    public static InvoiceFactory create(l.a.a<MessageEditorPresenter> orderProvider) {
        return new InvoiceFactory(orderProvider);
    }

    public static MessageEditorViewModel provideInvoice(l.a.a<MessageEditorPresenter> orderProvider) {
        return new MessageEditorViewModel(orderProvider.get());
    }

    @Override
    public MessageEditorViewModel get() {
        return provideInvoice(orderProvider);
    }
}
