package hu.valnerio.sender.addressing.recipient;

/**
 * Builds a RecipientAddressViewModel from a presenter and an Integer retry count. Both are read on
 * every get().
 */
public final class RetryFactory implements i.a.d<RecipientAddressViewModel> {

    private final l.a.a<RecipientAddressPresenter> notifierProvider;
    private final l.a.a<Integer> retryCountProvider;

    public RetryFactory(l.a.a<RecipientAddressPresenter> notifierProvider, l.a.a<Integer> retryCountProvider) {
        this.notifierProvider = notifierProvider;
        this.retryCountProvider = retryCountProvider;
    }

    public static RetryFactory create(l.a.a<RecipientAddressPresenter> notifierProvider, l.a.a<Integer> retryCountProvider) {
        return new RetryFactory(notifierProvider, retryCountProvider);
    }

    public static RecipientAddressViewModel provideRetry(l.a.a<RecipientAddressPresenter> notifierProvider, l.a.a<Integer> retryCountProvider) {
        // The presenter goes first, then the retry count.
        return new RecipientAddressViewModel(notifierProvider.get(), retryCountProvider.get());
    }

    @Override
    public RecipientAddressViewModel get() {
        return provideRetry(notifierProvider, retryCountProvider);
    }
}
