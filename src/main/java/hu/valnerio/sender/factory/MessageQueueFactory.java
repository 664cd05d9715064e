package hu.valnerio.sender.factory;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link CardInteractor}.
 */
public final class MessageQueueFactory implements i.a.d<CardInteractor> {
    /**
     * configProvider supplies the PostcardStorage passed second to CardInteractor.
     */
    private final l.a.a<SenderRepository> senderRepositoryProvider;
    private final l.a.a<PostcardStorage> configProvider;

    public MessageQueueFactory(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<PostcardStorage> configProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.configProvider = configProvider;
    }

    public static MessageQueueFactory create(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<PostcardStorage> configProvider) {
        return new MessageQueueFactory(senderRepositoryProvider, configProvider);
    }

    /**
     * Fetches the repository before the storage, per Java's left-to-right argument order, and
     * returns a new CardInteractor each time.
     */
    public static CardInteractor provide(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<PostcardStorage> configProvider) {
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
