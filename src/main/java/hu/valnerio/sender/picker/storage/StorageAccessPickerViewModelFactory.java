/*
 * Builds a StorageAccessPickerViewModel around an interactor taken from a provider. Each get()
 * goes through the static provide and creates a new view model, querying the provider afresh for
 * that call.
 */
package hu.valnerio.sender.picker.storage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StorageAccessPickerViewModelFactory implements Factory<StorageAccessPickerViewModel> {
  private final Provider<StorageAccessPickerInteractor> interactorProvider;

  public StorageAccessPickerViewModelFactory(Provider<StorageAccessPickerInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static StorageAccessPickerViewModelFactory create(Provider<StorageAccessPickerInteractor> interactorProvider) {
    return new StorageAccessPickerViewModelFactory(interactorProvider);
  }

  /**
   * Nothing is cached here, so two calls give two view models, which may share one interactor.
   */
  public static StorageAccessPickerViewModel provide(Provider<StorageAccessPickerInteractor> interactorProvider) {
    return new StorageAccessPickerViewModel(interactorProvider.get());
  }

  @Override
  public StorageAccessPickerViewModel get() {
    return provide(interactorProvider);
  }
}
