package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Callback1Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  public Callback1Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Callback1Factory create(SenderDatabaseModule module) {
    return new Callback1Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideCallback1(module);
  }

  /**
   * The module is asked again on every call. A null migration throws NullPointerException here, at
   * injection time.
   */
  public static Migration provideCallback1(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration10To11(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
