/*
 * Hands out a new PostcardStorage on each get(), built with the Context that contextProvider
 * currently returns. The factory holds only that Provider, so it keeps no storage instance between
 * calls.
 */
package hu.valnerio.sender.injection.context;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostcardStorageFactory implements Factory<PostcardStorage> {
  private final Provider<Context> contextProvider;

  public PostcardStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PostcardStorageFactory create(Provider<Context> contextProvider) {
    return new PostcardStorageFactory(contextProvider);
  }

  public static PostcardStorage provideInstance(Provider<Context> contextProvider) {
    return new PostcardStorage(contextProvider.get());
  }

  @Override
  public PostcardStorage get() {
    return provideInstance(contextProvider);
  }
}
