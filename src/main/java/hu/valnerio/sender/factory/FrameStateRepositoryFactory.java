/*
 * Supplies FrameStateRepository instances from a SenderRepository handle and a PostcardStorage
 * handle. get() passes the stored handles to the static provide(), which resolves them and builds
 * a new repository on each call, so nothing is cached here.
 */
package hu.valnerio.sender.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.injection.context.PostcardStorage;

/**
 * Provider-backed factory for {@link FrameStateRepository}.
 */
public final class FrameStateRepositoryFactory implements Factory<FrameStateRepository> {
    private final Provider<SenderRepository> senderRepositoryProvider;
    private final Provider<PostcardStorage> postcardStorageProvider;

    /**
     * Keeps the handles without checking them, so a null one fails with a NullPointerException
     * only when provide() first calls get() on it.
     */
    public FrameStateRepositoryFactory(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider) {
        this.senderRepositoryProvider = senderRepositoryProvider;
        this.postcardStorageProvider = postcardStorageProvider;
    }

    /**
     * Static counterpart of the constructor; stores the handles without calling them.
     */
    public static FrameStateRepositoryFactory create(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider) {
        return new FrameStateRepositoryFactory(senderRepositoryProvider, postcardStorageProvider);
    }

    /**
     * Each call resolves both handles once, repository first, and builds a new
     * FrameStateRepository.
     */
    public static FrameStateRepository provide(Provider<SenderRepository> senderRepositoryProvider,
            Provider<PostcardStorage> postcardStorageProvider) {
        return new FrameStateRepository(senderRepositoryProvider.get(), postcardStorageProvider.get());
    }

    /**
     * Gives the same result as calling provide() with the stored handles, and a second call
     * returns a different FrameStateRepository object.
     */
    @Override
    public FrameStateRepository get() {
        return provide(senderRepositoryProvider, postcardStorageProvider);
    }
}
