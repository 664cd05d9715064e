/*
 * Navigation operations reached through the navigator extension; popBack and popTo report success
 * as a Boolean.
 */
package app.navigation

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

interface Navigator {
    fun exit()
    fun popBack(): Boolean
    fun navigateTo(fragment: Fragment)
    fun replaceAll(vararg fragments: Fragment)
    fun popTo(fragmentKClass: KClass<out Fragment>): Boolean
}
