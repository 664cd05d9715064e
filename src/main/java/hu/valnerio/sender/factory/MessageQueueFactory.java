package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link CardInteractor}.
 */
public final class MessageQueueFactory implements Factory<CardInteractor> {
    /**
     * configProvider supplies the PostcardStorage passed second to CardInteractor.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<PostcardStorage> configProvider;

    public MessageQueueFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.configProvider = configProvider;
    }

    public static MessageQueueFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider) {
        return new MessageQueueFactory(senderRepositoryProvider, configProvider);
    }

    /**
     * Fetches the repository before the storage, per Java's left-to-right argument order, and
     * returns a new CardInteractor each time.
     */
    public static CardInteractor provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider) {
        return new CardInteractor(senderRepositoryProvider.get(), configProvider.get());
    }

    /**
     * No caching; each call goes through provide().
     */
    @Override
    public CardInteractor get() {
        return provide(senderRepositoryProvider, configProvider);
    }
}
