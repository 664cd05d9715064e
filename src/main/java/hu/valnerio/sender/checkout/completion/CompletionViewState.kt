/*
 * Sealed root type for all of the completion screen's view states.
 */
package hu.valnerio.sender.checkout.completion

sealed class CompletionViewState
