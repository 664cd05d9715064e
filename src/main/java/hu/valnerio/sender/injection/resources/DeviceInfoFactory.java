/*
 * Builds a new DeviceInfo from the Context that contextProvider returns on each get(). The factory
 * keeps no DeviceInfo or Context between calls.
 */
package hu.valnerio.sender.injection.resources;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<DeviceInfo> {
  private final Provider<Context> contextProvider;

  public DeviceInfoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DeviceInfoFactory create(Provider<Context> contextProvider) {
    return new DeviceInfoFactory(contextProvider);
  }

  public static DeviceInfo provideInstance(Provider<Context> contextProvider) {
    return new DeviceInfo(contextProvider.get());
  }

  @Override
  public DeviceInfo get() {
    return provideInstance(contextProvider);
  }
}
