package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Callback8Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Callback8Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Callback8Factory create(SenderDatabaseModule module) {
    return new Callback8Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideCallback8(module);
  }

  /**
   * A module that returns null makes this throw NullPointerException at injection time.
   */
  public static Migration provideCallback8(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration5To6(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
