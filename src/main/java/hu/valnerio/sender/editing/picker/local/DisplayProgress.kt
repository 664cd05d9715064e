package hu.valnerio.sender.editing.picker.local

/**
 * Singleton view state while folders or photos load. It carries no data.
 */
object DisplayProgress : ViewState()
