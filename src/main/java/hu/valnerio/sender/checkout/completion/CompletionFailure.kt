/*
 * Failure state: a status text in two languages, plus a message resource that is formatted with
 * the chosen one.
 */
package hu.valnerio.sender.checkout.completion

import androidx.annotation.StringRes

data class CompletionFailure(
  val statusDescriptionHu: String,
  val statusDescriptionEn: String,
  @StringRes val messageResId: Int
) : CompletionViewState()
