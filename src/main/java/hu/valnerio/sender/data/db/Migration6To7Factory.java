/*
 * Dagger Factory that returns the Migration from SenderDatabaseModule.migration6To7(). The stored
 * module flows from get() through the static provide() into provideMigration6To7(), where the
 * module is called and its result checked for null. Calling create() is equivalent to calling the
 * constructor.
 */
package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Migration6To7Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Migration6To7Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Migration6To7Factory create(SenderDatabaseModule module) {
    return new Migration6To7Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideMigration6To7(module);
  }

  /**
   * Every call reaches the module, and a null migration throws NullPointerException here.
   */
  public static Migration provideMigration6To7(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration6To7(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
