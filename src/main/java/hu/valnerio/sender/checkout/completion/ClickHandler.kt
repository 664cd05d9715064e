/*
 * Adapts a lambda to View.OnClickListener, passing the clicked view through.
 */
package hu.valnerio.sender.checkout.completion

import android.view.View

internal class ClickHandler(
  private val callback: (View) -> Unit
) : View.OnClickListener {
  override fun onClick(v: View) {
    callback.invoke(v)
  }
}
