/*
 * Stateless PaymentOutcome case for when there is no payment result, held as one shared instance.
 */
package hu.valnerio.sender.domain

object NoPaymentResult : PaymentOutcome()
