/*
 * In-progress state; its status texts default to empty, which gives an empty message.
 */
package hu.valnerio.sender.checkout.completion

data class CompletionInProgress(
  val orderRef: String,
  val statusDescriptionHu: String = "",
  val statusDescriptionEn: String = ""
) : CompletionViewState()
