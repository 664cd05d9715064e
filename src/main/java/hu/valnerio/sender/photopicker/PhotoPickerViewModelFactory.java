/*
 * Dagger factory for the photo picker view model. get() passes its one stored provider to the
 * static provide(), which requests a presenter and wraps it in a new view model. create() only
 * forwards to the constructor.
 */
package hu.valnerio.sender.photopicker;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Returns a new PhotoPickerViewModel per get(). Whether view models share a presenter is decided
 * by photoPickerPresenterProvider, not here.
 */
public final class PhotoPickerViewModelFactory implements Factory<PhotoPickerViewModel> {
  private final Provider<PhotoPickerPresenter> photoPickerPresenterProvider;

  public PhotoPickerViewModelFactory(Provider<PhotoPickerPresenter> photoPickerPresenterProvider) {
    this.photoPickerPresenterProvider = photoPickerPresenterProvider;
  }

  public static PhotoPickerViewModelFactory create(Provider<PhotoPickerPresenter> photoPickerPresenterProvider) {
    return new PhotoPickerViewModelFactory(photoPickerPresenterProvider);
  }

  /**
   * Callable without a factory instance. The presenter is requested once per call, at call time.
   */
  public static PhotoPickerViewModel provide(Provider<PhotoPickerPresenter> photoPickerPresenterProvider) {
    return new PhotoPickerViewModel(photoPickerPresenterProvider.get());
  }

  @Override
  public PhotoPickerViewModel get() {
    return provide(photoPickerPresenterProvider);
  }
}
