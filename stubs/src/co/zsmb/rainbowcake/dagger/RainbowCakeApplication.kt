/*
 * Stand-in for RainbowCake (co.zsmb.rainbowcake), which no registry serves: the members the app
 * calls, written from its callers.
 */
package co.zsmb.rainbowcake.dagger

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/** The dependency graph's root component: it hands out the view-model factory. */
interface RainbowCakeComponent {
    fun viewModelFactory(): ViewModelProvider.Factory
}

/** An application that builds its dependency graph before anything else runs. */
abstract class RainbowCakeApplication : Application() {

    abstract val injector: RainbowCakeComponent

    protected abstract fun initDependencies()

    override fun onCreate() {
        initDependencies()
        super.onCreate()
    }
}
