/*
 * Creates a StorageAccessPickerInteractor from an Android Context obtained through a Dagger
 * provider; get() delegates to the static provide(), so each call yields a new interactor.
 */
package hu.valnerio.sender.picker.storage;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StorageAccessPickerInteractorFactory implements Factory<StorageAccessPickerInteractor> {
  private final Provider<Context> contextProvider;

  public StorageAccessPickerInteractorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Only wraps the provider; no Context is read until get() or provide() runs.
   */
  public static StorageAccessPickerInteractorFactory create(Provider<Context> contextProvider) {
    return new StorageAccessPickerInteractorFactory(contextProvider);
  }

  public static StorageAccessPickerInteractor provide(Provider<Context> contextProvider) {
    return new StorageAccessPickerInteractor(contextProvider.get());
  }

  @Override
  public StorageAccessPickerInteractor get() {
    return provide(contextProvider);
  }
}
