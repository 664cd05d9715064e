/*
 * Builds the SenderDatabase through SenderDatabaseModule.provideDatabase from a Context and a set
 * of Room migrations. get hands off to the static provide, which resolves both providers on every
 * call, context first and then migrations, and passes the results to the module. Each call gives
 * whatever the module returns, with no caching here, and a null result fails checkNotNull with a
 * NullPointerException.
 */
package hu.valnerio.sender.data.db;

import android.content.Context;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class SenderDatabaseFactory implements Factory<SenderDatabase> {
  private final SenderDatabaseModule module;

  private final Provider<Context> contextProvider;

  /**
   * A provider of a Set, so the migrations arrive as one collection built elsewhere, such as the
   * 1-to-2 migration provided above.
   */
  private final Provider<Set<Migration>> migrationsProvider;

  public SenderDatabaseFactory(SenderDatabaseModule module, Provider<Context> contextProvider,
      Provider<Set<Migration>> migrationsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.migrationsProvider = migrationsProvider;
  }

  @Override
  public SenderDatabase get() {
    return provide(module, contextProvider, migrationsProvider);
  }

  public static SenderDatabaseFactory create(SenderDatabaseModule module,
      Provider<Context> contextProvider, Provider<Set<Migration>> migrationsProvider) {
    return new SenderDatabaseFactory(module, contextProvider, migrationsProvider);
  }

  public static SenderDatabase provide(SenderDatabaseModule module,
      Provider<Context> contextProvider, Provider<Set<Migration>> migrationsProvider) {
    // Both providers are queried on each call, so every get sees the current Context and migration
    // set.
    return provideDatabase(module, contextProvider.get(), migrationsProvider.get());
  }

  public static SenderDatabase provideDatabase(SenderDatabaseModule module, Context context,
      Set<Migration> migrations) {
    return Preconditions.checkNotNull(module.provideDatabase(context, migrations),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
