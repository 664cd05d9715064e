package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Callback9Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Callback9Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Callback9Factory create(SenderDatabaseModule module) {
    return new Callback9Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideCallback9(module);
  }

  /**
   * Every call reaches the module, and a null migration throws NullPointerException here.
   */
  public static Migration provideCallback9(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration6To7(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
