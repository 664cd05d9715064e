/*
 * Supplies CartViewModel instances; the constructor and create() only store the presenter
 * provider, and get() forwards it to the static provideCartViewModel().
 */
package hu.valnerio.sender.cart;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the CartPresenter from presenterProvider in a new CartViewModel each time get() runs.
 */
public final class CartViewModelFactory implements Factory<CartViewModel> {

    private final Provider<CartPresenter> presenterProvider;

    public CartViewModelFactory(Provider<CartPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static CartViewModelFactory create(Provider<CartPresenter> presenterProvider) {
        return new CartViewModelFactory(presenterProvider);
    }

    /**
     * Reads the provider once per call; with CartPresenterFactory behind it, each view model gets
     * its own newly built presenter.
     */
    public static CartViewModel provideCartViewModel(Provider<CartPresenter> presenterProvider) {
        return new CartViewModel(presenterProvider.get());
    }

    @Override
    public CartViewModel get() {
        return provideCartViewModel(presenterProvider);
    }
}
