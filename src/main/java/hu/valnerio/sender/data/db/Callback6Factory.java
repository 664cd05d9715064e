package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Callback6Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Callback6Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Callback6Factory create(SenderDatabaseModule module) {
    return new Callback6Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideCallback6(module);
  }

  /**
   * No instance is cached; every call goes to the module. A null result throws
   * NullPointerException.
   */
  public static Migration provideCallback6(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration3To4(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
