package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.ImageSizeReader;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link CartUseCase}.
 */
public final class NotifierFactory implements Factory<CartUseCase> {
    /**
     * configProvider supplies the PostcardStorage and policyProvider the ImageSizeReader, the same
     * inputs DeliveryManagerFactory takes.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<PostcardStorage> configProvider;
    private final Provider<ImageSizeReader> policyProvider;

    public NotifierFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider,
            Provider<ImageSizeReader> policyProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.configProvider = configProvider;
        this.policyProvider = policyProvider;
    }

    public static NotifierFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider,
            Provider<ImageSizeReader> policyProvider) {
        return new NotifierFactory(senderRepositoryProvider, configProvider, policyProvider);
    }

    /**
     * Resolves the repository, storage and reader in that order and passes them positionally to
     * CartUseCase.
     */
    public static CartUseCase provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider,
            Provider<ImageSizeReader> policyProvider) {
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
