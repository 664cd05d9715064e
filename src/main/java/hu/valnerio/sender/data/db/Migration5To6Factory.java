/*
 * Wraps SenderDatabaseModule.migration5To6() as a Dagger Factory of Migration. Both get() and the
 * static provide() lead to provideMigration5To6(), which calls the module and rejects a null. The
 * factory holds no state beyond the module passed to its constructor or to create().
 */
package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Migration5To6Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Migration5To6Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Migration5To6Factory create(SenderDatabaseModule module) {
    return new Migration5To6Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideMigration5To6(module);
  }

  /**
   * A module that returns null makes this throw NullPointerException at injection time.
   */
  public static Migration provideMigration5To6(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration5To6(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
