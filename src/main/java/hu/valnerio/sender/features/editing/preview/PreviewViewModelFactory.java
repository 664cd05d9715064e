package hu.valnerio.sender.features.editing.preview;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new PreviewViewModel around the PreviewPresenter that loggerProvider
 * supplies for that call.
 */
public final class PreviewViewModelFactory implements Factory<PreviewViewModel> {
  private final Provider<PreviewPresenter> loggerProvider;

  public PreviewViewModelFactory(Provider<PreviewPresenter> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static PreviewViewModelFactory create(Provider<PreviewPresenter> loggerProvider) {
    return new PreviewViewModelFactory(loggerProvider);
  }

  public static PreviewViewModel provide(Provider<PreviewPresenter> loggerProvider) {
    return new PreviewViewModel(loggerProvider.get());
  }

  @Override
  public PreviewViewModel get() {
    return provide(loggerProvider);
  }
}
