/*
 * Closed set of picker screen states, so the fragment's when branches can cover every state.
 */
package hu.valnerio.sender.features.editing.picker.api

sealed class PickerViewState
