package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Callback5Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Callback5Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Callback5Factory create(SenderDatabaseModule module) {
    return new Callback5Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideCallback5(module);
  }

  /**
   * The module is consulted on each call. A null result fails here with NullPointerException, not
   * later.
   */
  public static Migration provideCallback5(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration2To3(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
