/*
 * Produces CardInteractor objects from a SenderRepository handle and a PostcardStorage handle. The
 * constructor and create() only keep the handles. get() forwards them to the static provide(),
 * which resolves each one and builds the interactor, so every get() yields a separate
 * CardInteractor.
 */
package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link CardInteractor}.
 */
public final class CardInteractorFactory implements Factory<CardInteractor> {
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<PostcardStorage> postcardStorageProvider;

    /**
     * There are no null checks, so a null handle surfaces only as a NullPointerException when
     * provide() calls get() on it.
     */
    public CardInteractorFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.postcardStorageProvider = postcardStorageProvider;
    }

    /**
     * Has the same effect as the constructor and does not resolve either handle.
     */
    public static CardInteractorFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider) {
        return new CardInteractorFactory(senderRepositoryProvider, postcardStorageProvider);
    }

    /**
     * Fetches the repository before the storage, per Java's left-to-right argument order, and
     * returns a new CardInteractor each time.
     */
    public static CardInteractor provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider) {
        return new CardInteractor(senderRepositoryProvider.get(), postcardStorageProvider.get());
    }

    /**
     * No caching; each call goes through provide().
     */
    @Override
    public CardInteractor get() {
        return provide(senderRepositoryProvider, postcardStorageProvider);
    }
}
