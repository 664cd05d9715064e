package hu.valnerio.sender.data.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PostcardDao from the module for the resolved database. Each get() asks again and
 * nothing is kept.
 */
public final class CartDaoFactory implements Factory<PostcardDao> {
  private final SenderDatabaseModule module;

  private final Provider<SenderDatabase> databaseProvider;

  public CartDaoFactory(SenderDatabaseModule module, Provider<SenderDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PostcardDao get() {
    return provide(module, databaseProvider);
  }

  public static CartDaoFactory create(SenderDatabaseModule module,
      Provider<SenderDatabase> databaseProvider) {
    return new CartDaoFactory(module, databaseProvider);
  }

  public static PostcardDao provide(SenderDatabaseModule module,
      Provider<SenderDatabase> databaseProvider) {
    return provideCartDao(module, databaseProvider.get());
  }

  public static PostcardDao provideCartDao(SenderDatabaseModule module, SenderDatabase database) {
    // A null dao throws NullPointerException here rather than reaching the repository.
    return Preconditions.checkNotNull(module.provideCartDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
