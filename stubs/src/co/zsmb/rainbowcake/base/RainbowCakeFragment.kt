/*
 * Stand-in for RainbowCake (co.zsmb.rainbowcake), which no registry serves: the members the app
 * calls, written from its callers.
 */
package co.zsmb.rainbowcake.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

/** A screen that inflates its layout, renders its view model's state and handles its events. */
abstract class RainbowCakeFragment<VS : Any, VM : RainbowCakeViewModel<VS>> : Fragment() {

    protected lateinit var viewModel: VM

    protected abstract fun provideViewModel(): VM

    @LayoutRes
    protected abstract fun getViewResource(): Int

    protected abstract fun render(viewState: VS)

    protected open fun onEvent(event: OneShotEvent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = provideViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getViewResource(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, Observer { render(it) })
        viewModel.events.observe(viewLifecycleOwner, Observer { viewModel.takeEvents().forEach(::onEvent) })
    }
}
