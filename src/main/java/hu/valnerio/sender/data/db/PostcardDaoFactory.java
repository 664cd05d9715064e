/*
 * Provides the PostcardDao that SenderDatabaseModule.providePostcardDao returns for a database.
 * get hands off to the static provide, which resolves the SenderDatabase from its provider on each
 * call and passes it to the module. A null DAO is turned into a NullPointerException by
 * checkNotNull, so callers never get null.
 */
package hu.valnerio.sender.data.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostcardDaoFactory implements Factory<PostcardDao> {
  private final SenderDatabaseModule module;

  private final Provider<SenderDatabase> databaseProvider;

  public PostcardDaoFactory(SenderDatabaseModule module, Provider<SenderDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PostcardDao get() {
    return provide(module, databaseProvider);
  }

  public static PostcardDaoFactory create(SenderDatabaseModule module,
      Provider<SenderDatabase> databaseProvider) {
    return new PostcardDaoFactory(module, databaseProvider);
  }

  public static PostcardDao provide(SenderDatabaseModule module,
      Provider<SenderDatabase> databaseProvider) {
    // The database is resolved on each call; whether it is a single shared instance depends on how
    // that provider is bound.
    return providePostcardDao(module, databaseProvider.get());
  }

  public static PostcardDao providePostcardDao(SenderDatabaseModule module, SenderDatabase database) {
    return Preconditions.checkNotNull(module.providePostcardDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
