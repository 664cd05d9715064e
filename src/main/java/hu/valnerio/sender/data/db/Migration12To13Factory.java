/*
 * Dagger Factory that supplies the Room Migration built by SenderDatabaseModule.migration12To13().
 * The instance get() and the static provide() both end in provideMigration12To13(), so code
 * holding a factory and code calling the static path get the same null check.
 */
package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Migration12To13Factory implements Factory<Migration> {
  /**
   * The only state the factory keeps; it is fixed at construction and read by every get().
   */
  private final SenderDatabaseModule module;

  public Migration12To13Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Migration12To13Factory create(SenderDatabaseModule module) {
    return new Migration12To13Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideMigration12To13(module);
  }

  /**
   * Each call asks the module for a new migration object. A null result throws
   * NullPointerException immediately.
   */
  public static Migration provideMigration12To13(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration12To13(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
