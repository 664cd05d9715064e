package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link FrameStateRepository}.
 */
public final class OutboxFactory implements Factory<FrameStateRepository> {
    /**
     * configProvider supplies the PostcardStorage argument.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<PostcardStorage> configProvider;

    public OutboxFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.configProvider = configProvider;
    }

    /**
     * Static counterpart of the constructor; stores the handles without calling them.
     */
    public static OutboxFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider) {
        return new OutboxFactory(senderRepositoryProvider, configProvider);
    }

    /**
     * Each call resolves both handles once, repository first, and builds a new
     * FrameStateRepository.
     */
    public static FrameStateRepository provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider) {
        return new FrameStateRepository(senderRepositoryProvider.get(), configProvider.get());
    }

    @Override
    public FrameStateRepository get() {
        return provide(senderRepositoryProvider, configProvider);
    }
}
