package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Callback12Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Callback12Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Callback12Factory create(SenderDatabaseModule module) {
    return new Callback12Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideCallback12(module);
  }

  /**
   * The module is asked on every call. Returning null throws NullPointerException here.
   */
  public static Migration provideCallback12(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration9To10(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
