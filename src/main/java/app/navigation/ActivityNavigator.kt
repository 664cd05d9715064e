/*
 * Implements fragment navigation for one activity. Every screen replaces the fragment in the
 * R.id.host container and goes onto the back stack under its class's simple name, which popTo
 * later looks up. Each state-changing call first checks isStateSaved and then does nothing,
 * returning false where a Boolean is expected, because fragment transactions after state saving
 * throw. handleBack lets the current fragment consume back first, then pops or finishes the
 * activity.
 */
package app.navigation

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import hu.posta.kepeslap.R
import kotlin.reflect.KClass

/**
 * The four animation resources are applied to every navigateTo transaction.
 */
class ActivityNavigator(
    private val activity: AppCompatActivity,
    private val enterAnim: Int,
    private val exitAnim: Int,
    private val popEnterAnim: Int,
    private val popExitAnim: Int,
) : NavHost {

    private val fragmentManager = activity.supportFragmentManager

    override fun exit() {
        activity.finish()
    }

    override fun popBack(): Boolean {
        if (fragmentManager.isStateSaved) return false
        return fragmentManager.popBackStackImmediate()
    }

    override fun currentFragment(): Fragment? =
        fragmentManager.findFragmentById(R.id.host)

    override fun navigateTo(fragment: Fragment) {
        addFragment(fragment, enterAnim, exitAnim, popEnterAnim, popExitAnim)
    }

    override fun replaceAll(vararg fragments: Fragment) {
        if (fragmentManager.isStateSaved) return
        // Clears the whole back stack before pushing the new fragments
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Each fragment gets its own back-stack entry, so after replaceAll(A, B) one back press
        // returns to A.
        fragments.forEach { navigateTo(it) }
    }

    override fun popTo(fragmentKClass: KClass<out Fragment>): Boolean {
        if (fragmentManager.isStateSaved) return false
        // Flag 0 pops the entries above the newest entry with this tag and keeps that entry;
        // returns false when nothing was popped.
        return fragmentManager.popBackStackImmediate(fragmentKClass.navTag(), 0)
    }

    fun addFragment(
        fragment: Fragment,
        @AnimatorRes @AnimRes enter: Int,
        @AnimatorRes @AnimRes exit: Int,
        @AnimatorRes @AnimRes popEnter: Int,
        @AnimatorRes @AnimRes popExit: Int,
    ) {
        if (fragmentManager.isStateSaved) return
        val transaction = fragmentManager.beginTransaction()
            .setCustomAnimations(enter, exit, popEnter, popExit)
            .replace(R.id.host, fragment, fragment.navTag())
            .addToBackStack(fragment.navTag())
        // commit is asynchronous, so currentFragment may still return the old fragment right after
        // this call.
        transaction.commit()
    }

    fun handleBack() {
        val fragment = currentFragment()
        if (fragment is BackHandler) {
            val handled = fragment.onBackPressed()
            if (handled) return
        }

        // Popping the last entry would empty the host container, so the activity finishes instead:
        // a count of 1 finishes, a count of 2 pops to the first screen.
        if (fragmentManager.backStackEntryCount > 1) {
            popBack()
        } else {
            activity.finish()
        }
    }

}
