/*
 * Derives back-stack tags from fragment class simple names and finds the Navigator of a fragment's
 * activity.
 */
package app.navigation

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

internal fun Fragment.navTag(): String {
    // The !! throws for classes without a simple name, such as anonymous ones.
    return this::class.simpleName!!
}

internal fun KClass<out Fragment>.navTag(): String {
    return this.simpleName!!
}

val Fragment.navigator: Navigator?
    get() {
        // Returns null only when the fragment is detached; a non-NavActivity host or a null
        // navHost throws.
        val activity = this.activity ?: return null
        return (activity as? NavActivity)?.navHost
            ?: throw IllegalStateException("Fragment is not in an Activity that extends NavActivity")
    }
