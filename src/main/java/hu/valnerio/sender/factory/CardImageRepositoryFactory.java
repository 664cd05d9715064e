/*
 * Builds a CardImageRepository from a SenderRepository, a PostcardStorage and an ImageSizeReader.
 * The three providers are stored as given, and every get() delegates to the static provide. That
 * method pulls one value from each provider and passes them to the repository's constructor in the
 * same order. Each call therefore yields a new repository, and whether its three parts are shared
 * across calls is up to the providers.
 */
package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.ImageSizeReader;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link CardImageRepository}.
 */
public final class CardImageRepositoryFactory implements Factory<CardImageRepository> {
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<PostcardStorage> postcardStorageProvider;
    private final Provider<ImageSizeReader> imageSizeReaderProvider;

    public CardImageRepositoryFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<ImageSizeReader> imageSizeReaderProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.postcardStorageProvider = postcardStorageProvider;
        this.imageSizeReaderProvider = imageSizeReaderProvider;
    }

    public static CardImageRepositoryFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<ImageSizeReader> imageSizeReaderProvider) {
        return new CardImageRepositoryFactory(senderRepositoryProvider, postcardStorageProvider, imageSizeReaderProvider);
    }

    /**
     * Arguments are evaluated left to right: the sender repository is obtained first, then the
     * postcard storage, then the size reader. If one provider throws, the later ones are not
     * asked.
     */
    public static CardImageRepository provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<ImageSizeReader> imageSizeReaderProvider) {
        return new CardImageRepository(senderRepositoryProvider.get(), postcardStorageProvider.get(), imageSizeReaderProvider.get());
    }

    @Override
    public CardImageRepository get() {
        return provide(senderRepositoryProvider, postcardStorageProvider, imageSizeReaderProvider);
    }
}
