/*
 * Provides the Room Migration that SenderDatabaseModule.migration1To2 builds from a Context. get
 * passes the module and the context provider to the static provide, which resolves the Context on
 * every call and asks the module for a new Migration. A null result from the module fails
 * checkNotNull with a NullPointerException that carries the message below.
 */
package hu.valnerio.sender.data.db;

import android.content.Context;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Migration1To2Factory implements Factory<Migration> {
  private final SenderDatabaseModule module;

  private final Provider<Context> contextProvider;

  public Migration1To2Factory(SenderDatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Migration get() {
    return provide(module, contextProvider);
  }

  public static Migration1To2Factory create(SenderDatabaseModule module,
      Provider<Context> contextProvider) {
    return new Migration1To2Factory(module, contextProvider);
  }

  public static Migration provide(SenderDatabaseModule module,
      Provider<Context> contextProvider) {
    // The Context is fetched from the provider here, once per call, not when the factory is built.
    return provideMigration1To2(module, contextProvider.get());
  }

  public static Migration provideMigration1To2(SenderDatabaseModule module, Context context) {
    return Preconditions.checkNotNull(module.migration1To2(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
