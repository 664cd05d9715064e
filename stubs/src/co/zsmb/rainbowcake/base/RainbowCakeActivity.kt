/*
 * Stand-in for RainbowCake (co.zsmb.rainbowcake), which no registry serves: the members the app
 * calls, written from its callers.
 */
package co.zsmb.rainbowcake.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

/** An activity that renders its view model's state and handles its events. */
abstract class RainbowCakeActivity<VS : Any, VM : RainbowCakeViewModel<VS>> : AppCompatActivity() {

    protected lateinit var viewModel: VM

    protected abstract fun provideViewModel(): VM

    protected abstract fun render(viewState: VS)

    protected open fun onEvent(event: OneShotEvent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = provideViewModel()
        viewModel.state.observe(this, Observer { render(it) })
        viewModel.events.observe(this, Observer { viewModel.takeEvents().forEach(::onEvent) })
    }
}
