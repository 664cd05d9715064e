package hu.valnerio.sender.addressing.adapter;

/**
 * Wraps whatever CardBacksPresenter checkoutProvider yields at get() time in a new
 * CardBacksViewModel on every call.
 */
public final class ReceiptFactory implements i.a.d<CardBacksViewModel> {

    private final l.a.a<CardBacksPresenter> checkoutProvider;

    public ReceiptFactory(l.a.a<CardBacksPresenter> checkoutProvider) {
        this.checkoutProvider = checkoutProvider;
    }

    public static ReceiptFactory create(l.a.a<CardBacksPresenter> checkoutProvider) {
        return new ReceiptFactory(checkoutProvider);
    }

    public static CardBacksViewModel provideReceipt(l.a.a<CardBacksPresenter> checkoutProvider) {
        return new CardBacksViewModel(checkoutProvider.get());
    }

    @Override
    public CardBacksViewModel get() {
        return provideReceipt(checkoutProvider);
    }
}
