package hu.valnerio.sender.checkout.completion;

import dagger.internal.Factory;

public final class CompletionViewModelFactory implements Factory<CompletionViewModel> {
    /**
     * The factory is stateless, so one shared instance is enough. newCompletionViewModel() still creates a
     * new view model per call.
     */
    private static final CompletionViewModelFactory INSTANCE = new CompletionViewModelFactory();

    public static CompletionViewModelFactory getInstance() {
        return INSTANCE;
    }

    public static CompletionViewModel newCompletionViewModel() {
        return new CompletionViewModel();
    }

    @Override
    public CompletionViewModel get() {
        return newCompletionViewModel();
    }
}
