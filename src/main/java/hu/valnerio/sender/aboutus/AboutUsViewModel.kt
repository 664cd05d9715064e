/*
 * Starts with an empty state and, on load, copies the presenter's version string into it inside
 * execute.
 */
package hu.valnerio.sender.aboutus

import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class AboutUsViewModel(
    private val aboutUsPresenter: AboutUsPresenter
) : RainbowCakeViewModel<AboutUsViewState>(AboutUsViewState()) {

    fun load() = execute {
        viewState = viewState.withVersion(aboutUsPresenter.getVersionString())
    }

}
