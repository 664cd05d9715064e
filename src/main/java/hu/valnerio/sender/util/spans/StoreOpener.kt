package hu.valnerio.sender.util.spans

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Opens this app's listing in the store app, where an update can be installed.
 */
object StoreOpener {
    fun open(fragment: Fragment) {
        val uri = Uri.parse("market://details?id=" + fragment.requireContext().packageName)
        fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
