/*
 * Stand-in for RainbowCake (co.zsmb.rainbowcake), which no registry serves: the members the app
 * calls, written from its callers.
 */
package co.zsmb.rainbowcake.base

/** Where a screen's view model is kept: by the screen, its activity or its parent fragment. */
sealed class ViewModelScope {
    object Default : ViewModelScope()
    class Activity(val key: String? = null) : ViewModelScope()
    class ParentFragment(val key: String? = null) : ViewModelScope()
}
