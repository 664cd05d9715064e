/*
 * Initial state with no data, rendered as in-progress with an empty message.
 */
package hu.valnerio.sender.checkout.completion

object CompletionIdle : CompletionViewState()
