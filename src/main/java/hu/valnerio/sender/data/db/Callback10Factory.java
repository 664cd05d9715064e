package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Callback10Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Callback10Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Callback10Factory create(SenderDatabaseModule module) {
    return new Callback10Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideCallback10(module);
  }

  /**
   * Nothing is cached. A null migration from the module raises NullPointerException immediately.
   */
  public static Migration provideCallback10(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration7To8(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
