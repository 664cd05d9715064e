package hu.valnerio.sender.editor;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() wraps whatever EditorPresenter authSessionProvider returns at that moment in a new
 * EditorViewModel. No instance is kept between calls.
 */
public final class AuthManagerFactory implements Factory<EditorViewModel> {
  private final Provider<EditorPresenter> authSessionProvider;

  public AuthManagerFactory(Provider<EditorPresenter> authSessionProvider) {
    this.authSessionProvider = authSessionProvider;
  }

  public static AuthManagerFactory create(Provider<EditorPresenter> authSessionProvider) {
    return new AuthManagerFactory(authSessionProvider);
  }

  public static EditorViewModel provide(Provider<EditorPresenter> authSessionProvider) {
    return new EditorViewModel(authSessionProvider.get());
  }

  @Override
  public EditorViewModel get() {
    return provide(authSessionProvider);
  }
}
