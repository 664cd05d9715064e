package hu.valnerio.sender.editor;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() wraps whatever EditorPresenter authSessionProvider returns at that moment in a new
 * EditorViewModel. No instance is kept between calls.
 */
public final class EditorViewModelFactory implements Factory<EditorViewModel> {
  private final Provider<EditorPresenter> authSessionProvider;

  public EditorViewModelFactory(Provider<EditorPresenter> authSessionProvider) {
    this.authSessionProvider = authSessionProvider;
  }

  public static EditorViewModelFactory create(Provider<EditorPresenter> authSessionProvider) {
    return new EditorViewModelFactory(authSessionProvider);
  }

  public static EditorViewModel provide(Provider<EditorPresenter> authSessionProvider) {
    return new EditorViewModel(authSessionProvider.get());
  }

  @Override
  public EditorViewModel get() {
    return provide(authSessionProvider);
  }
}
