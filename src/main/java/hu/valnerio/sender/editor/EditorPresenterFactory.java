/*
 * Supplies EditorPresenter instances to dependency injection. The constructor and create() only
 * store three providers. get() passes them to the static provide(), which requests a
 * FrameStateRepository, a CardInteractor and a CartUseCase and hands them to EditorPresenter in
 * that order.
 */
package hu.valnerio.sender.editor;

import dagger.internal.Factory;
import hu.valnerio.sender.factory.CardInteractor;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.factory.FrameStateRepository;
import javax.inject.Provider;

/**
 * Supplies an EditorPresenter built from frame state, card and cart dependencies. Every get()
 * yields a new presenter and calls each provider again.
 */
public final class EditorPresenterFactory implements Factory<EditorPresenter> {
  /**
   * Supplies the FrameStateRepository, EditorPresenter's first argument.
   */
  private final Provider<FrameStateRepository> editorInteractorProvider;

  /**
   * Supplies the CardInteractor, the second argument.
   */
  private final Provider<CardInteractor> configInteractorProvider;

  /**
   * Supplies the CartUseCase, the third argument.
   */
  private final Provider<CartUseCase> postcardInteractorProvider;

  /**
   * Stores the providers unchecked. A null one fails with a NullPointerException only when get()
   * reaches it.
   */
  public EditorPresenterFactory(Provider<FrameStateRepository> editorInteractorProvider,
                                Provider<CardInteractor> configInteractorProvider,
                                Provider<CartUseCase> postcardInteractorProvider) {
    this.editorInteractorProvider = editorInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
    this.postcardInteractorProvider = postcardInteractorProvider;
  }

  public static EditorPresenterFactory create(Provider<FrameStateRepository> editorInteractorProvider,
                                              Provider<CardInteractor> configInteractorProvider,
                                              Provider<CartUseCase> postcardInteractorProvider) {
    return new EditorPresenterFactory(editorInteractorProvider, configInteractorProvider, postcardInteractorProvider);
  }

  /**
   * Static so a caller can build a presenter from its own providers without a factory instance.
   */
  public static EditorPresenter provide(Provider<FrameStateRepository> editorInteractorProvider,
      Provider<CardInteractor> configInteractorProvider, Provider<CartUseCase> postcardInteractorProvider) {
    // Providers are called left to right. If an earlier get() throws, the later dependencies are
    // never requested.
    return new EditorPresenter(editorInteractorProvider.get(), configInteractorProvider.get(), postcardInteractorProvider.get());
  }

  @Override
  public EditorPresenter get() {
    // Whether presenters built here share a repository, interactor or use case depends on how
    // those providers are scoped.
    return provide(editorInteractorProvider, configInteractorProvider, postcardInteractorProvider);
  }
}
