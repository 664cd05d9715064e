package hu.valnerio.sender.factory;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link FrameStateRepository}.
 */
public final class OutboxFactory implements i.a.d<FrameStateRepository> {
    /**
     * configProvider supplies the PostcardStorage argument.
     */
    private final l.a.a<SenderRepository> senderRepositoryProvider;
    private final l.a.a<PostcardStorage> configProvider;

    public OutboxFactory(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<PostcardStorage> configProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.configProvider = configProvider;
    }

    /**
     * Static counterpart of the constructor; stores the handles without calling them.
     */
    public static OutboxFactory create(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<PostcardStorage> configProvider) {
        return new OutboxFactory(senderRepositoryProvider, configProvider);
    }

    /**
     * Each call resolves both handles once, repository first, and builds a new
     * FrameStateRepository.
     */
    public static FrameStateRepository provide(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<PostcardStorage> configProvider) {
        return new FrameStateRepository(senderRepositoryProvider.get(), configProvider.get());
    }

    @Override
    public FrameStateRepository get() {
        return provide(senderRepositoryProvider, configProvider);
    }
}
