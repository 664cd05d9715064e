package hu.valnerio.sender.billingaddress

/**
 * Singleton event with no data, so every emission is the same instance.
 */
object BackEvent : LoadState()
