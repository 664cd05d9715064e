/*
 * Creates a fresh DropboxPickerViewModel on every get() and hands it the DropboxInteractorImpl
 * that interactorProvider supplies at that moment. No instance is kept, so two get() calls yield
 * two distinct view models.
 */
package hu.valnerio.sender.features.editing.picker.dropbox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DropboxPickerViewModelFactory implements Factory<DropboxPickerViewModel> {
  private final Provider<DropboxInteractorImpl> interactorProvider;

  public DropboxPickerViewModelFactory(Provider<DropboxInteractorImpl> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static DropboxPickerViewModelFactory create(Provider<DropboxInteractorImpl> interactorProvider) {
    return new DropboxPickerViewModelFactory(interactorProvider);
  }

  public static DropboxPickerViewModel provideInstance(
      Provider<DropboxInteractorImpl> interactorProvider) {
    // Whatever interactorProvider returns goes straight to the constructor.
    return new DropboxPickerViewModel(interactorProvider.get());
  }

  @Override
  public DropboxPickerViewModel get() {
    return provideInstance(interactorProvider);
  }
}
