/*
 * Sealed root of the billing address screen's view states, such as EmptyState and EditForm.
 */
package hu.valnerio.sender.billingaddress

sealed class BillingAddressState
