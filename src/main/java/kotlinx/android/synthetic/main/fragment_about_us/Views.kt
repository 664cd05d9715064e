/*
 * Each property finds its view by id on every read. requireView() throws whenever the fragment
 * currently has no view.
 */
package kotlinx.android.synthetic.main.fragment_about_us

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import hu.posta.kepeslap.R

val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.licenseButton: View get() = requireView().findViewById(R.id.licenseButton)
val Fragment.tvAboutUsVersion: TextView get() = requireView().findViewById(R.id.tvAboutUsVersion)
