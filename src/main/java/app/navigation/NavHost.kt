/*
 * A Navigator that can also report the fragment it currently shows.
 */
package app.navigation

import androidx.fragment.app.Fragment

interface NavHost : Navigator {
    fun currentFragment(): Fragment?
}
