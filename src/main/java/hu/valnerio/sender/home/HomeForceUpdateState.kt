package hu.valnerio.sender.home

/**
 * Holds the server message shown in place of the loaded home content.
 */
class HomeErrorState(
    val message: String,
) : HomeState()
