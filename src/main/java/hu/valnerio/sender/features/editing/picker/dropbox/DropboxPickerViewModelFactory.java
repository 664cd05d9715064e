package hu.valnerio.sender.features.editing.picker.dropbox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DropboxPickerViewModelFactory implements Factory<DropboxPickerViewModel> {
  private final Provider<DropboxInteractorImpl> pickerProvider;

  public DropboxPickerViewModelFactory(Provider<DropboxInteractorImpl> pickerProvider) {
    this.pickerProvider = pickerProvider;
  }

  public static DropboxPickerViewModelFactory create(Provider<DropboxInteractorImpl> pickerProvider) {
    return new DropboxPickerViewModelFactory(pickerProvider);
  }

  /**
   * Each call pulls a DropboxInteractorImpl from the provider and builds a new view model around
   * it. Nothing is cached, so every get() gives a separate instance.
   */
  public static DropboxPickerViewModel provideInstance(
      Provider<DropboxInteractorImpl> pickerProvider) {
    return new DropboxPickerViewModel(pickerProvider.get());
  }

  @Override
  public DropboxPickerViewModel get() {
    return provideInstance(pickerProvider);
  }
}
