/*
 * Typed Fragment properties for the sent cards screen's toolbar, list and empty-state view, each
 * looked up again in requireView's tree on every read.
 */
package kotlinx.android.synthetic.main.fragment_sent_cards

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import hu.posta.kepeslap.R

val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.rvSentCards: RecyclerView get() = requireView().findViewById(R.id.rvSentCards)
val Fragment.emptyViews: View get() = requireView().findViewById(R.id.emptyViews)
