/*
 * A billing address state that carries no data, as one shared instance.
 */
package hu.valnerio.sender.billingaddress

object EmptyState : BillingAddressState()
