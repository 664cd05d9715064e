/*
 * Gives Dagger a single shared factory for KeepShoppingViewModel; get() and newInstance() both
 * construct a new view model on each call, with no arguments and no caching.
 */
package hu.valnerio.sender.factory.token;

import dagger.internal.Factory;

public final class KeepShoppingViewModelFactory implements Factory<KeepShoppingViewModel> {
    private static final KeepShoppingViewModelFactory INSTANCE = new KeepShoppingViewModelFactory();

    public static KeepShoppingViewModelFactory getInstance() {
        return INSTANCE;
    }

    public static KeepShoppingViewModel newInstance() {
        return new KeepShoppingViewModel();
    }

    @Override
    public KeepShoppingViewModel get() {
        return newInstance();
    }
}
