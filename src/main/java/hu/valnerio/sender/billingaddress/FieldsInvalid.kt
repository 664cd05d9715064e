package hu.valnerio.sender.billingaddress

/**
 * Singleton event with no payload, so one shared instance serves every reload.
 */
object ReloadEvent : LoadState()
