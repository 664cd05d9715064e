/*
 * Runnable that sets the given soft input mode on the activity's window whenever it runs.
 */
package hu.valnerio.sender.util.spans

import androidx.fragment.app.FragmentActivity

class SoftInputModeRunnable(private val activity: FragmentActivity, private val softInputMode: Int) : Runnable {
    override fun run() {
        activity.window.setSoftInputMode(softInputMode)
    }
}
