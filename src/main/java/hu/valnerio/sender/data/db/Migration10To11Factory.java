/*
 * Exposes the module's migration10To11() result as a Migration binding; get() goes through
 * provide() to provideMigration10To11(), which asks the module and rejects null.
 */
package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Migration10To11Factory implements Factory<Migration> {
  /**
   * Held directly rather than through a Provider; every get() calls migration10To11() on this same
   * module.
   */
  private final SenderDatabaseModule module;

  public Migration10To11Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Migration10To11Factory create(SenderDatabaseModule module) {
    return new Migration10To11Factory(module);
  }

  /**
   * Adds no logic of its own; it only forwards to provideMigration10To11().
   */
  public static Migration provide(SenderDatabaseModule module) {
    return provideMigration10To11(module);
  }

  /**
   * The module is asked again on every call. A null migration throws NullPointerException here, at
   * injection time.
   */
  public static Migration provideMigration10To11(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration10To11(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
