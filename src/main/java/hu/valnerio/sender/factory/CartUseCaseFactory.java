/*
 * Builds CartUseCase instances from SenderRepository, PostcardStorage and ImageSizeReader handles.
 * The constructor and create() only store the handles. get() goes through the static provide(),
 * which resolves all three on each call and constructs a new CartUseCase. Nothing is cached, so
 * whether instances are shared follows from the handles.
 */
package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.ImageSizeReader;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link CartUseCase}.
 */
public final class CartUseCaseFactory implements Factory<CartUseCase> {
    /**
     * The same inputs as CardImageRepositoryFactory.
     */
    private final Provider<SenderRepository> senderRepositoryProvider;
    /**
     * Resolved second in provide(), after the repository and before the reader.
     */
    private final Provider<PostcardStorage> postcardStorageProvider;
    private final Provider<ImageSizeReader> imageSizeReaderProvider;

    /**
     * Nothing is validated here, so a null handle is kept and fails with a NullPointerException
     * only once provide() calls get() on it.
     */
    public CartUseCaseFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<ImageSizeReader> imageSizeReaderProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.postcardStorageProvider = postcardStorageProvider;
        this.imageSizeReaderProvider = imageSizeReaderProvider;
    }

    public static CartUseCaseFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<ImageSizeReader> imageSizeReaderProvider) {
        return new CartUseCaseFactory(senderRepositoryProvider, postcardStorageProvider, imageSizeReaderProvider);
    }

    /**
     * Resolves the repository, storage and reader in that order and passes them positionally to
     * CartUseCase.
     */
    public static CartUseCase provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider,
            Provider<ImageSizeReader> imageSizeReaderProvider) {
        // If imageSizeReaderProvider.get() throws, the repository and storage have already been
        // fetched, but no CartUseCase is returned and the exception propagates to the caller.
        return new CartUseCase(senderRepositoryProvider.get(), postcardStorageProvider.get(), imageSizeReaderProvider.get());
    }

    /**
     * No caching; a new CartUseCase is returned per call.
     */
    @Override
    public CartUseCase get() {
        return provide(senderRepositoryProvider, postcardStorageProvider, imageSizeReaderProvider);
    }
}
