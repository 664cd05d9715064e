package hu.valnerio.sender.photopicker;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Returns a new PhotoPickerViewModel per get(). Whether view models share a presenter is decided
 * by storageProvider, not here.
 */
public final class StorageManagerFactory implements Factory<PhotoPickerViewModel> {
  private final Provider<PhotoPickerPresenter> storageProvider;

  public StorageManagerFactory(Provider<PhotoPickerPresenter> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static StorageManagerFactory create(Provider<PhotoPickerPresenter> storageProvider) {
    return new StorageManagerFactory(storageProvider);
  }

  public static PhotoPickerViewModel provide(Provider<PhotoPickerPresenter> storageProvider) {
    return new PhotoPickerViewModel(storageProvider.get());
  }

  @Override
  public PhotoPickerViewModel get() {
    return provide(storageProvider);
  }
}
