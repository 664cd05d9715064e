/*
 * Hands Dagger the Migration produced by SenderDatabaseModule.migration4To5(). The factory keeps
 * only the module: get() routes through the static provide() into provideMigration4To5(), which
 * makes the module call and the null check, and create() builds a factory around a given module.
 */
package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Migration4To5Factory implements Factory<Migration> {
  /**
   * Set once by the constructor and never replaced.
   */
  private final SenderDatabaseModule module;

  public Migration4To5Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Migration4To5Factory create(SenderDatabaseModule module) {
    return new Migration4To5Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideMigration4To5(module);
  }

  /**
   * Each get() asks the module anew. A null migration is rejected here with NullPointerException.
   */
  public static Migration provideMigration4To5(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration4To5(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
