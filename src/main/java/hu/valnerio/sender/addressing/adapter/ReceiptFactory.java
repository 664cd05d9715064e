package hu.valnerio.sender.addressing.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps whatever CardBacksPresenter checkoutProvider yields at get() time in a new
 * CardBacksViewModel on every call.
 */
public final class ReceiptFactory implements Factory<CardBacksViewModel> {

    private final Provider<CardBacksPresenter> checkoutProvider;

    public ReceiptFactory(Provider<CardBacksPresenter> checkoutProvider) {
        this.checkoutProvider = checkoutProvider;
    }

    public static ReceiptFactory create(Provider<CardBacksPresenter> checkoutProvider) {
        return new ReceiptFactory(checkoutProvider);
    }

    public static CardBacksViewModel provideReceipt(Provider<CardBacksPresenter> checkoutProvider) {
        return new CardBacksViewModel(checkoutProvider.get());
    }

    @Override
    public CardBacksViewModel get() {
        return provideReceipt(checkoutProvider);
    }
}
