package hu.valnerio.sender.checkout.completion;

import dagger.internal.Factory;

public final class SequenceFactory implements Factory<CompletionViewModel> {
    /**
     * The factory is stateless, so one shared instance is enough. newSequence() still creates a
     * new view model per call.
     */
    private static final SequenceFactory INSTANCE = new SequenceFactory();

    public static SequenceFactory getInstance() {
        return INSTANCE;
    }

    public static CompletionViewModel newSequence() {
        return new CompletionViewModel();
    }

    @Override
    public CompletionViewModel get() {
        return newSequence();
    }
}
