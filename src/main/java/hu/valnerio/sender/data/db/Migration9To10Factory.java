/*
 * Dagger Factory for the Migration from SenderDatabaseModule.migration9To10(). get() sends the
 * module fixed at construction through the static provide() to provideMigration9To10(), which
 * calls the module and throws on null; create() only wraps the constructor.
 */
package hu.valnerio.sender.data.db;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Migration9To10Factory implements Factory<Migration> {
  /**
   * The module every call is routed to; it is never replaced.
   */
  private final SenderDatabaseModule module;

  public Migration9To10Factory(SenderDatabaseModule module) {
    this.module = module;
  }

  @Override
  public Migration get() {
    return provide(module);
  }

  public static Migration9To10Factory create(SenderDatabaseModule module) {
    return new Migration9To10Factory(module);
  }

  public static Migration provide(SenderDatabaseModule module) {
    return provideMigration9To10(module);
  }

  /**
   * The module is asked on every call. Returning null throws NullPointerException here.
   */
  public static Migration provideMigration9To10(SenderDatabaseModule module) {
    return Preconditions.checkNotNull(module.migration9To10(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
