package hu.valnerio.sender.database;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A new OccasionsViewModel is built on each get(), wrapping the presenter that databaseProvider
 * returns for that call.
 */
public final class DaoFactory implements Factory<OccasionsViewModel> {
  private final Provider<OccasionsPresenter> databaseProvider;

  public DaoFactory(Provider<OccasionsPresenter> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory create(Provider<OccasionsPresenter> databaseProvider) {
    return new DaoFactory(databaseProvider);
  }

  public static OccasionsViewModel provide(Provider<OccasionsPresenter> databaseProvider) {
    return new OccasionsViewModel(databaseProvider.get());
  }

  @Override
  public OccasionsViewModel get() {
    return provide(databaseProvider);
  }
}
