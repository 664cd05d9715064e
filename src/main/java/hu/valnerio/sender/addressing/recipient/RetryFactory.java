package hu.valnerio.sender.addressing.recipient;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a RecipientAddressViewModel from a presenter and an Integer retry count. Both are read on
 * every get().
 */
public final class RetryFactory implements Factory<RecipientAddressViewModel> {

    private final Provider<RecipientAddressPresenter> notifierProvider;
    private final Provider<Integer> retryCountProvider;

    public RetryFactory(Provider<RecipientAddressPresenter> notifierProvider, Provider<Integer> retryCountProvider) {
        this.notifierProvider = notifierProvider;
        this.retryCountProvider = retryCountProvider;
    }

    public static RetryFactory create(Provider<RecipientAddressPresenter> notifierProvider, Provider<Integer> retryCountProvider) {
        return new RetryFactory(notifierProvider, retryCountProvider);
    }

    public static RecipientAddressViewModel provideRetry(Provider<RecipientAddressPresenter> notifierProvider, Provider<Integer> retryCountProvider) {
        // The presenter goes first, then the retry count.
        return new RecipientAddressViewModel(notifierProvider.get(), retryCountProvider.get());
    }

    @Override
    public RecipientAddressViewModel get() {
        return provideRetry(notifierProvider, retryCountProvider);
    }
}
