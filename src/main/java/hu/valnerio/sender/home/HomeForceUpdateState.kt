package hu.valnerio.sender.home

/**
 * Holds the server message of a forced update, shown in a dialog that blocks the home screen.
 */
class HomeForceUpdateState(
    val message: String,
) : HomeState()
