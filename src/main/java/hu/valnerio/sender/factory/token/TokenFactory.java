package hu.valnerio.sender.factory.token;

import dagger.internal.Factory;

public final class TokenFactory implements Factory<KeepShoppingViewModel> {
    /**
     * The factory holds no state, so one shared instance serves every caller.
     */
    private static final TokenFactory INSTANCE = new TokenFactory();

    public static TokenFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a new view model on every call.
     */
    public static KeepShoppingViewModel newToken() {
        return new KeepShoppingViewModel();
    }

    @Override
    public KeepShoppingViewModel get() {
        return newToken();
    }
}
