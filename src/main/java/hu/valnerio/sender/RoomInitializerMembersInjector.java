/*
 * Static setters, one per dependency, each assign a single field of a RoomInitializer that was
 * constructed elsewhere. None depends on another, so they can run in any order, but each field
 * stays unset until its setter runs.
 */
package hu.valnerio.sender;

import android.content.Context;
import android.content.res.Resources;

import hu.valnerio.sender.data.db.PostcardDao;
import hu.valnerio.sender.data.db.SenderDatabase;
import hu.valnerio.sender.injection.resources.PreferenceStore;

/**
 * Writes dependencies straight into the @Inject fields of an existing RoomInitializer.
 */
public final class RoomInitializerMembersInjector {
  /**
   * Assigning the field directly needs it to be visible from this package, so it cannot be
   * private.
   */
  public static void injectContext(RoomInitializer instance, Context context) {
    instance.context = context;
  }

  public static void injectPreferenceStore(RoomInitializer instance, PreferenceStore store) {
    instance.preferenceStore = store;
  }

  public static void injectResources(RoomInitializer instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectSenderDatabase(RoomInitializer instance, SenderDatabase database) {
    instance.senderDatabase = database;
  }

  public static void injectPostcardDao(RoomInitializer instance, PostcardDao dao) {
    instance.postcardDao = dao;
  }
}
