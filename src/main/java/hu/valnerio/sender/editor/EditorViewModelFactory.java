package hu.valnerio.sender.editor;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() wraps whatever EditorPresenter editorPresenterProvider returns at that moment in a
 * new EditorViewModel. No instance is kept between calls.
 */
public final class EditorViewModelFactory implements Factory<EditorViewModel> {
  private final Provider<EditorPresenter> editorPresenterProvider;

  public EditorViewModelFactory(Provider<EditorPresenter> editorPresenterProvider) {
    this.editorPresenterProvider = editorPresenterProvider;
  }

  public static EditorViewModelFactory create(Provider<EditorPresenter> editorPresenterProvider) {
    return new EditorViewModelFactory(editorPresenterProvider);
  }

  public static EditorViewModel provide(Provider<EditorPresenter> editorPresenterProvider) {
    return new EditorViewModel(editorPresenterProvider.get());
  }

  @Override
  public EditorViewModel get() {
    return provide(editorPresenterProvider);
  }
}
