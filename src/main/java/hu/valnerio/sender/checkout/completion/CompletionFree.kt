/*
 * Success state with no data; its screen omits the status and transaction id.
 */
package hu.valnerio.sender.checkout.completion

object CompletionFree : CompletionViewState()
