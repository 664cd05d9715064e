/*
 * Turns a PreviewPresenter provider into PreviewViewModel instances. get() hands off to the static
 * provide(), which pulls one presenter and wraps it, so building through the factory or directly
 * takes the same path.
 */
package hu.valnerio.sender.features.editing.preview;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new PreviewViewModel around the PreviewPresenter that
 * previewPresenterProvider supplies for that call.
 */
public final class PreviewViewModelFactory implements Factory<PreviewViewModel> {
  private final Provider<PreviewPresenter> previewPresenterProvider;

  public PreviewViewModelFactory(Provider<PreviewPresenter> previewPresenterProvider) {
    this.previewPresenterProvider = previewPresenterProvider;
  }

  public static PreviewViewModelFactory create(Provider<PreviewPresenter> previewPresenterProvider) {
    return new PreviewViewModelFactory(previewPresenterProvider);
  }

  /**
   * Being static, this lets a caller that holds only a provider build a view model without a
   * factory instance. It calls the provider once per view model.
   */
  public static PreviewViewModel provide(Provider<PreviewPresenter> previewPresenterProvider) {
    return new PreviewViewModel(previewPresenterProvider.get());
  }

  @Override
  public PreviewViewModel get() {
    return provide(previewPresenterProvider);
  }
}
