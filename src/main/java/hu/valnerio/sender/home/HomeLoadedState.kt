package hu.valnerio.sender.home

/**
 * The defaults describe the initial state: drafts not known yet and the cart taken as empty.
 */
class HomeLoadedState(
    val hasDrafts: Boolean? = null,
    val cartEmpty: Boolean = true
) : HomeState()
