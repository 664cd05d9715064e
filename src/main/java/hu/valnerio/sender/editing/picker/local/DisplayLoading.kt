/*
 * Singleton view state that marks gallery data as still loading.
 */
package hu.valnerio.sender.editing.picker.local

object DisplayLoading : ViewState()
