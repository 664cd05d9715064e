/*
 * Extension properties for the home screen's views, each resolved by id from requireView()
 * whenever it is read. A reference that a caller stores keeps pointing at the old view after the
 * fragment's view is recreated, so reading the property again gives the current one.
 */
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import hu.posta.kepeslap.R

val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.drawerLayout: DrawerLayout get() = requireView().findViewById(R.id.drawerLayout)
val Fragment.navigationView: NavigationView get() = requireView().findViewById(R.id.navigationView)
/**
 * Typed only as ViewGroup, so callers get no API specific to the layout's actual class through it.
 */
val Fragment.constraintLayout: ViewGroup get() = requireView().findViewById(R.id.constraintLayout)
val Fragment.cardCustom: View get() = requireView().findViewById(R.id.cardCustom)
val Fragment.cardOccasion: View get() = requireView().findViewById(R.id.cardOccasion)
val Fragment.cardDrafts: View get() = requireView().findViewById(R.id.cardDrafts)
val Fragment.btnCustom: View get() = requireView().findViewById(R.id.btnCustom)
val Fragment.btnOccasion: View get() = requireView().findViewById(R.id.btnOccasion)
val Fragment.btnDrafts: View get() = requireView().findViewById(R.id.btnDrafts)
/**
 * This is the androidx ViewPager, not ViewPager2, so a layout that uses the other class fails the
 * cast on read.
 */
val Fragment.promoPager: ViewPager get() = requireView().findViewById(R.id.promoPager)
