/*
 * Pairs with CardBacksPresenterFactory: get() delegates to the static provide(), which reads
 * cardBacksPresenterProvider once and passes that presenter to the CardBacksViewModel constructor.
 */
package hu.valnerio.sender.addressing.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps whatever CardBacksPresenter cardBacksPresenterProvider yields at get() time in a new
 * CardBacksViewModel on every call.
 */
public final class CardBacksViewModelFactory implements Factory<CardBacksViewModel> {

    private final Provider<CardBacksPresenter> cardBacksPresenterProvider;

    public CardBacksViewModelFactory(Provider<CardBacksPresenter> cardBacksPresenterProvider) {
        this.cardBacksPresenterProvider = cardBacksPresenterProvider;
    }

    public static CardBacksViewModelFactory create(Provider<CardBacksPresenter> cardBacksPresenterProvider) {
        return new CardBacksViewModelFactory(cardBacksPresenterProvider);
    }

    /**
     * Usable without a factory instance; when the provider is CardBacksPresenterFactory, each view
     * model built here also gets a newly built presenter.
     */
    public static CardBacksViewModel provide(Provider<CardBacksPresenter> cardBacksPresenterProvider) {
        return new CardBacksViewModel(cardBacksPresenterProvider.get());
    }

    @Override
    public CardBacksViewModel get() {
        return provide(cardBacksPresenterProvider);
    }
}
