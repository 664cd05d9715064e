package hu.valnerio.sender.billingaddress

/**
 * A single shared instance that carries no per-load data.
 */
object IdleState : LoadState()
