package hu.valnerio.sender.editing.picker.local

/**
 * Determine what should be displayed
 */
sealed class ViewState
