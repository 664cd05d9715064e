/*
 * Dagger Factory for the Migration returned by SenderDatabaseModule.migration3To4(). Control runs
 * get() to provide(module) to provideMigration3To4(module), and only that last step calls the
 * module and rejects a null. Code that already has a module can use the static path without
 * creating a factory instance.
 */
package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Migration3To4Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Migration3To4Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Migration3To4Factory create(SenderDatabaseModule module) {
    return new Migration3To4Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideMigration3To4(module);
  }

  /**
   * No instance is cached; every call goes to the module. A null result throws
   * NullPointerException.
   */
  public static Migration provideMigration3To4(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration3To4(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
