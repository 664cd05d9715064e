package hu.valnerio.sender.factory;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.ImageSizeReader;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link CartUseCase}.
 */
public final class NotifierFactory implements i.a.d<CartUseCase> {
    /**
     * configProvider supplies the PostcardStorage and policyProvider the ImageSizeReader, the same
     * inputs DeliveryManagerFactory takes.
     */
    private final l.a.a<SenderRepository> senderRepositoryProvider;
    private final l.a.a<PostcardStorage> configProvider;
    private final l.a.a<ImageSizeReader> policyProvider;

    public NotifierFactory(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<PostcardStorage> configProvider,
            l.a.a<ImageSizeReader> policyProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.configProvider = configProvider;
        this.policyProvider = policyProvider;
    }

    public static NotifierFactory create(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<PostcardStorage> configProvider,
            l.a.a<ImageSizeReader> policyProvider) {
        return new NotifierFactory(senderRepositoryProvider, configProvider, policyProvider);
    }

    /**
     * Resolves the repository, storage and reader in that order and passes them positionally to
     * CartUseCase.
     */
    public static CartUseCase provide(l.a.a<SenderRepository> senderRepositoryProvider,
            l.a.a<PostcardStorage> configProvider,
            l.a.a<ImageSizeReader> policyProvider) {
        return new CartUseCase(senderRepositoryProvider.get(), configProvider.get(), policyProvider.get());
    }

    /**
     * No caching; a new CartUseCase is returned per call.
     */
    @Override
    public CartUseCase get() {
        return provide(senderRepositoryProvider, configProvider, policyProvider);
    }
}
