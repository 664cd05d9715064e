/*
 * State with no data for a monitoring timeout: the spinner stays and Done returns to Home.
 */
package hu.valnerio.sender.checkout.completion

object CompletionTimeout : CompletionViewState()
