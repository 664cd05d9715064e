package hu.valnerio.sender.home

/**
 * The defaults describe the initial state: card status unknown and still loading.
 */
class HomeLoadedState(
    val hasCard: Boolean? = null,
    val loading: Boolean = true
) : HomeState()
