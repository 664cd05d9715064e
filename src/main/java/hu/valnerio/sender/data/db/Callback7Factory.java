package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Callback7Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Callback7Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Callback7Factory create(SenderDatabaseModule module) {
    return new Callback7Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideCallback7(module);
  }

  /**
   * Each get() asks the module anew. A null migration is rejected here with NullPointerException.
   */
  public static Migration provideCallback7(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration4To5(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
