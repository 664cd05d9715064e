package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.ImageSizeReader;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link CardImageRepository}.
 */
public final class DeliveryManagerFactory implements Factory<CardImageRepository> {
    /**
     * configProvider supplies the PostcardStorage and policyProvider the ImageSizeReader.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<PostcardStorage> configProvider;
    private final Provider<ImageSizeReader> policyProvider;

    /**
     * Handles are stored unchecked; a null one is only noticed when get() runs.
     */
    public DeliveryManagerFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider,
            Provider<ImageSizeReader> policyProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.configProvider = configProvider;
        this.policyProvider = policyProvider;
    }

    public static DeliveryManagerFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider,
            Provider<ImageSizeReader> policyProvider) {
        return new DeliveryManagerFactory(senderRepositoryProvider, configProvider, policyProvider);
    }

    /**
     * The three values are fetched in argument order and passed positionally to
     * CardImageRepository, so this parameter order follows its constructor.
     */
    public static CardImageRepository provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> configProvider,
            Provider<ImageSizeReader> policyProvider) {
        return new CardImageRepository(senderRepositoryProvider.get(), configProvider.get(), policyProvider.get());
    }

    /**
     * Returns a new CardImageRepository on every call.
     */
    @Override
    public CardImageRepository get() {
        return provide(senderRepositoryProvider, configProvider, policyProvider);
    }
}
