/*
 * Success state whose transaction id and status texts both go into the success message.
 */
package hu.valnerio.sender.checkout.completion

data class CompletionSuccess(
  val simplePayTransactionId: Int,
  val statusDescriptionHu: String,
  val statusDescriptionEn: String
) : CompletionViewState()
