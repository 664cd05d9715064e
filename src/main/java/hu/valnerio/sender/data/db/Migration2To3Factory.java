/*
 * Supplies the Room Migration from SenderDatabaseModule.migration2To3() to Dagger. A call to get()
 * passes the stored module to the static provide(), which forwards it to provideMigration2To3()
 * for the module call and the null check; create() is a static shorthand for the constructor.
 */
package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Migration2To3Factory implements Factory<Migration> {
  /**
   * Fixed at construction; no other state is kept.
   */
  private final SenderDatabaseModule module;

  public Migration2To3Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Migration2To3Factory create(SenderDatabaseModule module) {
    return new Migration2To3Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideMigration2To3(module);
  }

  /**
   * The module is consulted on each call. A null result fails here with NullPointerException, not
   * later.
   */
  public static Migration provideMigration2To3(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration2To3(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
