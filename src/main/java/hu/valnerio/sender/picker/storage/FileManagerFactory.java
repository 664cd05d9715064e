package hu.valnerio.sender.picker.storage;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies a new StorageAccessPickerViewModel per get(). The interactor, and the Context it takes,
 * are obtained only when a view model is requested.
 */
public final class FileManagerFactory implements Factory<StorageAccessPickerViewModel> {
  private final Provider<StorageAccessPickerInteractor> fileStreamProvider;

  public FileManagerFactory(Provider<StorageAccessPickerInteractor> fileStreamProvider) {
    this.fileStreamProvider = fileStreamProvider;
  }

  public static FileManagerFactory create(Provider<StorageAccessPickerInteractor> fileStreamProvider) {
    return new FileManagerFactory(fileStreamProvider);
  }

  public static StorageAccessPickerViewModel provide(Provider<StorageAccessPickerInteractor> fileStreamProvider) {
    return new StorageAccessPickerViewModel(fileStreamProvider.get());
  }

  @Override
  public StorageAccessPickerViewModel get() {
    return provide(fileStreamProvider);
  }
}
