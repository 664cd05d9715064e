/*
 * Supplies RecipientAddressViewModel instances; the constructor and create() store a presenter
 * provider and an Integer provider, and get() forwards both to the static provide().
 */
package hu.valnerio.sender.addressing.recipient;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a RecipientAddressViewModel from a presenter and the maximum form input length. Both are
 * read on every get().
 */
public final class RecipientAddressViewModelFactory implements Factory<RecipientAddressViewModel> {

    private final Provider<RecipientAddressPresenter> recipientAddressPresenterProvider;
    /**
     * The limit is fetched anew on each provide() call, so a provider that returns different
     * values gives different view models different limits.
     */
    private final Provider<Integer> maxFormInputLengthProvider;

    public RecipientAddressViewModelFactory(Provider<RecipientAddressPresenter> recipientAddressPresenterProvider, Provider<Integer> maxFormInputLengthProvider) {
        this.recipientAddressPresenterProvider = recipientAddressPresenterProvider;
        this.maxFormInputLengthProvider = maxFormInputLengthProvider;
    }

    public static RecipientAddressViewModelFactory create(Provider<RecipientAddressPresenter> recipientAddressPresenterProvider, Provider<Integer> maxFormInputLengthProvider) {
        return new RecipientAddressViewModelFactory(recipientAddressPresenterProvider, maxFormInputLengthProvider);
    }

    /**
     * Each call builds a new view model; when the presenter provider is
     * RecipientAddressPresenterFactory, each view model also gets a newly built presenter.
     */
    public static RecipientAddressViewModel provide(Provider<RecipientAddressPresenter> recipientAddressPresenterProvider, Provider<Integer> maxFormInputLengthProvider) {
        // The presenter goes first, then the maximum input length.
        return new RecipientAddressViewModel(recipientAddressPresenterProvider.get(), maxFormInputLengthProvider.get());
    }

    @Override
    public RecipientAddressViewModel get() {
        return provide(recipientAddressPresenterProvider, maxFormInputLengthProvider);
    }
}
