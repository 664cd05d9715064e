/*
 * Provides the Migration built by SenderDatabaseModule.migration7To8() through Dagger's Factory
 * interface. get() forwards the module it was built with to the static provide(), which delegates
 * to provideMigration7To8() for the module call and the null check, so the instance and static
 * entry points behave the same.
 */
package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Migration7To8Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Migration7To8Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Migration7To8Factory create(SenderDatabaseModule module) {
    return new Migration7To8Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideMigration7To8(module);
  }

  /**
   * Nothing is cached. A null migration from the module raises NullPointerException immediately.
   */
  public static Migration provideMigration7To8(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration7To8(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
