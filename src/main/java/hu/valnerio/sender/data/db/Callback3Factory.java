package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Callback3Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Callback3Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Callback3Factory create(SenderDatabaseModule module) {
    return new Callback3Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideCallback3(module);
  }

  /**
   * Each call asks the module for a new migration object. A null result throws
   * NullPointerException immediately.
   */
  public static Migration provideCallback3(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration12To13(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
