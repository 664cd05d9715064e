/*
 * A single PickerViewState that carries no data, so every use refers to the same instance.
 */
package hu.valnerio.sender.features.editing.picker.api

object LoggedOutState : PickerViewState()
