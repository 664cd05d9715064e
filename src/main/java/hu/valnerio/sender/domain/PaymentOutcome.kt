/*
 * Sealed base for payment outcomes, extended here by PaymentResult and NoPaymentResult.
 */
package hu.valnerio.sender.domain

sealed class PaymentOutcome
