package hu.valnerio.sender.editing.picker.local

/**
 * Singleton view state for a failed load. It carries no data and no cause.
 */
object DisplayError : ViewState()
